/*
 * Holds integer codes plus string keys, values and ready-made query fragments for building and
 * reading payment requests. Constants holding a bare word name a request or response field. Values
 * containing "=" are whole key=value pairs, and PARAM_SEPARATOR joins pairs. The class contains no
 * logic, and callers combine the pieces themselves.
 */
package unnamed;

/**
 * 支付常量类
 */
public class PayConstants {

    /**
     * Several codes share a value: PAY_CODE_ZERO, PAY_CODE_ZERO_B, PAY_CODE_ZERO_C and
     * PAY_CODE_ZERO_D are all 0. A switch therefore cannot use more than one of them as separate
     * case labels.
     */
    public static final int PAY_CODE_ZERO_C = 0;
    public static final int PAY_CODE_ONE_C = 1;

    public static final int PAY_CODE_ZERO_D = 0;
    public static final int PAY_CODE_ONE_D = 1;

    public static final int PAY_CODE_ZERO = 0;
    public static final int PAY_CODE_ONE = 1;
    public static final int PAY_CODE_TWO = 2;
    public static final int PAY_CODE_THREE = 3;
    public static final int PAY_CODE_FOUR = 4;
    public static final int PAY_CODE_FIVE = 5;

    public static final int PAY_CODE_MINUS_ONE = -1;

    /**
     * PAY_CODE_TWO_B has the same value as PAY_CODE_TWO, so a comparison cannot tell the two
     * apart.
     */
    public static final int PAY_CODE_TWO_B = 2;

    public static final int PAY_CODE_SIX = 6;
    public static final int PAY_CODE_SEVEN = 7;
    public static final int PAY_CODE_EIGHT = 8;
    public static final int PAY_CODE_NINE = 9;

    public static final int PAY_CODE_ZERO_B = 0;
    public static final int PAY_CODE_ONE_B = 1;



    public static final int PAY_CODE_TEN = 10;
    public static final int PAY_CODE_ELEVEN = 11;
    public static final int PAY_CODE_TWELVE = 12;
    /**
     * PAY_CODE_TWENTY_THREE is declared as a byte rather than an int, and it widens to 23 when
     * compared with the int codes.
     */
    public static final byte PAY_CODE_TWENTY_THREE = 23;


    /**
     * it_b_pay
     */
    public static final String IT_B_PAY_KEY = "it_b_pay";
    /**
     * paytype
     */
    public static final String PAY_TYPE_KEY = "paytype";
    /**
     * payment_type
     */
    public static final String PAYMENT_TYPE_KEY = "payment_type";
    /**
     * _input_charset
     */
    public static final String INPUT_CHARSET_KEY = "_input_charset";
    /**
     * total_fee
     */
    public static final String TOTAL_FEE_KEY = "total_fee";

    /**
     * paytype参数
     */
    public static final String PAY_TYPE_PARAM = "paytype";
    /**
     * 钱包支付
     */
    public static final String WALLET_TYPE = "wallet";
    /**
     * 快速支付
     */
    public static final String QUICK_TYPE = "quick";


    /**
     * version
     */
    public static final String VERSION_KEY = "version";
    /**
     * device
     */
    public static final String DEVICE_KEY = "device";
    /**
     * platform_key
     */
    public static final String PLATFORM_KEY = "platform";
    /**
     * ALIPAY_GATEWAY_URL holds an absolute address, unlike the fragments below, which are appended
     * to a query.
     */
    public static final String ALIPAY_GATEWAY_URL = "https://msp.alipay.com/x.htm";
    /**
     * out_trade_no 订单号key
     */
    public static final String OUT_TRADE_NO_KEY = "out_trade_no";


    /**
     * These are bare field names, and the caller pairs each with a value.
     */
    public static final String PARTNER_KEY = "partner";
    public static final String SELLER_ID_KEY = "seller_id";
    public static final String ALIXPAY_NAME = "AlixPay";
    public static final String BODY_KEY = "body";
    public static final String SUBJECT_KEY = "subject";
    public static final String SIGN_TYPE_KEY = "sign_type";
    public static final String SERVICE_KEY = "service";
    public static final String CHARSET_KEY = "charset";

    /**
     * These are complete key=value fragments, and each one already supplies the op parameter that
     * OP_KEY names.
     */
    public static final String ALIXPAY_OP_PARAM = "op=SDKALIX";
    public static final String AUTH_OP_PARAM = "op=SDKAuth";
    public static final String UNION_OP_PARAM = "op=SDKUNION";

