package unnamed;

/**
 * The charts' settings: the price adjustment (ex-rights) of the K-lines, 0 none.
 */
public class CurveSetting
{
    public int cfqState;

    public int getCfqState()
    {
        return cfqState;
    }

    public void setCfqState(int cfqState)
    {
        this.cfqState = cfqState;
    }
}
