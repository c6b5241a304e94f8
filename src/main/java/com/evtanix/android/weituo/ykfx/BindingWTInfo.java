package com.evtanix.android.weituo.ykfx;

/**
 * A trade account bound to the user: account, type and nature, broker id, gateway and server,
 * the last binding time and the password encrypted under the two RSA keys.
 */
public class BindingWTInfo
{
    public String accountStr;
    public int accountType;
    public int accountNatureType;
    public String qsId;
    public String lastBindingTime;
    public String wtGateWay;
    public String wtServer;
    public String encryptedByRSAPwd;
    public String encryptedByRSAStringPwd;

    /** Flag 1 asks for the password under the third-party key, otherwise the H5 key. */
    public String getBindingMediumPwd(int flag)
    {
        return flag == 1 ? encryptedByRSAStringPwd : encryptedByRSAPwd;
    }
}
