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
    /** The binding's answer (wt_token), the user it binds to, its id, extra info, branch and flags. */
    public String accountId;
    public String wtToken;
    public String userId;
    public String extraInfo;
    public String branchNo;
    public int bindFlags;

    public BindingWTInfo()
    {
    }

    /** A binding the server answered: bindType is the account's nature (1 plain, 2 credit, 6 extended). */
    public BindingWTInfo(String accountId, String account, String wtToken, String userId, String qsId, String time,
                         int bindType, String extraInfo, String branchNo, int bindFlags)
    {
        this.accountId = accountId;
        this.accountStr = account;
        this.wtToken = wtToken;
        this.userId = userId;
        this.qsId = qsId;
        this.lastBindingTime = time;
        this.accountNatureType = bindType;
        this.extraInfo = extraInfo;
        this.branchNo = branchNo;
        this.bindFlags = bindFlags;
    }

    /** Flag 1 asks for the password under the third-party key, otherwise the H5 key. */
    public String getBindingMediumPwd(int flag)
    {
        return flag == 1 ? encryptedByRSAStringPwd : encryptedByRSAPwd;
    }
}
