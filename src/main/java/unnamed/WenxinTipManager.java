package unnamed;

/**
 * Keeps which "温馨提示" tips each user saw, to show a new one once.
 */
public interface WenxinTipManager
{
    boolean shouldShowTip(String userId, UserInfo userInfo);

    void saveTipRecord(String userId, String userName, String shown, String tip);
}
