package unnamed;

/**
 * One button of a button bar host (ButtonBarHost.setupWithAdapter).
 */
public class ButtonBarItem
{
}
