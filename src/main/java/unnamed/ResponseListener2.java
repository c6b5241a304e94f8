package unnamed;

/**
 * Gets the reply to a control request.
 */
public interface ResponseListener2
{
    void onResponse(UiMessage message);
}