    public static final String USER_ID_KEY = "userid";
    public static final String ACTION_KEY = "action";
    public static final String UPDATE_VALUE = "update";
    public static final String DATA_KEY = "data";
    public static final String ACCOUNT_KEY = "account";
    /**
     * PLATFORM_VALUE_KEY holds the same text as PLATFORM_KEY, just as PAY_TYPE_PARAM equals
     * PAY_TYPE_KEY, so either constant produces the same field.
     */
    public static final String PLATFORM_VALUE_KEY = "platform";
    public static final String ORDER_NUMBER_KEY = "orderNumber";
    public static final String NOTIFY_URL_KEY = "notify_url";

    /**
     * The two package names pair with the service names further down: ALIPAY_SERVICE_A starts with
     * ALIPAY_PACKAGE_GPHONE, and ALIPAY_SERVICE_B starts with ALIPAY_PACKAGE.
     */
    public static final String ALIPAY_PACKAGE_GPHONE = "com.eg.android.AlipayGphone";
    public static final String ALIPAY_PACKAGE = "com.alipay.android.app";

    /**
     * WXPAY_RETURN_MODE and WXPAY_APP_MODE both set paymode with different values, so including
     * both would send two paymode pairs.
     */
    public static final String WXPAY_OP_PARAM = "op=SDKWXPAY";
    public static final String WXPAY_RETURN_MODE = "paymode=WxPAY_APP_RETURN";

    /**
     * The version is a literal inside this fragment and is not read at runtime.
     */
    public static final String APP_VERSION_PARAM = "appversion=G037.08.55";

    public final static String CHARSET_UTF8 = "UTF-8";
    /**
     * sign key
     */
    public static final String SIGN_KEY = "sign";

    /**
     * errno key
     */
    public static final String ERRNO_KEY = "errno";

    /**
     * success key
     */
    public static final String SUCCESS_KEY = "success";

    /**
     * URL key
     */
    public static final String URL_KEY = "URL";

    /**
     * SID_9101_PARAM is an sid pair with a fixed value, while SID_KEY is the bare key for building
     * other sid values.
     */
    public static final String SID_9101_PARAM = "sid=9101";

    public static final String SID_KEY = "sid";
    /**
     * 参数分割符
     */
    public static final String PARAM_SEPARATOR = "&";

    /**
     * true参数
     */
    public static final String TRUE_VALUE = "true";

    /**
     * ptype参数
     */
    public static final String PTYPE_KEY = "ptype";

    /**
     * price参数
     */
    public static final String PRICE_KEY = "price";

    /**
     * op参数
     */
    public static final String OP_KEY = "op";

    /**
     * imei
     */
    public static final String IMEI_KEY = "imei";

    /**
     * imsi
     */
    public static final String IMSI_KEY = "imsi";


    /**
     * ACTIVITY_ID_KEY
     */
    public static final String ACTIVITY_ID_KEY = "activityid";

    /**
     * MONTH_KEY
     */
    public static final String MONTH_KEY = "month";


    /**
     * USER_AGENT_KEY
     */
    public static final String USER_AGENT_KEY = "user_agent";

    /**
     * KEY_PARAM
     */
    public static final String KEY_PARAM = "key";

    public static final String PAY_RESULT_KEY = "pay_result";


    public static final String UNIONPAY_REQTYPE_PARAM = "reqtype=submitPayment";

    /**
     * UNIONPAY_MODE_PARAM sets paymode like the other mode fragments, so a query should carry only
     * one mode fragment.
     */
    public static final String UNIONPAY_MODE_PARAM = "paymode=UNIONPAY_MOB";

    public static final String TN_KEY = "tn";


    /**
     * 微信支付地址前缀
     */
    public static final String WEIXIN_WAP_PREFIX = "weixin://wap/pay?";

    /**
     * WXPAY_CHECK_URL holds an absolute address, while WEIXIN_WAP_PREFIX ends in "?" and takes a
     * query string appended to it.
     */
    public static final String WXPAY_CHECK_URL = "https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb";

    public static final String WXPAY_APP_MODE = "paymode=WxPAY_APP";

    /**
     * 支付宝服务ID
     */
    public static final String ALIPAY_SERVICE_A = "com.eg.android.AlipayGphone.IAlixPay";

    /**
     * 支付宝服务ID
     */
    public static final String ALIPAY_SERVICE_B = "com.alipay.android.app.IAlixPay";


    /**
     * 9000 支付结果code
     */
    public static final String RESULT_9000 = "{9000}";

}
