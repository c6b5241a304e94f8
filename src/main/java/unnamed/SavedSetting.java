package unnamed;

/**
 * One user's option-trade settings: the price type chosen for each of the three order kinds and
 * the split volume.
 */
public class SavedSetting
{
    public String account;
    public int type1Index;
    public int type2Index;
    public int type3Index;
    public String volume = "";
}
