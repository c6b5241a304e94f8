package unnamed;

/**
 * A task of the session itself (auth): it receives the session's replies (instance id 0) and
 * hands them to its client.
 */
public abstract class SessionRequest extends NetWorkClientTask implements DispatchOption
{
    public String notice;

    @Override
    public void setListener(NetWorkClient listener)
    {
        super.setListener(listener);
        Dispatcher.dispatch(this);
    }

    @Override
    public int getType()
    {
        return TYPE_SESSION;
    }

    @Override
    public void receive(UiMessage message)
    {
        if (listener != null)
        {
            listener.receiveData(message, this);
        }
    }

    public void handleNotice(String content)
    {
        notice = content;
    }

    /** True when the reply names no user, that is the user is not logged in. */
    public boolean checkLogin(String userId, String alert)
    {
        return userId == null || userId.length() == 0 || "0".equals(userId);
    }

    public void resetSocket()
    {
    }

    public void onReplyHandled(int frameId)
    {
    }
}
