package unnamed;

/**
 * Takes the updates a DelegatingHandler hands on.
 */
public interface UpdateHandler
{
    void onUpdate(ObservableSubject subject, UpdateArg arg);
}
