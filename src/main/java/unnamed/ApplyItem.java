package unnamed;

/**
 * One row of a convertible-bond apply's result (KzzApplyStatusAdapter): the result code (0 done,
 * else refused), the row's state (STATUS_APPLYING while the apply is on its way), and the
 * server's tip on a done apply, on a refused one, and the reason given for a refusal.
 */
public class ApplyItem
{
    public static final int STATUS_APPLYING = 0;
    public static final int STATUS_DONE = 1;

    public String name;
    public int code;
    public int status = STATUS_APPLYING;
    public String enableTipsMsg;
    public String disableTipsMsg;
    public String failedReason;

    /** The row's name, as the process dialog shows it. */
    @Override
    public String toString()
    {
        return name == null ? "" : name;
    }
}
