package unnamed;

/**
 * Told by UserStateManager how the push registration of the user state change ended.
 */
public interface PageBridge
{
    void notifyPushRegister(boolean success);
}
