package unnamed;

import android.content.Context;

/**
 * The signed-in user: id and name from the quote server's login. Until then the user is a
 * temporary one. isMoni marks a simulated-trading user.
 */
public class UserInfo
{
    /** "" until the quote server names the user. */
    public String userId = "";
    public String userName;
    public boolean tempUser = true;
    public boolean isMoni;
    public String token;
    public String passportTicket;
    public String thsAccount;
    public String loginType;
    public String extraInfo;

    public UserInfo()
    {
    }

    public UserInfo(String userName, Context context)
    {
        this.userName = userName;
    }

    public String getUserId()
    {
        return userId;
    }

    /** The server's auth reply gives the id ("" for none); the user info is then loaded. */
    public void setUserId(String userId)
    {
        this.userId = userId;
        for (ChangeListener listener : changeListeners)
        {
            listener.onLoadUserInfoFinish();
        }
    }

    public String getUserName()
    {
        return userName;
    }

    /** The user's mobile number: a phone user logs in with it as the id; none for the temporary user. */
    public String getMobileCode()
    {
        return isTempUser() ? null : getUserId();
    }

    public boolean isTempUser()
    {
        return tempUser;
    }

    /** The session id the server gave; it is kept as the token. */
    public String getSid()
    {
        return token;
    }

    public void setToken(String token)
    {
        this.token = token;
    }

    public void setPassportTicket(String ticket)
    {
        passportTicket = ticket;
    }

    public void setThsAccount(String account)
    {
        thsAccount = account;
    }

    public void setLoginType(String type)
    {
        loginType = type;
    }

    public void setExtraInfo(String info)
    {
        extraInfo = info;
    }

    public String getLoginType()
    {
        return loginType;
    }

    /** Told when the user info has been loaded from the server. */
    public interface ChangeListener
    {
        void onLoadUserInfoFinish();
    }

    public final java.util.List<UserInfoListener> userInfoListeners = new java.util.concurrent.CopyOnWriteArrayList<>();
    public final java.util.List<ChangeListener> changeListeners = new java.util.concurrent.CopyOnWriteArrayList<>();
    public String nickName;
    public String email;

    public void addListener(UserInfoListener listener)
    {
        addUserInfoListener(listener);
    }

    public void addUserInfoListener(UserInfoListener listener)
    {
        if (!userInfoListeners.contains(listener))
        {
            userInfoListeners.add(listener);
        }
    }

    public void addListener(ChangeListener listener)
    {
        if (!changeListeners.contains(listener))
        {
            changeListeners.add(listener);
        }
    }

    public String getNickName()
    {
        return nickName;
    }

    public String getEmail()
    {
        return email;
    }

    public void removeUserInfoListener(UserInfoListener listener)
    {
        userInfoListeners.remove(listener);
    }

    /** Forgets the signed-in user: a temporary user again; the listeners see the name change. */
    public void clear()
    {
        String oldName = userName;
        userId = "";
        userName = null;
        token = null;
        passportTicket = null;
        thsAccount = null;
        tempUser = true;
        for (UserInfoListener listener : userInfoListeners)
        {
            listener.onNameChanged(oldName, null);
        }
    }

    /** The user's account with the quote server, given with the authentication. */
    public String getAccount()
    {
        return thsAccount;
    }

    /** The user's permission flags from the quote server: character i is '1' when flag i is on. */
    public String userFlags;

    public String getUserFlags()
    {
        return userFlags;
    }

    public String getPermissionFlags()
    {
        return userFlags;
    }

    /** A temporary user's quotes are restricted: no permission flag counts for it. */
    public boolean isRestricted()
    {
        return tempUser;
    }

    /** The user values the server sent with the authentication (key=value lines). */
    public String getRawInfo()
    {
        return extraInfo;
    }
}
