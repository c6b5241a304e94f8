package unnamed;

/**
 * The login frames whose binary request carries a new RSA-wrapped session key.
 */
public class SecureFrameRegistry
{
    public static boolean contains(int frameId)
    {
        return frameId == 2602 || frameId == 2648 || frameId == 2650;
    }
}
