package unnamed;

/**
 * A page View that decides whether back at its root may change the tab.
 */
public interface TabChangeAware
{
    boolean isPageNeedToChageTab();
}
