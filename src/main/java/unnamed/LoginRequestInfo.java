package unnamed;

/**
 * What a trade-account login sends: account, passwords, account type, branch and gateway, and the
 * account nature and login mode it was made with.
 */
public class LoginRequestInfo
{
    public String account;
    public String password;
    public String dynamicPassword;
    public String clientKey;
    public String accountType;
    public String branchCode;
    public String wtGateway;
    public String fundAccount;
    public String extraField;
    public String extraField2;
    public String extraField3;
    /** The broker id, the device's and the branch's addresses, the key pair and signature a binding sends. */
    public String qsid;
    public String macAddress;
    public String branchMac;
    public String keyId;
    public String keyPass;
    public String signKey;
    public int nature;
    public int mode;

    public LoginRequestInfo(String account)
    {
        this.account = account;
    }
}
