/*
 * Holds string keys, separator and unit characters, short text labels and integer values as static
 * final fields, with no state or logic. Several names share one value, for example ACCOUNT_TYPE
 * and ACCOUNT_TYPE_KEY, or REQUEST_CODE_2135 and CODE_2135.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 代码中常用的常量
 */

public class TradeConstants {

    /**
     * Lower-case key strings; LIXI and LIXI_COLOR pair a value key with a key formed by appending
     * "Color", as FULL_PRICE and FULL_PRICE_COLOR do.
     */
    public static final String LIXI = "lixi";
    /**
     * 特殊字符|
     */
    public static final String PIPE = "|";
    /**
     * 冒号:
     */
    public static final String COLON = ":";
    /**
     * 空格
     */
    public static final String SPACE = " ";
    /**
     * 特殊字符%
     */
    public static final String PERCENT = "%";


    /**
     * Two dashes, distinct from the single-character DASH below.
     */
    public static final String DOUBLE_DASH = "--";
    public static final String FULL_PRICE = "fullprice";
    public static final String FULL_PRICE_COLOR = "fullpriceColor";

    public static final String LIXI_COLOR = "lixiColor";
    /**
     * 特殊字符;
     */
    public static final String SEMICOLON = ";";
    /**
     * 特殊字符*
     */
    public static final String STAR = "*";
    /**
     * 特殊字符-
     */
    public static final String DASH = "-";
    public static final String COULD_BUY = "couldbuy";
    public static final String COULD_SALE = "couldsale";
    public static final String PRICE = "price";


    public static final String COULD_TRADE_UNIT = "couldTradeUnit";


    /**
     * 涨停
     */
    public static final String ZHANGTING = "zhangting";
    /**
     * 跌停
     */
    public static final String DIETING = "dieting";

    /**
     * These labels are upper-case, unlike the lower-case keys above, so a case-sensitive lookup
     * never matches one for the other.
     */
    public static final String ACCESS_LABEL = "ACCESS";

    public static final String NOTIFICATION_LABEL = "NOTIFICATION";

    public static final String TYPE_LABEL = "TYPE";

    public static final String DIALOG_LABEL = "DIALOG";

    public static final String APPLY_NOTICE_LABEL = "APPLY_NOTICE";

    /**
     * 申购提醒信息
     */
    public static final String APPLY_NOTICE_INFO = "APPLY_NOTICE_INFO";

    /**
     * Holds COMP_WD's value with "save" in front.
     */
    public static final String SAVE_COMP_WD = "savecompwd";

    /**
     * Same int as CODE_2135, so a switch cannot list both as cases, since duplicate case labels
     * are rejected.
     */
    public static final int REQUEST_CODE_2135 = 2135;


    public static final String YYB_FUNC = "yybfunc";
    public static final String YYB = "yyb"; // 营业部
    public static final String PINYIN = "pinyin"; // 拼音
    public static final String AREA = "area"; // 地区
    public static final String QS_NAME = "qsname"; // 券商名称
    public static final String YYB_NAME = "yybname"; // 营业部名称
    public static final String YYB_TYPE = "yybtype"; // 营业部类型
    public static final String DTKL_TYPE = "dtkltype"; // 动态口令类型
    public static final String ZZ_TYPE = "zztype";
    public static final String SELECT_ACCOUNT_NAME = "selectaccountname";
    public static final String SELECT_ACCOUNT_TYPE = "selectaccounttype";
    public static final String SELECT_ACCOUNT_NATURE_TYPE = "selectaccountnaturetype"; // 账户属性
    public static final String COMP_WD = "compwd";
    public static final String VERSION = "version";
    public static final String QS_NAME_ACCOUNT = "qsnameaccount";
    public static final String EMPTY = "";
    /**
     * A prefix ending in an underscore: appending "abc" yields "wt_login_abc".
     */
    public static final String WT_LOGIN_PREFIX = "wt_login_";
    /**
     * ONE, FLAG_ONE, STATE_ONE, DIGIT_1, ONE_FLAG and MODE_ONE are all 1, so a stored value alone
     * cannot tell which constant produced it.
     */
    public static final int ONE = 1;
    public static final int TWO = 2;
    public static final int FLAG_ONE = 1;
    public static final int FLAG_TWO = 2;
    public static final int STATE_ZERO = 0;
    public static final int STATE_ONE = 1;
    public static final int CODE_1835 = 1835;
    public static final int CODE_2102 = 2102;
    public static final int CODE_2103 = 2103;
    public static final int CODE_2111 = 2111;
    public static final int CODE_2122 = 2122;
    public static final int CODE_2128 = 2128;
    public static final int CODE_2129 = 2129;
    public static final int CODE_2135 = 2135;
    public static final int CODE_2142 = 2142;
    public static final int CODE_2168 = 2168;
    public static final int CODE_2167 = 2167;
    public static final int CODE_2201 = 2201;
    public static final int CODE_2217 = 2217;
    public static final int CODE_3047 = 3047;
    public static final int CODE_2109 = 2109;
    /**
     * 20 * 1000 = 20,000 ms, that is, twenty seconds.
     */
    public static final long TIMEOUT_MILLIS = 20 * 1000;
    // 定义常用字符常量值
    public static final String ONE_TEXT = "1";
    public static final String THREE_TEXT = "3";
    public static final String EIGHT = "8";
    public static final String NINE = "9";
    public static final String BUY = "买";
    public static final String SELL = "卖";
    public static final String APPLY = "申";
    public static final String HAND_UNIT = "手";
    public static final String SHEET_UNIT = "张";
    public static final String SHARE_UNIT = "股";
    public static final int DIGIT_0 = 0;
    public static final int DIGIT_1 = 1;
    public static final int DIGIT_2 = 2;
    public static final int DIGIT_3 = 3;
    public static final int DIGIT_4 = 4;
    public static final int DIGIT_5 = 5;
    public static final int DIGIT_6 = 6;
    public static final int DIGIT_7 = 7;
    public static final int DIGIT_8 = 8;
    public static final int DIGIT_9 = 9;
    public static final String ACCOUNT_TYPE = "accounttype";
    public static final int ZERO = 0;
    public static final int ONE_FLAG = 1;
    public static final int TWO_FLAG = 2;
    /**
     * 常用键值
     */
    public static final String WTID = "wtid";
    public static final String QS_ID = "qsid";
    public static final String YYB_LIST = "yyblist";
    public static final String COUNT = "count";
    public static final String ACCOUNT_LIST = "accountlist";
    public static final String ACCOUNT = "account";
    public static final String GET_ZB = "getzb";
    public static final String ONE_HAND_VALUE = "onehandvalue";
    public static final String STOCK_NAME_CODE = "stocknamecode";
    /**
     * Same string as ACCOUNT_TYPE, so both constants name one key.
     */
    public static final String ACCOUNT_TYPE_KEY = "accounttype";
    public static final String TRADE_MONEY = "trademoney";
    public static final String STOCK_CODE = "stockcode";
    public static final String STOCK_NAME = "stockname";
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 is computed in int, where it fits, and then widens to long.
     * A product covering 25 days or more would pass Integer.MAX_VALUE (2,147,483,647) in int, so
     * such a product needs a long operand.
     */
    public static final long DAY_MILLIS = 24 * 60 * 60 * 1000;

    /**
     * 注解类
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SourceOnly {
    }

    /**
     * MODE_ZERO to MODE_TWO repeat 0, 1 and 2, the same values as the STATE, FLAG and DIGIT
     * constants.
     */
    public static final int MODE_ZERO = 0;
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;


}
