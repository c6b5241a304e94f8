package unnamed;

/**
 * Handles what a tapped text link asks: an action with its value, or a jump link with its type
 * and title.
 */
public interface TextEventListener
{
    void handleAction(String action, String value);

    void handleJump(String url, String type, String title);
}
