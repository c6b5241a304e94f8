package unnamed;

/**
 * A frame control action: its kind, its value and whether it is animated.
 */
public class ControlAction extends Action
{
    public int value;
    public boolean animated;

    public ControlAction(int type, int value, boolean animated)
    {
        super(type);
        this.value = value;
        this.animated = animated;
    }
}
