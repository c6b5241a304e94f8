/*
 * Base for Request3 implementations that wrap a ModelBase source. setSource copies the source's
 * id. The level, label, count and title getters read through to the source only when it is an
 * AbstractPacket, and otherwise return fixed defaults. initOnce runs the onInitialize hook under
 * the object lock and then sets the flag, so later calls skip the hook.
 */
package unnamed;

public abstract class AbstractController implements Request3 {

    public ModelBase source;

    public int id;

    public String name = "EQUIController";

    public boolean initialized = false;

    public StateHolder tracker = new StateHolder();

    @Override
    public int getTimeout() {
        return 2000;
    }

    public void onInitialize() {

    }

    /**
     * A null argument is ignored, which leaves the previous source and id in place.
     */
    public void setSource(ModelBase modelBase) {
        if (modelBase != null) {
            source = modelBase;
            id = source.getId();
        }
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public ModelBase getSource() {
        return source;
    }

    /**
     * A null source also fails instanceof, so with no source this returns -1 and the getters below
     * return an empty label, a count of 0 and a null title.
     */
    public int getLevel() {
        int i;
        if (source instanceof AbstractPacket) {
            i = ((AbstractPacket) source).getLevel();
        } else {
            i = -1;
        }
        return i;
    }

    public String getLabel() {
        String str;
        if (source instanceof AbstractPacket) {
            str = ((AbstractPacket) source).getLabel();
        } else {
            str = "";
        }
        return str;
    }

    public int getCount() {
        int i;
        if (source instanceof AbstractPacket) {
            i = ((AbstractPacket) source).getCount();
        } else {
            i = 0;
        }
        return i;
    }

    public String getTitle() {
        String str;
        if (source instanceof AbstractPacket) {
            str = ((AbstractPacket) source).getTitle();
        } else {
            str = null;
        }
        return str;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void resetTimer() {
        tracker.state = 3;
    }

    public void setName(String str) {
        name = str;
    }

    /**
     * If onInitialize throws, initialized stays false and the next call runs the hook again.
     */
    public synchronized void initOnce() {
        if (!initialized) {
            onInitialize();
            initialized = true;
        }
    }

}
