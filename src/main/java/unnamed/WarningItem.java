package unnamed;

/**
 * One price alert of the user: its id, stock, condition template (a to f) and value, expiry,
 * state and the way it notifies.
 */
public class WarningItem
{
    public String alarmId;
    public String stockInfo;
    public String stockCode;
    public String describe;
    public String validTime;
    public String template;
    public String value;
    public int state;
    public int notifyType;
}
