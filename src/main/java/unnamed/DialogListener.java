package unnamed;

/**
 * Told when a request that the user waits for goes out (its package id), to show the wait
 * dialog until the reply comes.
 */
public interface DialogListener
{
    void onSessionFailed(int packageId, int mode);
}
