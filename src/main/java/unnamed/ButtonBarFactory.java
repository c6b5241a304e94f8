package unnamed;

/**
 * Makes the buttons of a button bar host (ButtonBarHost.addButtonBarFactory).
 */
public interface ButtonBarFactory
{
}
