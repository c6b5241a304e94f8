/*
 * Holds statistics constants: query-string templates for String.format, event names, and mode,
 * level, channel and tab values. It also provides static helpers, but none of their bodies does
 * any work. Each helper returns an argument unchanged, an empty string, null or 0, or returns
 * without acting, so calling one has no side effects.
 */
package unnamed;

public class StatUrls {
    /**
     * Six %s slots in order: id suffix, client user id, ad id, ad type, app version and operator
     * suffix; adsize is left empty at the end.
     */
    public static final String LUNGUTANG_AD_FORMAT = "id=adm_lungutangad_%s&ld=mobile&client_userid=%s&adid=%s&adtype=%s&platform=gphone&app_ver=%s&operator=android%s&adsize=";
    /**
     * Five %s slots: id, client user id, order number, activity id and source resource id.
     */
    public static final String ACTIVITY_ORDER_FORMAT = "id=%s&platform=gphone&ld=mobile&client_userid=%s&order_num=%s&activity_id=%s&from_resourcesid=%s";
    public static final String STAT_BASE_URL = "http://stat.example/q?";
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    public static final int LEVEL_ONE = 1;
    public static final int LEVEL_THREE = 3;
    public static final int LEVEL_TWO = 2;
    public static final String CHANNEL_KAIPING = "kaiping";
    public static final String TAB_JIAODIAN = "jiaodian";
    public static final String TAB_INDEX = "index";
    public static final String TAB_ZIXUN = "zixun";
    public static final String PAGE_ENTER_EVENT = "mlgt_page_enter";
    public static final String PAGE_OUT_EVENT = "mlgt_page_out";
    /**
     * These hold the same values as PAGE_ENTER_EVENT and PAGE_OUT_EVENT, so both pairs name the
     * same events.
     */
    public static final String MLGT_PAGE_ENTER_EVENT = "mlgt_page_enter";
    public static final String MLGT_PAGE_OUT_EVENT = "mlgt_page_out";
    public static final String POST_HOT_ENTER_EVENT = "mlgt_post_hot_enter";
    public static final String POST_HOT_OUT_EVENT = "mlgt_post_hot_out";
    public static final String POST_NEW_ENTER_EVENT = "mlgt_post_new_enter";
    public static final String POST_NEW_OUT_EVENT = "mlgt_post_new_out";
    /**
     * Five %s slots: id suffix, the fid suffix placed before the fixed all entry, client user id,
     * app version and operator suffix. The YUNYING and ADMC templates below use the same order.
     */
    public static final String JIAODIAN_AD_FORMAT = "id=adm_jiaodian_%s&ld=mobile&fid=adm_%s,adm_all&client_userid=%s&platform=gphone&app_ver=%s&operator=android%s&adsize=";

    /**
     * Four %s slots: id, fid, client user id and version.
     */
    public static final String PLATE_FORMAT = "id=%s&fid=%s&ld=mobile&client_userid=%s&platform=gphone&app=AMGphone&version=%s";

    public static final String ADMC_JIAODIAN_FORMAT = "id=admc_jiaodian_%s&ld=mobile&fid=admc_%s,admc_all&client_userid=%s&platform=gphone&app_ver=%s&operator=android%s&adsize=";
    public static final String YUNYING_AD_FORMAT = "id=adm_yunying_%s&ld=mobile&fid=adm_%s,adm_all&client_userid=%s&platform=gphone&app_ver=%s&operator=android%s&adsize=";
    public static final String ADMC_YUNYING_FORMAT = "id=admc_yunying_%s&ld=mobile&fid=admc_%s,admc_all&client_userid=%s&platform=gphone&app_ver=%s&operator=android%s&adsize=";

    /**
     * Six %s slots: id suffix, client user id, uuid, number, ad id and click type.
     */
    public static final String KAIPING_MARK_FORMAT = "id=mkaiping_%s&ld=mobile&client_userid=%s&uuid=%s&number=%s&adid=%s&clicktype=%s";
    /**
     * Seven slots: the five jiaodian values plus device and screen size, before the empty adsize.
     */
    public static final String ADF_JIAODIAN_FORMAT = "id=admf_jiaodian_%s&ld=mobile&fid=adm_%s,adm_all&client_userid=%s&platform=gphone&app_ver=%s&operator=android%s&device=%s&screensize=%s&adsize=";
    /**
     * Seven slots: the six lungutang ad values, with click type inserted after ad type.
     */
    public static final String ADMC_LUNGUTANG_FORMAT = "id=admc_lungutangad_%s&ld=mobile&client_userid=%s&adid=%s&adtype=%s&clicktype=%s&platform=gphone&app_ver=%s&operator=android%s&adsize=";

    public static String encodeParam(String str) {
        // str is returned unchanged, with no encoding applied.
        return str;
    }

    public static String formatSlot(String tab, int pos, int length, boolean hasAllOption) {
        return "";
    }

    public static String appendId(String base, String id, int level) {
        return base;
    }

    public static String appendQuery(String base, String param, int level, String tab) {
        return base;
    }

    public static String buildAdUrl(String value, String format, String param, String extra, int level) {
        return value;
    }

    public static String resolveAdUrl(String format, String action, String level, String extra, String client) {
        return null;
    }

    public static void sendStat(String event, String pageName) {

    }

    public static void sendStatWithParam(String event, String pageName, String extraParam) {

    }

    public static void saveFlag(String key, boolean value) {

    }

    public static int parseStatCode(String code) {
        return 0;
    }

    public static void recordEvent(String key, int pos, int length, boolean hasAllOption) {

    }

    public static void logStat(String action, String extra) {

    }

    public static String formatKey(String key) {
        return "";
    }

    public static String loadCachedUrl(String key) {
        return null;
    }

    public static void reportError(String error) {

    }
}
