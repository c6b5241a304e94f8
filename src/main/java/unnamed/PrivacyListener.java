package unnamed;

/**
 * Told of the user's consent to the privacy policy: at the start, and whenever it changes.
 */
public interface PrivacyListener
{
    void onPrivacyChanged(boolean privacy);
}
