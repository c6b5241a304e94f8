package unnamed;

/**
 * Receives activity and permission results for the requests that opened them. No request of the
 * program waits on one yet, so a result ends here.
 */
public class RequestDispatcher
{
    private static final RequestDispatcher INSTANCE = new RequestDispatcher();

    public static RequestDispatcher getInstance()
    {
        return INSTANCE;
    }

    public void onActivityResult()
    {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
    }
}
