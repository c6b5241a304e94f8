package unnamed;

/**
 * The reminder's state: on or off, the time of day it fires, the apply date it is set for and
 * whether it was shown.
 */
public class NoticeState
{
    public boolean enabled;
    public boolean shown;
    public int hour;
    public int minute;
    public int second;
    public String date;

    public void setDate(String date)
    {
        this.date = date;
    }
}
