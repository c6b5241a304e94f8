/*
 * Holds one process-wide PageEntry in a nested-holder singleton, whose instance is created once
 * the holder class is first used; clearObject resets the held entry to null.
 */
package unnamed;

public class CurrentPageHolder {
    public PageEntry currentObject;

    public static class SingletonHolder {
        public static CurrentPageHolder instance = new CurrentPageHolder();
    }

    public static CurrentPageHolder getInstance() {
        return SingletonHolder.instance;
    }

    public PageEntry getObject() {
        return currentObject;
    }

    public void clearObject() {
        currentObject = null;
    }

    public void setObject(PageEntry currentObject) {
        this.currentObject = currentObject;
    }
}
