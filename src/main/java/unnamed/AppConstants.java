/*
 * Gathers the program's shared literal values as public static fields: line and key prefixes,
 * preference and map keys, file names, HTML fragments, separators, plain numbers and numeric text,
 * plus one lookup table and several arrays of column-header strings. The class has no methods, so
 * callers build their own strings from the pieces, for example a line prefix followed by a value.
 * Primitive and String fields that are final and set from constant expressions are compile-time
 * constants, and the compiler copies their values into each class that uses them. The arrays and
 * the five non-final fields are ordinary static state, created when the class is first initialized
 * and shared by every caller.
 */
package unnamed;

/**
 * Declared final, so it cannot be subclassed, and every member is static, so callers reach it
 * through the class name and never need an instance. Reading only the inlined constants does not
 * run the class initializer. The first access to an array, a float, dividerHeight or density does
 * run it, in the textual order of the declarations.
 */
public final class AppConstants {

    /**
     * Despite the VALUE_ prefix, which the fields below use for ints, this field is a String
     * holding digits. It matches text only through equals, and Integer.parseInt(VALUE_314) gives
     * the int 314. Each TEXT_ field made of digits works the same way.
     */
    public static final String VALUE_314 = "314";
    /**
     * Because this is a compile-time constant, its value is copied into every using class when
     * that class is compiled. If the number is edited here, each caller must be recompiled, or it
     * keeps the old value.
     */
    public static final int VALUE_4 = 4;
    public static final int VALUE_6030 = 6030;
    public static final int VALUE_2604 = 2604;
    public static final int VALUE_3814 = 3814;
    public static final int VALUE_4023 = 4023;
    public static final int VALUE_10 = 10;
    /**
     * The square brackets are regular-expression metacharacters. Passing this tag to String.split
     * or replaceAll makes it a character class that matches any single one of its letters.
     * String.replace(CharSequence, CharSequence) and indexOf treat it literally, and Pattern.quote
     * makes it safe for the regex methods.
     */
    public static final String FRAME_TAG = "[frame]";
    public static final int VALUE_65011 = 65011;
    /**
     * As a constant boolean, an if statement on this field is settled at compile time. Java lets
     * the compiler drop the branch that cannot run from the calling class, so changing the value
     * changes callers only after they are recompiled.
     */
    public static final boolean BOOL_TRUE = true;
    public static final int VALUE_3020 = 3020;
    /**
     * The stored key is this literal text, not the field name. Editing the string makes reads miss
     * every entry already saved under the old text, while renaming the field has no effect on
     * stored data. The same holds for every _KEY and _sp_ string in this class.
     */
    public static final String SP_HANGQING_SHOWTIMES_KEY = "_sp_hangqing_showtimes";
    public static final int VALUE_6600 = 6600;
    public static final int VALUE_8207 = 8207;
    public static final int VALUE_36865 = 36865;
    public static final int VALUE_36916 = 36916;
    public static final int VALUE_37084 = 37084;
    /**
     * This value differs from CONNECT_PUSH_FLAG below only by the trailing "_key". The two are
     * separate keys, so writing under one and reading under the other finds nothing.
     */
    public static final String CONNECT_PUSH_FLAG_KEY = "hexin_connect_push_flag_key";
    public static final int VALUE_3017 = 3017;
    public static final int VALUE_3756 = 3756;
    /**
     * Keys are compared with exact case in maps, bundles and preferences. "marketcode" does not
     * match "marketCode", so the literal must be used as written here.
     */
    public static final String MARKET_CODE_KEY = "marketcode";
    public static final int VALUE_9 = 9;
    public static final int VALUE_1 = 1;
    public static final int VALUE_1024 = 1024;
    public static final int VALUE_36 = 36;
    public static final String TEXT_9 = "9";
    public static final String TEXT_65 = "65";
    public static final String TEXT_315 = "315";
    /**
     * The numeric suffix after the value separates fields that hold the same number. VALUE_10_2,
     * VALUE_10_3 and VALUE_10_4 all equal VALUE_10 but are independent declarations, so editing
     * one leaves the others unchanged. Pairs such as VALUE_36867 and VALUE_36867_2 follow the same
     * scheme.
     */
    public static final int VALUE_10_2 = 10;
    public static final int VALUE_6002 = 6002;
    public static final int VALUE_3037 = 3037;
    public static final int VALUE_3815 = 3815;
    public static final int VALUE_4024 = 4024;
    public static final int VALUE_11 = 11;
    /**
     * Like FRAME_TAG, this holds square brackets, so regex-based methods read it as a character
     * class rather than as the literal text "[page]".
     */
    public static final String PAGE_TAG = "[page]";
    public static final int VALUE_65012 = 65012;
    public static final boolean BOOL_TRUE_2 = true;
    public static final int VALUE_3021 = 3021;
    public static final String SP_DAYNIGHT_SWITCH_KEY = "_sp_switch_daynight";
    public static final int VALUE_6603 = 6603;
    public static final int VALUE_8208 = 8208;
    public static final int VALUE_36866 = 36866;
    public static final int VALUE_36917 = 36917;
    public static final int VALUE_37273 = 37273;
    /**
     * Paired with CONNECT_PUSH_FLAG_KEY above, which is the same text plus "_key". A search with
     * startsWith(CONNECT_PUSH_FLAG) matches both, while equals tells them apart.
     */
    public static final String CONNECT_PUSH_FLAG = "hexin_connect_push_flag";
    public static final int VALUE_3018 = 3018;
    public static final int VALUE_3757 = 3757;
    /**
     * Lower-case like MARKET_CODE_KEY, and a different key from it. The two names share only the
     * "market" stem.
     */
    public static final String MARKET_ID_KEY = "marketid";
    public static final int VALUE_12 = 12;
    public static final int VALUE_2 = 2;
    /**
     * Equals 1 << 11. Like VALUE_1024 (1 << 10) and VALUE_4096 (1 << 12), it has exactly one bit
     * set, so OR-ing these values together gives a sum from which each bit can be tested with &.
     */
    public static final int VALUE_2048 = 2048;
    /**
     * A dotted name rather than a plain key. It pairs with NET_DNS2_KEY and differs from it only
     * in the final digit.
     */
    public static final String NET_DNS1_KEY = "net.dns1";
    public static final String TEXT_8 = "8";
    public static final int VALUE_3114 = 3114;
    public static final String TEXT_316 = "316";
    public static final int VALUE_11_2 = 11;
    public static final int VALUE_6004 = 6004;
    public static final int VALUE_2605 = 2605;
    public static final int VALUE_3478 = 3478;
    public static final int VALUE_4027 = 4027;
    public static final int VALUE_12_2 = 12;
    /**
     * Starts with a carriage return and line feed, so appending it ends the text before it and
     * opens a new line whose name is id. For example, "a" + CTRL_ID_LINE_PREFIX + 7 gives
     * "a\r\nid=7". Because the value follows the '=' directly, no extra separator is needed.
     */
    public static final String CTRL_ID_LINE_PREFIX = "\r\nid=";
    public static final int VALUE_65013 = 65013;
    public static final boolean BOOL_FALSE = false;
    public static final int VALUE_3022 = 3022;
    public static final String SYSTEM_THEME_KEY = "_sp_system_theme";
    public static final int VALUE_6089 = 6089;
    public static final int VALUE_8209 = 8209;
    public static final int VALUE_36867 = 36867;
    public static final int VALUE_36918 = 36918;
    public static final int VALUE_0 = 0;
    public static final String STOCK_DIARY_KEY = "hexin_connect_stock_diary_key";
    public static final int VALUE_3052 = 3052;
    public static final int VALUE_3758 = 3758;
    public static final String PINTERVAL_KEY = "pinterval";
    public static final int VALUE_13 = 13;
    public static final int VALUE_3 = 3;
    public static final int VALUE_4096 = 4096;
    public static final String NET_DNS2_KEY = "net.dns2";
    /**
     * The text is written as Unicode escapes, so the source stays ASCII while the runtime string
     * holds non-ASCII characters. length() counts UTF-16 units, which here is one per escape.
     */
    public static final String TEXT_NORMAL_TRADE = "\u6b63\u5e38\u4ea4\u6613";
    public static final int VALUE_3115 = 3115;
    public static final String TEXT_317 = "317";
    public static final int VALUE_12_3 = 12;
    public static final int VALUE_6029 = 6029;
    public static final int VALUE_2618 = 2618;
    public static final int VALUE_2951 = 2951;
    public static final int VALUE_4031 = 4031;
    public static final int VALUE_13_2 = 13;
    /**
     * Part of the family of CRLF-led "name=" prefixes, with CTRL_ID_LINE_PREFIX,
     * PAGE_LIST_LINE_PREFIX, REQ_PAGE_LINE_PREFIX and others. Appending any of them after existing
     * text starts a new line, so the order of appends sets the order of lines.
     */
    public static final String CTRL_COUNT_LINE_PREFIX = "\r\nctrlcount=";
    public static final int VALUE_65014 = 65014;
    /**
     * The literal "file" in FILE_KEY is a prefix of this key and of FILENAME_KEY. A
     * startsWith(FILE_KEY) test matches all three, so only equals picks out one.
     */
    public static final String FILELIST_KEY = "filelist";
    public static final int VALUE_3023 = 3023;
    public static final String SELFCODE_TIP_KEY = "_sp_selfcode_tip";
    public static final int VALUE_6090 = 6090;
    public static final int VALUE_8210 = 8210;
    /**
     * Holds the same 36867 as VALUE_36867. Both read the same when compared, and the _2 suffix
     * only keeps the declarations apart.
     */
    public static final int VALUE_36867_2 = 36867;
    public static final int VALUE_36919 = 36919;
    public static final int VALUE_1_2 = 1;
    public static final String STOCK_DIARY_FLAG_KEY = "hexin_connect_stock_diary_flag";
    public static final int VALUE_3019 = 3019;
    public static final int VALUE_3759 = 3759;
    /**
     * Holds the same text as ENDTIME_KEY further down. Both name the same map or preference entry,
     * and since equal string literals are interned, the two references are even ==.
     */
    public static final String END_TIME_KEY = "endtime";
    public static final int VALUE_14 = 14;
    public static final int VALUE_4_2 = 4;
    /**
     * Equals 1 << 14 and, like the other power-of-two fields, has a single set bit. VALUE_16384_2
     * holds the same number.
     */
    public static final int VALUE_16384 = 16384;
    public static final int VALUE_1_3 = 1;
    /**
     * Another value written as Unicode escapes. Comparisons must use equals with the exact
     * characters, because a visually similar string in another encoding or with a full-width
     * variant will not match.
     */
    public static final String LIMIT_BUY_TEXT = "\u9650\u5236\u4e70\u5165";
    public static final int VALUE_3462 = 3462;
    public static final String TEXT_318 = "318";
    public static final int VALUE_101 = 101;
    public static final int VALUE_6030_2 = 6030;
    public static final int VALUE_2620 = 2620;
    public static final int VALUE_2952 = 2952;
    public static final int VALUE_4068 = 4068;
    public static final int VALUE_14_2 = 14;
    /**
     * The name part uses camel case ("pageList"), while REQTYPE_LINE_PREFIX uses lower case
     * ("reqtype"). Any parser that reads these lines back must match each name with its own exact
     * case.
     */
    public static final String PAGE_LIST_LINE_PREFIX = "\r\npageList=";
    public static final int VALUE_65015 = 65015;
    public static final String FILE_KEY = "file";
    public static final int VALUE_3024 = 3024;
    public static final String WEITUO_FLAG_TIP_KEY = "_sp_weituo_flag_tip";
    public static final int VALUE_6045 = 6045;
    public static final int VALUE_8211 = 8211;
    public static final int VALUE_36868 = 36868;
    public static final int VALUE_36920 = 36920;
    public static final int VALUE_2_2 = 2;
    public static final int VALUE_10_3 = 10;
    public static final int VALUE_3020_2 = 3020;
    public static final int VALUE_3760 = 3760;
    /**
     * The same text appears in STOCKCODE_LINE_PREFIX, wrapped in "\r\n" and "=". Changing one does
     * not change the other, because they are separate literals.
     */
    public static final String STOCK_CODE_KEY = "stockcode";
    public static final int VALUE_15 = 15;
    public static final int VALUE_5 = 5;
    public static final int VALUE_4096_2 = 4096;
    public static final int VALUE_2_3 = 2;
    public static final String LIMIT_SELL_TEXT = "\u9650\u5236\u5356\u51fa";
    public static final int VALUE_35409 = 35409;
    public static final String TEXT_319 = "319";
    public static final int VALUE_102 = 102;
    public static final int VALUE_6000 = 6000;
    public static final int VALUE_2680 = 2680;
    public static final int VALUE_2953 = 2953;
    public static final int VALUE_4033 = 4033;
    public static final int VALUE_15_2 = 15;
    /**
     * String.split(",") drops trailing empty strings, so "a,b,," yields two parts. Passing a limit
     * of -1, as in split(COMMA_SEPARATOR, -1), keeps them and yields four. A comma has no special
     * meaning in a regex, so this value needs no escaping.
     */
    public static final String COMMA_SEPARATOR = ",";
    public static final int VALUE_65016 = 65016;
    public static final String TYPE_KEY = "type";
    public static final int VALUE_3026 = 3026;
    public static final String SELLING_SHORT_KEY = "_sp_selling_short";
    public static final int VALUE_6052 = 6052;
    public static final int VALUE_8212 = 8212;
    public static final int VALUE_36869 = 36869;
    public static final int VALUE_36921 = 36921;
    public static final int VALUE_3_2 = 3;
    /**
     * A bare file name with no directory, so the caller decides where it lives. NEWS_JIEPAN_CACHE
     * and the self-stock cache names below follow the same .xml pattern.
     */
    public static final String NEWS_HEAD_LINE_CACHE = "news_head_line_cache.xml";
    public static final int VALUE_3021_2 = 3021;
    public static final int VALUE_3761 = 3761;
    public static final String STOCK_NAME_KEY = "stockname";
    public static final int VALUE_16 = 16;
    public static final int VALUE_6 = 6;
    public static final int VALUE_8192 = 8192;
    public static final int VALUE_3_3 = 3;
    public static final String MIXED_BUY_SELL_TEXT = "\u9650\u5236\u4e70\u5356";
    /**
     * Unlike the keys that begin "_sp_", this one begins with "sp_" and no leading underscore. A
     * prefix test written for one form misses the other.
     */
    public static final String SP_XED_FIRST_USE_KEY = "sp_xed_first_use";
    public static final String TEXT_320 = "320";
    public static final int VALUE_1_4 = 1;
    public static final int VALUE_6019 = 6019;
    public static final int VALUE_2607 = 2607;
    public static final int VALUE_2954 = 2954;
    public static final int VALUE_4032 = 4032;
    public static final int VALUE_16_2 = 16;
    /**
     * The trailing '=' keeps this prefix apart from REQ_PAGE_COUNT_LINE_PREFIX. "\r\nreqPage=" is
     * not contained in "\r\nreqPageCount=", so an indexOf search for one never lands on the other.
     */
    public static final String REQ_PAGE_LINE_PREFIX = "\r\nreqPage=";
    public static final int VALUE_65017 = 65017;
    public static final String OPTION_KEY = "option";
    public static final int VALUE_3045 = 3045;
    public static final String RZRQ_FXJS_VERSION_KEY = "sp_rzrq_fxjs_version";
    public static final int VALUE_6059 = 6059;
    public static final int VALUE_8213 = 8213;
    public static final int VALUE_36870 = 36870;
    public static final int VALUE_36922 = 36922;
    public static final int VALUE_4_3 = 4;
    public static final String NEWS_JIEPAN_CACHE = "news_jiepan_cache.xml";
    public static final int VALUE_3022_2 = 3022;
    public static final int VALUE_3762 = 3762;
    public static final String PERIOD_KEY = "period";
    public static final int VALUE_17 = 17;
    public static final int VALUE_7 = 7;
    /**
     * Equals 1 << 15. It is the first power of two that does not fit in a signed short, whose
     * maximum is 32767, so a cast to short turns it into -32768.
     */
    public static final int VALUE_32768 = 32768;
    public static final int VALUE_0_2 = 0;
    public static final String HSGT_FLAG_KEY = "hsgt_flag";
    public static final String EXTRA_PARAMS_KEY = "extra_params";
    public static final String TEXT_321 = "321";
    public static final int VALUE_2_4 = 2;
    public static final int VALUE_6095 = 6095;
    public static final int VALUE_2647 = 2647;
    public static final int VALUE_2955 = 2955;
    public static final int VALUE_4040 = 4040;
    public static final int VALUE_17_2 = 17;
    /**
     * Starts the same way as REQ_PAGE_LINE_PREFIX but continues with "Count". The two names differ
     * only after "reqPage", so a parser must compare up to and including the '='.
     */
    public static final String REQ_PAGE_COUNT_LINE_PREFIX = "\r\nreqPageCount=";
    public static final int VALUE_65018 = 65018;
    public static final String PURPOSE_KEY = "purpose";
    public static final int VALUE_3046 = 3046;
    public static final String RZRQ_FXJS_FLAG_KEY = "sp_rzrq_fxjs_flag";
    public static final int VALUE_6067 = 6067;
    public static final int VALUE_8214 = 8214;
    public static final int VALUE_36871 = 36871;
    public static final int VALUE_36923 = 36923;
    public static final int VALUE_5_2 = 5;
    /**
     * The capital S in "selfStock" differs from the lower-case "selfstock" in the other self-stock
     * cache names. On a case-sensitive file system these are distinct files.
     */
    public static final String SELF_STOCK_NEWS_CACHE = "selfStock_news_cache.xml";
    public static final int VALUE_3023_2 = 3023;
    public static final int VALUE_3763 = 3763;
    public static final String KLINE_COUNT_KEY = "klinecount";
    public static final String AD_TIME_RECORD_KEY = "_sp_ad_time_record";
    public static final int VALUE_8 = 8;
    /**
     * Equals 1 << 17. VALUE_131072_2 holds the same number, and VALUE_131073 is this value plus 1,
     * so it sets bit 17 and bit 0.
     */
    public static final int VALUE_131072 = 131072;
    public static final int VALUE_1_5 = 1;
    public static final String TEXT_HU_SHEN_GANG = "\u6caa\u3001\u6df1\u6e2f\u901a";
    public static final String APPLY_NOTICE_KEY = "hexin_connect_apply_notice_key";
    public static final String TEXT_322 = "322";
    public static final int VALUE_3_4 = 3;
    public static final int VALUE_6093 = 6093;
    public static final int VALUE_3057 = 3057;
    public static final int VALUE_2956 = 2956;
    public static final int VALUE_4042 = 4042;
    public static final int VALUE_18 = 18;
    /**
     * A lone '|' is regex alternation between two empty patterns, so String.split(PIPE_SEPARATOR)
     * splits between every character: "a|b" gives "a", "|", "b". Pattern.quote(PIPE_SEPARATOR) or
     * "\\|" splits on the literal bar.
     */
    public static final String PIPE_SEPARATOR = "|";
    public static final int VALUE_65019 = 65019;
    public static final String FILENAME_KEY = "filename";
    public static final int VALUE_3050 = 3050;
    public static final String YHXX_AUTH_KEY = "sp_haufu_yhxx_auth";
    public static final int VALUE_6080 = 6080;
    public static final int VALUE_8215 = 8215;
    public static final int VALUE_36872 = 36872;
    public static final int VALUE_36924 = 36924;
    public static final int VALUE_6_2 = 6;
    public static final String SELF_STOCK_XW_CACHE = "selfstock_xw_cache.xml";
    public static final int VALUE_3024_2 = 3024;
    public static final int VALUE_3764 = 3764;
    public static final String PREDICTION_KEY = "prediction";
    public static final int VALUE_9_2 = 9;
    /**
     * Equals 1 << 18. VALUE_262145 sets this bit plus bit 0, and VALUE_262144_2 repeats the value.
     */
    public static final int VALUE_262144 = 262144;
    public static final int VALUE_2_5 = 2;
    public static final String TEXT_WHAT_IS_HSGT = "\u4ec0\u4e48\u662f\u6caa\u6df1\u6e2f\u901a\uff1f";
    public static final String APPLY_NOTICE_FLAG = "hexin_connect_apply_notice_flag";
    public static final String TEXT_401 = "401";
    public static final int VALUE_4_4 = 4;
    public static final int VALUE_6002_2 = 6002;
    public static final int VALUE_3059 = 3059;
    public static final int VALUE_2957 = 2957;
    public static final int VALUE_4046 = 4046;
    public static final int VALUE_19 = 19;
    /**
     * The CRLF and '=' around "stockcode" make it a whole line opener, as in
     * "\r\nstockcode=600000". The bare key alone is STOCK_CODE_KEY.
     */
    public static final String STOCKCODE_LINE_PREFIX = "\r\nstockcode=";
    public static final int VALUE_65020 = 65020;
    public static final String URL_KEY = "url";
    public static final int VALUE_3051 = 3051;
    public static final String IS_ALL_SYNC_STOCKLIST_KEY = "is_all_sync_stocklist";
    public static final int VALUE_33283 = 33283;
    public static final int VALUE_8216 = 8216;
    public static final int VALUE_36873 = 36873;
    public static final int VALUE_36925 = 36925;
    public static final int VALUE_7_2 = 7;
    public static final String SELF_STOCK_YB_CACHE = "selfstock_yb_cache.xml";
    public static final int VALUE_3025 = 3025;
    public static final int VALUE_3765 = 3765;
    public static final String QUAN_KEY = "quan";
    public static final int VALUE_NEG1 = -1;
    /**
     * One more than VALUE_131072, so in binary it has bits 17 and 0 set. Testing it with &
     * VALUE_131072 gives a non-zero result.
     */
    public static final int VALUE_131073 = 131073;
    public static final int VALUE_1_6 = 1;
    public static final String TEXT_49 = "49";
    public static final String SAVE_SHOUYE_INFO_KEY = "_sp_save_shouye_info";
    public static final String RESOURCE_VERSION_KEY = "resource_version";
    public static final int VALUE_5_3 = 5;
    public static final int VALUE_6043 = 6043;
    public static final int VALUE_3009 = 3009;
    public static final int VALUE_2958 = 2958;
    public static final int VALUE_4042_2 = 4042;
    public static final int VALUE_20 = 20;
    /**
     * Same two-character text as DOUBLE_PIPE_LINE. Both are regex alternation when given to split,
     * matching empty strings, so splitting needs Pattern.quote or "\\|\\|".
     */
    public static final String LINE_SEPARATOR_DOUBLE_PIPE = "||";
    public static final int VALUE_65021 = 65021;
    public static final String TIP_KEY = "tip";
    public static final int VALUE_3067 = 3067;
    public static final String BROKER_LOGIN_ACTIVATED_KEY = "is_sywg_login_activated";
    public static final int VALUE_8000 = 8000;
    public static final int VALUE_8217 = 8217;
    public static final int VALUE_36874 = 36874;
    public static final int VALUE_36926 = 36926;
    public static final int VALUE_8_2 = 8;
    public static final String SELF_STOCK_GG_CACHE = "selfstock_gg_cache.xml";
    public static final int VALUE_3026_2 = 3026;
    public static final int VALUE_2270 = 2270;
    public static final String DATE_KEY = "date";
    public static final int VALUE_0_3 = 0;
    /**
     * One more than VALUE_262144, so it sets bit 18 and bit 0.
     */
    public static final int VALUE_262145 = 262145;
    public static final int VALUE_2_6 = 2;
    public static final String TEXT_55 = "55";
    public static final String IMAGE_KEY = "Hexin_image";
    public static final String APP_KEY = "app";
    public static final int VALUE_6_3 = 6;
    public static final int VALUE_6085 = 6085;
    public static final int VALUE_2697 = 2697;
    public static final int VALUE_2959 = 2959;
    public static final int VALUE_4048 = 4048;
    public static final int VALUE_21 = 21;
    /**
     * Two characters, neither special in a regex, so split(ARROW_SEPARATOR) splits on the literal
     * pair. "a>>b>>c" gives three parts.
     */
    public static final String ARROW_SEPARATOR = ">>";
    public static final int VALUE_65022 = 65022;
    public static final String APPLET_VERSION_KEY = "appletversion";
    public static final int VALUE_3070 = 3070;
    public static final String BROKER_LOGIN_PHONE_KEY = "_sp_sywg_login_phone_num";
    public static final int VALUE_8001 = 8001;
    public static final int VALUE_8218 = 8218;
    public static final int VALUE_36875 = 36875;
    public static final int VALUE_36927 = 36927;
    public static final int VALUE_9_3 = 9;
    /**
     * Camel-cased key, spelled as written. Lookups with a different spelling or case miss entries
     * stored under this text.
     */
    public static final String INFORMATION_CACHE_KEY = "infomationCache";
    public static final int VALUE_3027 = 3027;
    public static final int VALUE_3121 = 3121;
    public static final String HISTORY_KLINE_ENDTIME_KEY = "history_kline_endtime";
    public static final int VALUE_13104 = 13104;
    public static final int VALUE_1_7 = 1;
    /**
     * Equals 1 << 21. VALUE_2097152_2 repeats it, and VALUE_4194304 below is the next bit up.
     */
    public static final int VALUE_2097152 = 2097152;
    public static final int VALUE_3_5 = 3;
    public static final String TEXT_73 = "73";
    public static final String USER_PRIVACY_RULES_KEY = "anxin_user_privacy_rules";
    public static final String FOR_KEY = "for";
    public static final int VALUE_7_3 = 7;
    public static final int VALUE_6016 = 6016;
    public static final int VALUE_3060 = 3060;
    public static final int VALUE_2085 = 2085;
    public static final int VALUE_4043 = 4043;
    public static final int VALUE_22 = 22;
    /**
     * A colon is not special in a regex, so split(COLON_SEPARATOR) works directly. "a:b:c" splits
     * into three parts, and as with any split, trailing empty parts are dropped unless a negative
     * limit is passed.
     */
    public static final String COLON_SEPARATOR = ":";
    public static final int VALUE_65023 = 65023;
    public static final String VERSION_CODE_KEY = "versioncode";
    public static final int VALUE_3071 = 3071;
    public static final String SP_DXJL_SETTING_KEY = "_sp_dxjl_setting";
    public static final int VALUE_8002 = 8002;
    public static final int VALUE_8219 = 8219;
    public static final int VALUE_36876 = 36876;
    public static final int VALUE_36928 = 36928;
    /**
     * The stored key is exactly "refreahs_sortid_flag" as written. Changing the literal to match
     * the field name would stop reading entries already saved under this text.
     */
    public static final String REFRESH_SORTID_FLAG_KEY = "refreahs_sortid_flag";
    public static final String LOGIN_CACHE_KEY = "login_cache";
    public static final int VALUE_3077 = 3077;
    public static final int VALUE_3122 = 3122;
    public static final String HISTORY_KLINE_COUNT_KEY = "history_kline_count";
    public static final int VALUE_13115 = 13115;
    public static final int VALUE_2_7 = 2;
    /**
     * Equals 1 << 22 and has a single set bit. VALUE_4194304_2 holds the same number.
     */
    public static final int VALUE_4194304 = 4194304;
    /**
     * Charset.forName ignores case in charset names, so "utf-8" finds the same charset as "UTF-8".
     * A plain equals against another spelling does not.
     */
    public static final String UTF8_LOWER_KEY = "utf-8";
    public static final String TEXT_166 = "166";
    public static final String SYSTEM_BRIGHT_KEY = "_sp_system_bright";
    public static final String PROGID_KEY = "progid";
    public static final int VALUE_8_3 = 8;
    public static final int VALUE_6075 = 6075;
    public static final int VALUE_3328 = 3328;
    public static final int VALUE_2086 = 2086;
    public static final int VALUE_3996 = 3996;
    public static final int VALUE_23 = 23;
    /**
     * Holds the same "||" as LINE_SEPARATOR_DOUBLE_PIPE. Either field can be passed where the
     * other is, because the values are equal.
     */
    public static final String DOUBLE_PIPE_LINE = "||";
    public static final int VALUE_65024 = 65024;
    public static final String VERSION_KEY = "version";
    public static final int VALUE_3096 = 3096;
    public static final String CHANNELAD_SHOW_KEY = "_sp_channelad_show";
    public static final int VALUE_8003 = 8003;
    public static final int VALUE_8220 = 8220;
    public static final int VALUE_36877 = 36877;
    public static final int VALUE_36929 = 36929;
    public static final int VALUE_2_8 = 2;
    /**
     * A relative file name with no directory or scheme. Callers must join it to a base location
     * before loading it, and REG_HTML, FORGET_PW_HTML and HELP_HTML are used the same way.
     */
    public static final String LOGIN_HTML = "login.html";
    public static final int VALUE_3033 = 3033;
    public static final int VALUE_3123 = 3123;
    public static final String REQ_KLINE_COUNT_KEY = "req_klinecount";
    public static final int VALUE_1277 = 1277;
    public static final int VALUE_3_6 = 3;
    public static final String TEXT_CI_XIN = "\u6b21\u65b0";
    /**
     * A charset name for Charset.forName or String.getBytes(String). An unsupported name throws
     * UnsupportedCharsetException or UnsupportedEncodingException, depending on the method called.
     */
    public static final String GB2312_KEY = "gb2312";
    public static final String TEXT_181 = "181";
    public static final String HQ_GOTO_WEITUO_KEY = "hq_goto_weituo";
    public static final String NET_KEY = "net";
    public static final int VALUE_9_4 = 9;
    public static final int VALUE_6097 = 6097;
    public static final int VALUE_3058 = 3058;
    public static final int VALUE_2087 = 2087;
    public static final int VALUE_3995 = 3995;
    public static final int VALUE_24 = 24;
    /**
     * Two hash characters, with no regex meaning, so split(HASH_SEPARATOR) splits on the pair. A
     * single '#' inside a field stays in place, as in "a#b##c" giving "a#b" and "c".
     */
    public static final String HASH_SEPARATOR = "##";
    public static final int VALUE_65025 = 65025;
    public static final String PROTOCOL_KEY = "protocol";
    public static final int VALUE_3100 = 3100;
    public static final String SP_DEVICE_ID_KEY = "_sp_device_id";
    public static final int VALUE_8004 = 8004;
    public static final int VALUE_8221 = 8221;
    public static final int VALUE_36878 = 36878;
    public static final int VALUE_36930 = 36930;
    public static final int VALUE_4_5 = 4;
    public static final String REG_HTML = "reg.html";
    public static final int VALUE_3034 = 3034;
    public static final int VALUE_3124 = 3124;
    /**
     * Camel-cased with a capital X. CURSOR_Y_KEY differs only in the last letter.
     */
    public static final String CURSOR_X_KEY = "cursorX";
    public static final int VALUE_2813 = 2813;
    public static final int VALUE_NEG1_2 = -1;
    public static final String TEXT_XIN = "\u65b0";
    /**
     * Upper-case charset name, found by Charset.forName without regard to case, like GB2312_KEY.
     */
    public static final String GBK_KEY = "GBK";
    public static final String TEXT_313 = "313";
    public static final String TEXT_1 = "1";
    public static final String QS_KEY = "qs";
    public static final int VALUE_10_4 = 10;
    public static final int VALUE_6812 = 6812;
    public static final int VALUE_3849 = 3849;
    public static final int VALUE_2088 = 2088;
    public static final int VALUE_3994 = 3994;
    public static final int VALUE_25 = 25;
    public static final int VALUE_1_8 = 1;
    public static final int VALUE_65026 = 65026;
    public static final String ADD_KEY = "add";
    public static final int VALUE_1000 = 1000;
    public static final int VALUE_6022 = 6022;
    public static final int VALUE_8005 = 8005;
    public static final int VALUE_8222 = 8222;
    public static final int VALUE_36879 = 36879;
    public static final int VALUE_36931 = 36931;
    public static final String WXTS_TEXT_KEY = "_wxts_text";
    public static final String FORGET_PW_HTML = "forget_pw.html";
    public static final int VALUE_3051_2 = 3051;
    public static final int VALUE_3125 = 3125;
    public static final String CURSOR_Y_KEY = "cursorY";
    public static final int VALUE_4444 = 4444;
    public static final int VALUE_0_4 = 0;
    public static final String TEXT_RONG = "\u878d";
    /**
     * A lone '+' is a regex quantifier with nothing to repeat, so String.split(PLUS_SIGN) throws
     * PatternSyntaxException. Pattern.quote(PLUS_SIGN) or "\\+" splits on the literal sign.
     */
    public static final String PLUS_SIGN = "+";
    public static final String TEXT_343 = "343";
    public static final String SUBSCRIBE_KEY = "subscribe";
    public static final String QSID_KEY = "qsid";
    public static final String TEXT_ZHANG = "\u6da8";
    public static final int VALUE_6813 = 6813;
    public static final int VALUE_3056 = 3056;
    public static final int VALUE_3075 = 3075;
    public static final int VALUE_2000 = 2000;
    public static final int VALUE_26 = 26;
    public static final int VALUE_1_9 = 1;
    public static final int VALUE_65027 = 65027;
    public static final String UPGRADE_KEY = "upgrade";
    public static final int VALUE_1000_2 = 1000;
    public static final int VALUE_6028 = 6028;
    public static final int VALUE_8006 = 8006;
    public static final int VALUE_8223 = 8223;
    public static final int VALUE_36880 = 36880;
    public static final int VALUE_36932 = 36932;
    public static final String WXTSID_KEY = "wxtsid";
    public static final String HELP_HTML = "help.html";
    public static final int VALUE_3040 = 3040;
    public static final int VALUE_3126 = 3126;
    public static final int VALUE_242 = 242;
    public static final int VALUE_4445 = 4445;
    public static final int VALUE_1_10 = 1;
    /**
     * Equal to TEXT_HK_2, so either reference can be used; equals treats them as the same text.
     */
    public static final String TEXT_HK = "HK";
    public static final int VALUE_600 = 600;
    public static final String TEXT_331 = "331";
    public static final String UNSUBSCRIBE_KEY = "unsubscribe";
    public static final String SOURCE_ID_KEY = "sourceid";
    public static final String TEXT_DIE = "\u8dcc";
    public static final int VALUE_6814 = 6814;
    public static final int VALUE_20115 = 20115;
    /**
     * Mixes a letter with digits, so Integer.parseInt(TEXT_1A0001) throws NumberFormatException.
     * It can be compared only as text.
     */
    public static final String TEXT_1A0001 = "1A0001";
    public static final int VALUE_1000_3 = 1000;
    public static final int VALUE_27 = 27;
    public static final int VALUE_1_11 = 1;
    public static final int VALUE_65028 = 65028;
    public static final String UPGRADE_F_KEY = "upgrade_f";
    public static final int VALUE_1012 = 1012;
    public static final String SP_BROKER_LOGIN_KEY = "_sp_guojin_login";
    public static final int VALUE_8007 = 8007;
    public static final int VALUE_8224 = 8224;
    public static final int VALUE_36881 = 36881;
    public static final int VALUE_36933 = 36933;
    public static final String USERNAME_KEY = "username";
    public static final String LOGIN_CACHE_TEMP_KEY = "login_cache_temp";
    public static final int VALUE_3039 = 3039;
    public static final int VALUE_3127 = 3127;
    public static final int VALUE_30 = 30;
    public static final String USERNAME_RECORD_KEY = "_sp_username_record";
    public static final int VALUE_2_9 = 2;
    public static final String TEXT_AH = "AH";
    public static final int VALUE_31 = 31;
    public static final String TEXT_301 = "301";
    /**
     * Duplicates END_TIME_KEY; both name the same stored entry, "endtime".
     */
    public static final String ENDTIME_KEY = "endtime";
    public static final String SP_CODE_KEY = "spcode";
    public static final String TEXT_HUAN = "\u6362";
    public static final int VALUE_6035 = 6035;
    public static final int VALUE_20290 = 20290;
    /**
     * All digits with no leading zero, so parsing and printing it round-trips unchanged:
     * Integer.parseInt gives 399001 and String.valueOf gives back "399001".
     */
    public static final String TEXT_399001 = "399001";
    /**
     * Equals 0xFFF0, sixteen bits with the low four cleared. For example, 65535 & VALUE_65520 is
     * 65520 and 0x1234 & VALUE_65520 is 0x1230.
     */
    public static final int VALUE_65520 = 65520;
    public static final int VALUE_28 = 28;
    public static final int VALUE_2_10 = 2;
    public static final int VALUE_65029 = 65029;
    public static final String UPDATEID_KEY = "updateid";
    public static final int VALUE_1001 = 1001;
    public static final String WT_PHONE_REMAIN_KEY = "_sp_wt_phone_number_remain_times";
    public static final int VALUE_8008 = 8008;
    public static final int VALUE_8225 = 8225;
    public static final int VALUE_36882 = 36882;
    public static final int VALUE_36934 = 36934;
    public static final String IS_READ_KEY = "is_read";
    public static final int VALUE_0_5 = 0;
    public static final int VALUE_3041 = 3041;
    public static final int VALUE_3128 = 3128;
    public static final int VALUE_120 = 120;
    public static final String SEVER_INDEX_RECORD_KEY = "_sp_sever_index_record";
    public static final int VALUE_4_6 = 4;
    public static final String TEXT_HU_SHEN = "\u6caa\u6df1";
    public static final int VALUE_41 = 41;
    public static final String TEXT_32 = "32";
    public static final String LEFTDAYS_KEY = "leftdays";
    public static final String CHANNEL_ID_KEY = "channelid";
    public static final String TEXT_GAO = "\u9ad8";
    public static final int VALUE_6034 = 6034;
    public static final int VALUE_20114 = 20114;
    public static final String TEXT_HSI = "HSI";
    public static final int VALUE_1999 = 1999;
    public static final int VALUE_29 = 29;
    public static final int VALUE_2_11 = 2;
    public static final int VALUE_65030 = 65030;
    public static final String LOGO_UPDATE_KEY = "logoupdate";
    public static final int VALUE_1013 = 1013;
    public static final String RESTORE_ZX_LOGIN_KEY = "is_restore_gj_zx_login";
    public static final int VALUE_8009 = 8009;
    public static final int VALUE_8226 = 8226;
    public static final int VALUE_36883 = 36883;
    public static final int VALUE_36935 = 36935;
    public static final String WXTS_CONTENT_KEY = "wxts_content";
    public static final int VALUE_1_12 = 1;
    public static final int VALUE_3042 = 3042;
    public static final int VALUE_3129 = 3129;
    public static final int VALUE_240 = 240;
    public static final int VALUE_8_4 = 8;
    public static final String TEXT_SHANGHAI_HK = "\u6caa\u6e2f";
    public static final String TEXT_HGT = "HGT";
    public static final String TEXT_53 = "53";
    public static final int VALUE_3543 = 3543;
    /**
     * Third declaration of the text "type", after TYPE_KEY. TYPE_KEY_3 holds it too, and all three
     * are the same interned string.
     */
    public static final String TYPE_KEY_2 = "type";
    public static final String TEXT_KDJ = "KDJ";
    public static final int VALUE_6372 = 6372;
    public static final int VALUE_20118 = 20118;
    public static final int VALUE_9000 = 9000;
    public static final int VALUE_4488 = 4488;
    public static final int VALUE_30_2 = 30;
    public static final int VALUE_2_12 = 2;
    public static final int VALUE_65031 = 65031;
    public static final String TYPE_KEY_3 = "type";
    public static final int VALUE_NEG1_3 = -1;
    public static final String IS_SECOND_LOGIN_KEY = "is_second_login";
    public static final int VALUE_8010 = 8010;
    public static final int VALUE_8227 = 8227;
    public static final int VALUE_36884 = 36884;
    public static final int VALUE_36936 = 36936;
    /**
     * Begins a family of "Name=" prefixes with mixed-case names and no line break:
     * INTERVAL_PREFIX, GPINT_PREFIX, ADDR_PREFIX, PORT_PREFIX, GID_PREFIX and FIRST_LOGIN_PREFIX.
     * Appending a value gives a complete pair, such as PORT_PREFIX + 8080 giving "Port=8080". A
     * startsWith test against them is case-sensitive.
     */
    public static final String SESSID_PREFIX = "SessId=";
    public static final int VALUE_2_13 = 2;
    public static final int VALUE_3049 = 3049;
    public static final int VALUE_3130 = 3130;
    public static final int VALUE_151 = 151;
    public static final String SB_XD_JGKH_FRXM_KEY = "sb_xd_jgkh_frxm";
    public static final int VALUE_16_3 = 16;
    public static final String TEXT_SHENZHEN = "\u6df1\u6e2f";
    public static final String TEXT_SGT = "SGT";
    public static final String TEXT_552 = "552";
    /**
     * Bare file name with a .dat extension and no directory, like PUSH_SETTING_FILE and
     * MSGCENTER_INFO_FILE.
     */
    public static final String H5_PUBKEY_FILE = "h5_pubkey.dat";
    public static final String SVN_VERSION_KEY = "svnver";
    public static final String TEXT_BOLL = "\u5e03\u6797\u7ebf";
    public static final int VALUE_6373 = 6373;
    public static final int VALUE_20756 = 20756;
    public static final String TEXT_899001 = "899001";
    public static final int VALUE_4497 = 4497;
    public static final int VALUE_29_2 = 29;
    public static final int VALUE_2_14 = 2;
    public static final int VALUE_65032 = 65032;
    /**
     * Duplicates VERSION_KEY; both hold "version".
     */
    public static final String VERSION_KEY_2 = "version";
    public static final int VALUE_9_5 = 9;
    public static final int VALUE_2066 = 2066;
    public static final int VALUE_8011 = 8011;
    public static final int VALUE_8228 = 8228;
    public static final int VALUE_36885 = 36885;
    public static final int VALUE_36937 = 36937;
    public static final String INTERVAL_PREFIX = "Interval=";
    public static final int VALUE_3_7 = 3;
    public static final int VALUE_3044 = 3044;
    public static final int VALUE_3131 = 3131;
    public static final int VALUE_1_13 = 1;
    public static final String SB_XD_JGKH_JBRXM_KEY = "sb_xd_jgkh_jbrxm";
    public static final int VALUE_32 = 32;
    public static final String TEXT_US = "US";
    public static final String TEXT_SGT_LOWER = "sgt";
    public static final String TEXT_304 = "304";
    /**
     * The four letters n, u, l, l, not a null reference. String.valueOf((Object) null) and string
     * concatenation with null produce exactly this text, so equals(NULL_TEXT) detects a value that
     * went through such a conversion. A real null still needs its own == null check.
     */
    public static final String NULL_TEXT = "null";
    public static final String ORDER_VERSION_QS_KEY = "order_version_qs";
    public static final String TEXT_MACD = "MACD";
    public static final int VALUE_6645 = 6645;
    public static final int VALUE_1803 = 1803;
    public static final String TEXT_899002 = "899002";
    public static final int VALUE_4498 = 4498;
    public static final int VALUE_30_3 = 30;
    public static final int VALUE_4_7 = 4;
    public static final int VALUE_65033 = 65033;
    public static final String OPTION_KEY_2 = "option";
    public static final int VALUE_12_4 = 12;
    public static final int VALUE_2067 = 2067;
    public static final int VALUE_8012 = 8012;
    public static final int VALUE_8229 = 8229;
    public static final int VALUE_36886 = 36886;
    public static final int VALUE_36938 = 36938;
    public static final String GPINT_PREFIX = "GPInt=";
    public static final int VALUE_4_8 = 4;
    public static final int VALUE_3048 = 3048;
    public static final int VALUE_3132 = 3132;
    public static final int VALUE_2_15 = 2;
    public static final String SB_XD_JGKH_JBRSJ_KEY = "sb_xd_jgkh_jbrsj";
    public static final int VALUE_64 = 64;
    public static final String TEXT_GUI = "\u8d35";
    public static final String TEXT_HGT_LOWER = "hgt";
    public static final String TEXT_16 = "16";
    /**
     * Two hyphens; DASH_TEXT_2 holds the same text. Neither parses as a number, so
     * Double.parseDouble on it throws NumberFormatException.
     */
    public static final String DASH_TEXT = "--";
    public static final String TEST_VERSION_KEY = "testver";
    /**
     * Digits followed by an escaped character, so Integer.parseInt on the whole string throws.
     * Reading the number requires cutting off the last character first, and TEXT_100_RI through
     * TEXT_5_RI have the same shape.
     */
    public static final String TEXT_250_RI = "250\u65e5";
    public static final int VALUE_6098 = 6098;
    public static final int VALUE_2010 = 2010;
    public static final int VALUE_8000_2 = 8000;
    public static final int VALUE_6031 = 6031;
    public static final int VALUE_31_2 = 31;
    public static final int VALUE_4_9 = 4;
    public static final int VALUE_65034 = 65034;
    public static final String FILENAME_KEY_2 = "filename";
    public static final int VALUE_3_8 = 3;
    public static final int VALUE_2068 = 2068;
    public static final int VALUE_8013 = 8013;
    public static final int VALUE_8230 = 8230;
    public static final int VALUE_36887 = 36887;
    public static final int VALUE_36939 = 36939;
    public static final String ADDR_PREFIX = "Addr=";
    public static final int VALUE_5_4 = 5;
    public static final int VALUE_3053 = 3053;
    public static final int VALUE_3133 = 3133;
    public static final String FIRSTPAGE_KEY = "firstpage";
    public static final String SB_XD_JGKH_JBRZJHM_KEY = "sb_xd_jgkh_jbrzjhm";
    public static final int VALUE_128 = 128;
    public static final String TEXT_CHUANG = "\u521b";
    public static final String SGT_ZHISHI_KEY = "sgt_zhishi";
    public static final String TEXT_339 = "339";
    public static final String CAN_BE_PAUSED_KEY = "can_be_paused";
    public static final String BRANCH_NAME_KEY = "branchname";
    public static final String TEXT_100_RI = "100\u65e5";
    public static final int VALUE_6099 = 6099;
    public static final int VALUE_20110 = 20110;
    public static final int VALUE_3997 = 3997;
    public static final int VALUE_6032 = 6032;
    public static final int VALUE_32_2 = 32;
    public static final int VALUE_4_10 = 4;
    public static final int VALUE_65035 = 65035;
    public static final String URL_KEY_2 = "url";
    public static final int VALUE_8_5 = 8;
    public static final int VALUE_2069 = 2069;
    public static final int VALUE_8014 = 8014;
    public static final int VALUE_8231 = 8231;
    public static final int VALUE_36888 = 36888;
    public static final int VALUE_36940 = 36940;
    public static final String PORT_PREFIX = "Port=";
    public static final int VALUE_0_6 = 0;
    public static final int VALUE_2610 = 2610;
    public static final int VALUE_3140 = 3140;
    public static final String DATA_KEY = "data";
    public static final String SB_XD_JGKH_JBRZJLX_KEY = "sb_xd_jgkh_jbrzjlx";
    public static final int VALUE_256 = 256;
    public static final String TEXT_YOU = "\u4f18";
    public static final String HGT_ZHISHI_KEY = "hgt_zhishi";
    public static final String TEXT_191 = "191";
    /**
     * Upper case, unlike the lower-case keys around it. equals is case-sensitive, so "fxjs" does
     * not match; equalsIgnoreCase does.
     */
    public static final String FXJS_TEXT = "FXJS";
    public static final String SHOW_DISCLAIMER_KEY = "show_disclaimer";
    public static final String TEXT_60_RI = "60\u65e5";
    public static final int VALUE_6815 = 6815;
    public static final int VALUE_2019 = 2019;
    public static final int VALUE_3998 = 3998;
    public static final int VALUE_NEG1_4 = -1;
    public static final int VALUE_33 = 33;
    public static final int VALUE_4_11 = 4;
    public static final int VALUE_65036 = 65036;
    public static final String START_DATE_KEY = "startDate";
    public static final String TEXT_113 = "113";
    public static final int VALUE_2070 = 2070;
    public static final int VALUE_8015 = 8015;
    public static final int VALUE_8233 = 8233;
    public static final int VALUE_36889 = 36889;
    public static final int VALUE_36941 = 36941;
    public static final int VALUE_6000_2 = 6000;
    public static final int VALUE_1_14 = 1;
    public static final int VALUE_2611 = 2611;
    public static final int VALUE_3141 = 3141;
    public static final String POSITION_KEY = "position";
    public static final String SB_XD_YHLCRG_HISPC_KEY = "sb_xd_yhlcrg_hispc";
    public static final int VALUE_512 = 512;
    public static final String TEXT_GAO_ZHI_YA = "\u9ad8\u8d28\u62bc";
    public static final int VALUE_73 = 73;
    public static final String TEXT_33 = "33";
    public static final String TEXT_TS = "TS";
    /**
     * Declared long, so System.currentTimeMillis() + DURATION_500_MS stays in long arithmetic.
     * Assigning it to an int variable needs an explicit cast.
     */
    public static final long DURATION_500_MS = 500L;
    /**
     * A bare "sp" with no underscore. startsWith(SP_PREFIX) matches "sp_area" and "spcode" but not
     * "_sp_device_id", because the keys with a leading underscore start with '_'.
     */
    public static final String SP_PREFIX = "sp";
    public static final String TEXT_30_RI = "30\u65e5";
    public static final int VALUE_NEG1_5 = -1;
    public static final int VALUE_20033 = 20033;
    public static final int VALUE_4015 = 4015;
    public static final int VALUE_0_7 = 0;
    public static final int VALUE_34 = 34;
    public static final int VALUE_8_6 = 8;
    public static final int VALUE_65037 = 65037;
    public static final String END_DATE_KEY = "endDate";
    public static final String TEXT_101 = "101";
    public static final int VALUE_2071 = 2071;
    public static final int VALUE_8016 = 8016;
    public static final int VALUE_8234 = 8234;
    public static final int VALUE_36890 = 36890;
    public static final int VALUE_36942 = 36942;
    public static final String GID_PREFIX = "GID=";
    public static final int VALUE_2_16 = 2;
    public static final int VALUE_2615 = 2615;
    public static final int VALUE_3142 = 3142;
    public static final String HANGQING_PAGE_KEY = "hangqingpage";
    public static final String SB_XD_YHLCRG_HISPN_KEY = "sb_xd_yhlcrg_hispn";
    public static final int VALUE_1024_2 = 1024;
    public static final String TEXT_SHANG_HK = "\u6caaHK";
    public static final int VALUE_153 = 153;
    public static final String TEXT_85 = "85";
    public static final String TEXT_PUTONG = "\u666e\u901a";
    /**
     * Forty hexadecimal digits, upper case, with no separators. equals against a fingerprint
     * written in lower case or with colons between byte pairs returns false, so any compared value
     * must use the same form, or the comparison must normalize case and strip separators first.
     */
    public static final String SHA1_FINGERPRINT = "77F14AEABB5620A3B98BC0008DC4E4650EC61F35";
    public static final String SP_AREA_KEY = "sp_area";
    public static final String TEXT_10_RI = "10\u65e5";
    public static final int VALUE_2653 = 2653;
    public static final int VALUE_3081 = 3081;
    public static final int VALUE_4013 = 4013;
    public static final int VALUE_NEG1_6 = -1;
    public static final int VALUE_35 = 35;
    public static final String REQ_STOCKCODE_KEY = "reqStockcode";
    public static final int VALUE_65038 = 65038;
    public static final int VALUE_2000_2 = 2000;
    public static final int VALUE_3_9 = 3;
    public static final int VALUE_2072 = 2072;
    public static final int VALUE_8017 = 8017;
    public static final int VALUE_8235 = 8235;
    public static final int VALUE_36891 = 36891;
    public static final int VALUE_36943 = 36943;
    public static final String FIRST_LOGIN_PREFIX = "FirstLogin=";
    public static final int VALUE_1_15 = 1;
    public static final int VALUE_2630 = 2630;
    public static final int VALUE_3143 = 3143;
    public static final String PUSH_APP_ID = "YOUR_PUSH_APP_ID";
    public static final String SB_XD_YHLCRG_HISPCY_KEY = "sb_xd_yhlcrg_hispcy";
    public static final int VALUE_2048_2 = 2048;
    public static final String TEXT_SHEN_HK = "\u6df1HK";
    public static final int VALUE_2_17 = 2;
    public static final String TEXT_322_2 = "322";
    public static final String TEXT_XINYONG = "\u4fe1\u7528";
    public static final String APP_TAG = "hexinapp";
    public static final String SP_AREA_NAME_KEY = "sp_area_name";
    public static final String TEXT_5_RI = "5\u65e5";
    public static final int VALUE_2649 = 2649;
    public static final int VALUE_3810 = 3810;
    public static final int VALUE_4012 = 4012;
    public static final int VALUE_0_8 = 0;
    public static final int VALUE_36_2 = 36;
    public static final String DASH_SEPARATOR = "-";
    public static final int VALUE_65039 = 65039;
    public static final int VALUE_2000_3 = 2000;
    public static final int VALUE_2_18 = 2;
    public static final int VALUE_2073 = 2073;
    public static final int VALUE_8018 = 8018;
    public static final int VALUE_8249 = 8249;
    public static final int VALUE_36892 = 36892;
    public static final int VALUE_36944 = 36944;
    public static final int VALUE_121 = 121;
    public static final int VALUE_2_19 = 2;
    public static final int VALUE_2634 = 2634;
    public static final int VALUE_3144 = 3144;
    public static final String PUSH_APP_KEY = "YOUR_PUSH_APP_KEY";
    public static final String SB_XD_YHLCRG_HISPCYCODE_KEY = "sb_xd_yhlcrg_hispcycode";
    public static final int VALUE_4096_3 = 4096;
    public static final String TEXT_CDR = "CDR";
    /**
     * The character '1', whose numeric code is 49, not the int 1. CHAR_1 == 1 is false, while
     * CHAR_1 - '0' gives 1. Comparing it with a String needs String.valueOf(CHAR_1) or charAt(0).
     */
    public static final char CHAR_1 = '1';
    public static final String TEXT_89 = "89";
    /**
     * An HTTP header name. HTTP treats header names without regard to case, but Java maps built
     * from headers may not, so lookups should use this exact spelling.
     */
    public static final String X_REQUESTED_WITH = "X-Requested-With";
    public static final int VALUE_0_9 = 0;
    public static final String SMSCONF_VER_KEY = "smsconfver";
    public static final int VALUE_6626 = 6626;
    public static final int VALUE_2650 = 2650;
    public static final int VALUE_3082 = 3082;
    public static final int VALUE_4019 = 4019;
    public static final int VALUE_0_10 = 0;
    public static final int VALUE_37 = 37;
    /**
     * Carriage return plus line feed. CRLF_LINE_2 holds the same two characters, and LF_TEXT holds
     * only the line feed, so text split on "\r\n" keeps any lone "\n" inside its parts.
     */
    public static final String CRLF_LINE = "\r\n";
    public static final int VALUE_65040 = 65040;
    public static final int VALUE_2001 = 2001;
    public static final int VALUE_1_16 = 1;
    public static final int VALUE_2074 = 2074;
    public static final int VALUE_8019 = 8019;
    public static final int VALUE_8237 = 8237;
    public static final int VALUE_36893 = 36893;
    public static final int VALUE_37063 = 37063;
    public static final int VALUE_152 = 152;
    public static final int VALUE_3_10 = 3;
    public static final int VALUE_2616 = 2616;
    public static final int VALUE_3146 = 3146;
    public static final int VALUE_48 = 48;
    public static final String SB_XD_YHLCRG_HISRGA_KEY = "sb_xd_yhlcrg_hisrga";
    public static final int VALUE_8192_2 = 8192;
    public static final String TEXT_CHUANGXIN = "\u521b\u65b0";
    /**
     * Thirty minutes in milliseconds: 30 × 60 × 1000 = 1,800,000. Being long, it can be added to
     * epoch milliseconds without int overflow.
     */
    public static final long DURATION_30_MIN_MS = 1800000L;
    public static final String TEXT_302 = "302";
    public static final String NEED_HQ_LOGIN_KEY = "needHQLogin";
    /**
     * Not final and with no initializer, so it holds 0.0f until some code assigns it. All callers
     * share the one value. Since the field is not volatile, a write on one thread is guaranteed to
     * be seen by another only through some other synchronization.
     */
    public static float FLOAT_VALUE;
    public static final String DEV_KEY = "dev";
    public static final int VALUE_6627 = 6627;
    public static final int VALUE_2652 = 2652;
    public static final int VALUE_3083 = 3083;
    public static final int VALUE_4038 = 4038;
    public static final int VALUE_NEG1_7 = -1;
    public static final int VALUE_38 = 38;
    public static final String LF_TEXT = "\n";
    public static final int VALUE_65041 = 65041;
    public static final int VALUE_2002 = 2002;
    public static final int VALUE_0_11 = 0;
    public static final int VALUE_2075 = 2075;
    public static final int VALUE_8020 = 8020;
    public static final int VALUE_8238 = 8238;
    public static final int VALUE_36894 = 36894;
    public static final int VALUE_657913 = 657913;
    public static final int VALUE_150 = 150;
    public static final int VALUE_4_12 = 4;
    public static final int VALUE_2607_2 = 2607;
    public static final int VALUE_3147 = 3147;
    public static final int VALUE_55 = 55;
    public static final String SB_XD_YHLCRG_HISA_KEY = "sb_xd_yhlcrg_hisa";
    public static final int VALUE_16384_2 = 16384;
    public static final String TEXT_HU_LUN = "\u6caa\u4f26";
    /**
     * One second in milliseconds as a long, twice DURATION_500_MS.
     */
    public static final long DURATION_1000_MS = 1000L;
    public static final String TEXT_12 = "12";
    public static final int VALUE_48_2 = 48;
    /**
     * Mutable shared float like FLOAT_VALUE, also 0.0f until assigned.
     */
    public static float FLOAT_VALUE_2;
    public static final String DEBUG_MODE_KEY = "debugmode";
    public static final int VALUE_6628 = 6628;
    public static final int VALUE_2654 = 2654;
    public static final int VALUE_3084 = 3084;
    public static final int VALUE_4039 = 4039;
    public static final int VALUE_NEG1_8 = -1;
    public static final int VALUE_39 = 39;
    public static final int VALUE_30_4 = 30;
    public static final int VALUE_65056 = 65056;
    public static final int VALUE_2014 = 2014;
    public static final int VALUE_720 = 720;
    public static final int VALUE_2076 = 2076;
    public static final int VALUE_8021 = 8021;
    public static final int VALUE_8250 = 8250;
    public static final int VALUE_36895 = 36895;
    public static final int VALUE_37064 = 37064;
    public static final int VALUE_2000_4 = 2000;
    public static final int VALUE_5_5 = 5;
    public static final int VALUE_2606 = 2606;
    public static final int VALUE_3150 = 3150;
    public static final String XYYYB_KEY = "xyyyb";
    public static final String SB_XD_YHLCRG_HISWP_KEY = "sb_xd_yhlcrg_hiswp";
    public static final int VALUE_32768_2 = 32768;
    public static final String TEXT_K = "K";
    public static final int VALUE_0_12 = 0;
    public static final String TEXT_700 = "700";
    public static final int VALUE_49 = 49;
    public static final String TEXT_0 = "0";
    public static final String IGNORE_AUTH_MODE_KEY = "ignoreauthmode";
    public static final int VALUE_6629 = 6629;
    public static final int VALUE_2670 = 2670;
    public static final int VALUE_3085 = 3085;
    public static final int VALUE_4029 = 4029;
    public static final int VALUE_NEG1_9 = -1;
    public static final int VALUE_40 = 40;
    /**
     * Opens an HTML font tag up to the value's opening quote. TAG_ATTR_END closes the quote and
     * the tag, and FONT_CLOSE_TAG ends the element, so FONT_SIZE_PREFIX + "3" + TAG_ATTR_END + "x"
     * + FONT_CLOSE_TAG gives <font size="3">x</font>.
     */
    public static final String FONT_SIZE_PREFIX = "<font size=\"";
    public static final int VALUE_65042 = 65042;
    public static final int VALUE_3000 = 3000;
    public static final int VALUE_480 = 480;
    public static final int VALUE_2102 = 2102;
    public static final int VALUE_8022 = 8022;
    public static final int VALUE_8250_2 = 8250;
    public static final int VALUE_36896 = 36896;
    public static final int VALUE_37064_2 = 37064;
    public static final int VALUE_120_2 = 120;
    public static final int VALUE_6_4 = 6;
    public static final int VALUE_34054 = 34054;
    public static final int VALUE_3151 = 3151;
    public static final int VALUE_4816 = 4816;
    public static final int VALUE_1_17 = 1;
    public static final int VALUE_65536 = 65536;
    public static final String TEXT_KC = "KC";
    public static final int VALUE_1_18 = 1;
    public static final String TEXT_701 = "701";
    public static final int VALUE_34304 = 34304;
    public static final int VALUE_6_5 = 6;
    public static final String NAME_KEY = "name";
    public static final int VALUE_6236 = 6236;
    public static final int VALUE_2671 = 2671;
    public static final int VALUE_3086 = 3086;
    public static final int VALUE_4021 = 4021;
    public static final String EMPTY_STRING = "";
    public static final int VALUE_41_2 = 41;
    /**
     * Same shape as FONT_SIZE_PREFIX, for the color attribute. FONT_COLOR_PREFIX + "#ff0000" +
     * TAG_ATTR_END + "x" + FONT_CLOSE_TAG gives <font color="#ff0000">x</font>.
     */
    public static final String FONT_COLOR_PREFIX = "<font color=\"";
    public static final int VALUE_65043 = 65043;
    public static final int VALUE_3000_2 = 3000;
    public static final int VALUE_320 = 320;
    public static final int VALUE_2103 = 2103;
    public static final int VALUE_8028 = 8028;
    public static final int VALUE_8251 = 8251;
    public static final int VALUE_36897 = 36897;
    public static final int VALUE_37065 = 37065;
    public static final int VALUE_2_20 = 2;
    public static final int VALUE_3888 = 3888;
    public static final int VALUE_3152 = 3152;
    public static final String TEXT_0_2 = "0";
    public static final int VALUE_2_21 = 2;
    public static final int VALUE_131072_2 = 131072;
    public static final String TEXT_KR = "KR";
    public static final char CHAR_1_2 = '1';
    public static final String TEXT_39 = "39";
    public static final String CLIENT_PHYSICAL_RETURN_KEY = "clientPhysicalReturn";
    public static final int VALUE_180 = 180;
    public static final String IP_KEY = "ip";
    public static final int VALUE_6237 = 6237;
    public static final int VALUE_2672 = 2672;
    public static final int VALUE_3087 = 3087;
    public static final int VALUE_4030 = 4030;
    public static final String DASH_TEXT_2 = "--";
    public static final int VALUE_42 = 42;
    /**
     * Closes the element opened with FONT_SIZE_PREFIX or FONT_COLOR_PREFIX. Each opening needs one
     * of these, or the rest of the markup falls inside the font element.
     */
    public static final String FONT_CLOSE_TAG = "</font>";
    public static final int VALUE_65044 = 65044;
    public static final int VALUE_3002 = 3002;
    /**
     * Ends with the query parameter name and its '=', so the caller appends only the value.
     * Appending 123 produces a URL ending in "seq=123", and non-numeric values would need URL
     * encoding first.
     */
    public static final String NEWS_ARTICLE_URL_PREFIX = "http://eq.newsdesk.example/news/article.php?seq=";
    public static final int VALUE_2282 = 2282;
    public static final int VALUE_8030 = 8030;
    public static final int VALUE_8252 = 8252;
    public static final int VALUE_36898 = 36898;
    public static final int VALUE_37066 = 37066;
    public static final String NEWS_HOST = "news.newsdesk.example";
    public static final int VALUE_4_13 = 4;
    public static final int VALUE_2623 = 2623;
    public static final int VALUE_3153 = 3153;
    public static final String TEXT_1_2 = "1";
    public static final int VALUE_3_11 = 3;
    public static final int VALUE_262144_2 = 262144;
    public static final String TEXT_KRC = "KRC";
    public static final int VALUE_38_2 = 38;
    public static final String TEXT_113_2 = "113";
    public static final int VALUE_0_13 = 0;
    public static final String TEXT_100 = "100";
    public static final String TCP_PORT_KEY = "tcp_port";
    public static final int VALUE_6238 = 6238;
    public static final int VALUE_2673 = 2673;
    public static final int VALUE_3088 = 3088;
    public static final int VALUE_4041 = 4041;
    public static final String EMPTY_STRING_2 = "";
    public static final int VALUE_43 = 43;
    /**
     * A double quote followed by '>'. It closes both the attribute value and the opening tag
     * started by the font prefixes.
     */
    public static final String TAG_ATTR_END = "\">";
    public static final int VALUE_65045 = 65045;
    public static final int VALUE_3003 = 3003;
    public static final String USERINFO_MOBILE_RECORD_KEY = "sp_userinfo_mobile_record";
    public static final int VALUE_2299 = 2299;
    public static final int VALUE_8032 = 8032;
    public static final int VALUE_8253 = 8253;
    public static final int VALUE_36899 = 36899;
    public static final int VALUE_37067 = 37067;
    /**
     * Host and path with no scheme in front. Code that passes it to a URL parser needs a scheme
     * prepended, or parsing fails.
     */
    public static final String TEST_INFO_URL = "testm.newsdesk.example/mobile/info";
    public static final int VALUE_6_6 = 6;
    public static final int VALUE_2686 = 2686;
    public static final int VALUE_3154 = 3154;
    public static final String TEXT_2 = "2";
    public static final int VALUE_4_14 = 4;
    public static final int VALUE_512_2 = 512;
    public static final String TEXT_GANGGUTONG = "\u6e2f\u80a1\u901a";
    public static final int VALUE_39_2 = 39;
    public static final String TEXT_91 = "91";
    public static final int VALUE_1_19 = 1;
    public static final String TEXT_101_2 = "101";
    public static final String HTTP_PORT_KEY = "http_port";
    public static final int VALUE_3004 = 3004;
    public static final int VALUE_2658 = 2658;
    public static final int VALUE_3089 = 3089;
    public static final int VALUE_4043_2 = 4043;
    public static final String EMPTY_STRING_3 = "";
    public static final int VALUE_44 = 44;
    /**
     * An HTML entity. It renders as one non-breaking space only where the text is interpreted as
     * HTML, and as six literal characters elsewhere.
     */
    public static final String NBSP_TEXT = "&nbsp;";
    public static final int VALUE_65046 = 65046;
    public static final int VALUE_3004_2 = 3004;
    public static final String SP_NEW_SHOWTIMES_KEY = "_sp_new_showtimes";
    public static final int VALUE_2201 = 2201;
    public static final int VALUE_8023 = 8023;
    public static final int VALUE_8254 = 8254;
    public static final int VALUE_36900 = 36900;
    public static final int VALUE_37068 = 37068;
    /**
     * Host name only, like NEWS_HOST, so a scheme must be added before use as a URL.
     */
    public static final String FOCUS_HOST = "focus.newsdesk.example";
    public static final int VALUE_1_20 = 1;
    public static final int VALUE_3681 = 3681;
    public static final int VALUE_3155 = 3155;
    public static final int VALUE_1_21 = 1;
    public static final int VALUE_5_6 = 5;
    public static final int VALUE_1048576 = 1048576;
    public static final String TEXT_SHENGANGTONG = "\u6df1\u80a1\u901a";
    public static final int VALUE_40_2 = 40;
    public static final String TEXT_35 = "35";
    public static final int VALUE_2_22 = 2;
    public static final String TEXT_102 = "102";
    public static final String ENABLE_KEY = "enable";
    public static final int VALUE_3012 = 3012;
    public static final int VALUE_2666 = 2666;
    public static final int VALUE_3090 = 3090;
    public static final int VALUE_4044 = 4044;
    public static final String EMPTY_STRING_4 = "";
    public static final int VALUE_45 = 45;
    /**
     * An HTML line break, as opposed to LF_TEXT. In HTML rendering, "\n" is treated as whitespace,
     * so only this tag forces a new line.
     */
    public static final String BR_TAG = "<br>";
    public static final int VALUE_65047 = 65047;
    public static final int VALUE_3005 = 3005;
    public static final String SP_AUTO_ROTATE_KEY = "_sp_auto_rotate";
    public static final int VALUE_NEG1_10 = -1;
    public static final int VALUE_8024 = 8024;
    public static final int VALUE_8255 = 8255;
    public static final int VALUE_36901 = 36901;
    public static final int VALUE_37069 = 37069;
    public static final char CHAR_1_3 = '1';
    public static final int VALUE_2_23 = 2;
    public static final int VALUE_5000 = 5000;
    public static final int VALUE_3156 = 3156;
    public static final int VALUE_2_24 = 2;
    public static final int VALUE_6_7 = 6;
    public static final int VALUE_2097152_2 = 2097152;
    public static final String TEXT_SHANGHAI_GT = "\u6caa\u80a1\u901a";
    public static final String TEXT_888880 = "888880";
    public static final String TEXT_230 = "230";
    /**
     * A format string with one %s slot. String.format(FONT_RED_FORMAT, "x") gives <font
     * color='#e83030'>x</font>. Uses single quotes around the color, unlike FONT_COLOR_PREFIX,
     * which uses double quotes.
     */
    public static final String FONT_RED_FORMAT = "<font color='#e83030'>%s</font>";
    public static final String TEXT_103 = "103";
    public static final String VISIBLE_KEY = "visible";
    public static final int VALUE_3080 = 3080;
    public static final int VALUE_2667 = 2667;
    public static final int VALUE_3091 = 3091;
    public static final int VALUE_4045 = 4045;
    public static final int VALUE_32_3 = 32;
    public static final int VALUE_46 = 46;
    /**
     * Opens bold text, and BOLD_CLOSE_TAG ends it, so BOLD_OPEN_TAG + "x" + BOLD_CLOSE_TAG gives
     * <b>x</b>.
     */
    public static final String BOLD_OPEN_TAG = "<b>";
    public static final int VALUE_65048 = 65048;
    public static final int VALUE_3006 = 3006;
    public static final String SP_QUITWEITUO_TIMEOUT_KEY = "_sp_quitweituo_timeout";
    public static final int VALUE_2205 = 2205;
    public static final int VALUE_8025 = 8025;
    public static final int VALUE_8256 = 8256;
    public static final int VALUE_36902 = 36902;
    public static final int VALUE_37070 = 37070;
    public static final int VALUE_11_3 = 11;
    public static final int VALUE_3_12 = 3;
    public static final int VALUE_2631 = 2631;
    public static final int VALUE_3157 = 3157;
    public static final int VALUE_3_13 = 3;
    public static final int VALUE_7_4 = 7;
    public static final int VALUE_4194304_2 = 4194304;
    /**
     * Ends with a percent sign. Passed as the format string of String.format, the trailing '%'
     * throws UnknownFormatConversionException, while passing it as the argument to a %s slot
     * inserts it unchanged.
     */
    public static final String PERCENT_20_TEXT = "\u00b120%";
    public static final String TEXT_131990 = "131990";
    public static final String TEXT_13 = "13";
    public static final String TEXT_301_2 = "301";
    public static final String VIP_KEY = "vip";
    public static final int VALUE_3081_2 = 3081;
    public static final int VALUE_2678 = 2678;
    public static final int VALUE_3092 = 3092;
    public static final int VALUE_4049 = 4049;
    public static final String EMPTY_STRING_5 = "";
    public static final int VALUE_47 = 47;
    public static final String BOLD_CLOSE_TAG = "</b>";
    public static final int VALUE_65049 = 65049;
    public static final int VALUE_3007 = 3007;
    public static final String SP_LETTER_MAXID_KEY = "_sp_letter_maxid";
    public static final String SYN_TIME_AFTER_AUTH_KEY = "_sp_syn_time_after_auth_success";
    public static final int VALUE_8026 = 8026;
    public static final int VALUE_8257 = 8257;
    public static final int VALUE_36903 = 36903;
    public static final int VALUE_37071 = 37071;
    public static final int VALUE_15_3 = 15;
    public static final int VALUE_0_14 = 0;
    public static final int VALUE_2122 = 2122;
    public static final int VALUE_3158 = 3158;
    public static final int VALUE_2642 = 2642;
    public static final String MAST_SERVER_LIST_KEY = "mast_server_list";
    /**
     * Equals 1 << 23, followed by VALUE_16777216 (1 << 24), VALUE_33554432 (1 << 25) and
     * VALUE_67108864 (1 << 26), each one bit higher.
     */
    public static final int VALUE_8388608 = 8388608;
    public static final int VALUE_0_15 = 0;
    public static final String TEXT_HK_2 = "HK";
    public static final String TEXT_36 = "36";
    public static final String TEXT_302_2 = "302";
    public static final String NET_LOWER = "net";
    public static final int VALUE_3019_2 = 3019;
    public static final int VALUE_2681 = 2681;
    public static final int VALUE_3093 = 3093;
    public static final int VALUE_4038_2 = 4038;
    public static final int VALUE_NEG1_11 = -1;
    public static final int VALUE_48_3 = 48;
    public static final int VALUE_65000 = 65000;
    public static final int VALUE_65050 = 65050;
    public static final int VALUE_3008 = 3008;
    public static final String SP_RZRQ_RELOGIN_ACCOUNT_KEY = "_sp_save_rzrq_relogin_account";
    public static final String SP_TABLE_KEY = "_sp_hexin_table";
    public static final int VALUE_8027 = 8027;
    public static final int VALUE_8258 = 8258;
    public static final int VALUE_36904 = 36904;
    public static final int VALUE_37072 = 37072;
    public static final int VALUE_17_3 = 17;
    public static final int VALUE_1_22 = 1;
    public static final int VALUE_2945 = 2945;
    public static final int VALUE_3159 = 3159;
    public static final int VALUE_3061 = 3061;
    public static final int VALUE_16777216 = 16777216;
    public static final int VALUE_1_23 = 1;
    /**
     * Contains '$', which has meaning in the replacement text of replaceAll and replaceFirst,
     * where it introduces a group reference. Passing it there needs
     * Matcher.quoteReplacement(TEXT_HKD).
     */
    public static final String TEXT_HKD = "HK$";
    public static final String TEXT_199 = "199";
    public static final String TEXT_303 = "303";
    public static final String SERVER_TYPE_KEY = "server_type";
    public static final int VALUE_3090_2 = 3090;
    public static final int VALUE_2679 = 2679;
    public static final int VALUE_3094 = 3094;
    public static final int VALUE_4020 = 4020;
    /**
     * Parses to -1 with Integer.parseInt. TEXT_NEG1_2 holds the same text.
     */
    public static final String TEXT_NEG1 = "-1";
    public static final int VALUE_49_2 = 49;
    public static final int VALUE_65000_2 = 65000;
    public static final int VALUE_65051 = 65051;
    public static final int VALUE_3009_2 = 3009;
    public static final String SP_RZRQ_JIAOYI_KEY = "_sp_save_rzrq_login_account_by_jiaoyi";
    public static final String SP_READED_PUSH_KEY = "_sp_readed_push_msgids";
    public static final int VALUE_8034 = 8034;
    public static final int VALUE_8259 = 8259;
    public static final int VALUE_36905 = 36905;
    public static final int VALUE_37073 = 37073;
    public static final int VALUE_19_2 = 19;
    public static final int VALUE_2_25 = 2;
    public static final int VALUE_2963 = 2963;
    public static final int VALUE_3160 = 3160;
    public static final int VALUE_0_16 = 0;
    public static final String QSINFO_KEY = "QSINFO";
    public static final int VALUE_33554432 = 33554432;
    public static final int VALUE_2_26 = 2;
    /**
     * A double, so multiplying by 100 gives a value close to 78.95 but not exactly it, because
     * 0.7895 has no exact binary form. Comparisons with it should allow a small tolerance.
     * RATIO_0_7895_2 repeats it.
     */
    public static final double RATIO_0_7895 = 0.7895;
    public static final String TEXT_195 = "195";
    public static final String TEXT_304_2 = "304";
    public static final String SERVER_KEY = "server";
    public static final int VALUE_3027_2 = 3027;
    public static final int VALUE_2659 = 2659;
    public static final int VALUE_3805 = 3805;
    public static final int VALUE_4058 = 4058;
    public static final int VALUE_NEG3 = -3;
    public static final int VALUE_50 = 50;
    public static final int VALUE_65001 = 65001;
    public static final int VALUE_65052 = 65052;
    public static final int VALUE_3010 = 3010;
    public static final String SP_WT_LOGIN_ACCOUNT_KEY = "_sp_save_wt_login_account";
    public static final String CBAS_SESSION_INFO_KEY = "sp_cbas_session_info";
    public static final int VALUE_8042 = 8042;
    public static final int VALUE_8260 = 8260;
    public static final int VALUE_36906 = 36906;
    public static final int VALUE_37074 = 37074;
    public static final int VALUE_21_2 = 21;
    public static final int VALUE_3_14 = 3;
    public static final int VALUE_2964 = 2964;
    public static final int VALUE_3161 = 3161;
    public static final int VALUE_1_24 = 1;
    public static final String TEXT_0_3 = "0";
    public static final int VALUE_67108864 = 67108864;
    public static final int VALUE_3_15 = 3;
    public static final double RATIO_0_7895_2 = 0.7895;
    public static final String TEXT_75 = "75";
    public static final String TEXT_305 = "305";
    /**
     * A single '#', which is not special in a regex. A split on it treats "##" as two separators,
     * with an empty part between them.
     */
    public static final String HASH_SIGN = "#";
    public static final int VALUE_3028 = 3028;
    public static final int VALUE_2660 = 2660;
    public static final int VALUE_3100_2 = 3100;
    public static final int VALUE_3999 = 3999;
    public static final int VALUE_1_25 = 1;
    public static final String CRLF_LINE_2 = "\r\n";
    public static final int VALUE_65002 = 65002;
    public static final int VALUE_65053 = 65053;
    public static final int VALUE_3011 = 3011;
    public static final String SP_STOCK_OPTION_RELOGIN_KEY = "_sp_save_stock_option_relogin_account";
    public static final String SP_DYNAMIC_SERVER_KEY = "_sp_dynamic_server_address";
    public static final int VALUE_8199 = 8199;
    public static final int VALUE_8261 = 8261;
    public static final int VALUE_36907 = 36907;
    public static final int VALUE_37075 = 37075;
    public static final int VALUE_22_2 = 22;
    public static final int VALUE_4_15 = 4;
    public static final int VALUE_2966 = 2966;
    public static final int VALUE_3162 = 3162;
    public static final int VALUE_2_27 = 2;
    public static final String TEXT_1_3 = "1";
    public static final int VALUE_NEG1_12 = -1;
    /**
     * Equals 0xFF. Masking a byte with it, as in b & VALUE_255, turns a byte of -1 into the int
     * 255, giving its unsigned value.
     */
    public static final int VALUE_255 = 255;
    public static final String EMPTY_STRING_6 = "";
    public static final String TEXT_15 = "15";
    public static final String TEXT_306 = "306";
    /**
     * Begins the "Id=" family with PAGE_ID_PREFIX and COMPONENT_ID_PREFIX. Unlike the CRLF-led
     * prefixes, these carry no line break, so the caller supplies any separator between pairs.
     */
    public static final String FRAME_ID_PREFIX = "frameId=";
    public static final int VALUE_3029 = 3029;
    public static final int VALUE_2684 = 2684;
    public static final int VALUE_3101 = 3101;
    public static final int VALUE_4000 = 4000;
    public static final int VALUE_2_28 = 2;
    /**
     * Lower-case "reqtype" in contrast with the camel-cased "reqPage" and "reqPageCount" prefixes.
     * Each line name must be matched with its own case.
     */
    public static final String REQTYPE_LINE_PREFIX = "\r\nreqtype=";
    public static final int VALUE_65003 = 65003;
    public static final int VALUE_65054 = 65054;
    public static final int VALUE_3012_2 = 3012;
    public static final String WT_LOGIN_DIALOG_CHECKED_KEY = "sp_dbphz_wt_login_dialog_is_checked";
    public static final String SP_SH_GDZH_KEY = "_sp_sh_gdzh";
    public static final int VALUE_8200 = 8200;
    public static final int VALUE_8266 = 8266;
    public static final int VALUE_36908 = 36908;
    public static final int VALUE_37076 = 37076;
    public static final int VALUE_23_2 = 23;
    public static final int VALUE_5_7 = 5;
    public static final int VALUE_2967 = 2967;
    public static final int VALUE_3163 = 3163;
    public static final int VALUE_10_5 = 10;
    public static final String TEXT_NEG1_2 = "-1";
    public static final int VALUE_1_26 = 1;
    public static final int VALUE_24_2 = 24;
    /**
     * A double constant of 1.0. Dividing by it or multiplying with it forces floating-point
     * arithmetic: 3 / 2 is 1, but 3 * DOUBLE_ONE / 2 is 1.5.
     */
    public static final double DOUBLE_ONE = 1.0;
    public static final String TEXT_29 = "29";
    public static final String TEXT_307 = "307";
    public static final String PAGE_ID_PREFIX = "pageId=";
    public static final int VALUE_3030 = 3030;
    public static final int VALUE_2685 = 2685;
    public static final int VALUE_3102 = 3102;
    public static final int VALUE_4047 = 4047;
    public static final int VALUE_3_16 = 3;
    /**
     * Numeric text equal to 3 × 65536, or 0x30000. Integer.parseInt gives 196608, and
     * Integer.toHexString of that gives "30000".
     */
    public static final String TEXT_196608 = "196608";
    public static final int VALUE_65004 = 65004;
    public static final int VALUE_65055 = 65055;
    public static final int VALUE_3013 = 3013;
    public static final String BUY_HINT_NOT_PROMPT_KEY = "sp_zxqygz_lxjk_buy_hint_not_prompt_is_checked";
    public static final String SP_SZ_GDZH_KEY = "_sp_sz_gdzh";
    public static final int VALUE_8200_2 = 8200;
    public static final int VALUE_8280 = 8280;
    public static final int VALUE_36909 = 36909;
    public static final int VALUE_37077 = 37077;
    public static final int VALUE_24_3 = 24;
    public static final String FROM_POP_BANKUAI_KEY = "fromPopBankuai";
    public static final int VALUE_2968 = 2968;
    public static final int VALUE_3186 = 3186;
    public static final int VALUE_11_4 = 11;
    public static final String LOCAL_UDATA_KEY = "LOCAL_UDATA";
    public static final int VALUE_8_7 = 8;
    public static final int VALUE_25_2 = 25;
    public static final String TEXT_17 = "17";
    public static final String TEXT_327 = "327";
    public static final String TEXT_308 = "308";
    public static final String COMPONENT_ID_PREFIX = "ComponentId=";
    public static final int VALUE_3031 = 3031;
    public static final int VALUE_2670_2 = 2670;
    public static final int VALUE_3103 = 3103;
    public static final int VALUE_4014 = 4014;
    public static final int VALUE_4_16 = 4;
    /**
     * A complete line rather than a prefix: CRLF, the name and its value, with nothing to append.
     */
    public static final String KEYDOWN_OK_LINE = "\r\nkeydown=ok";
    public static final int VALUE_65005 = 65005;
    public static final int VALUE_65056_2 = 65056;
    public static final int VALUE_3014 = 3014;
    public static final String SALE_HINT_NOT_PROMPT_KEY = "sp_zxqygz_lxjk_sale_hint_not_prompt_is_checked";
    public static final String PL_IPO_TIP_KEY = "_sp_pl_ipo_tip";
    public static final int VALUE_8201 = 8201;
    public static final int VALUE_8299 = 8299;
    public static final int VALUE_36910 = 36910;
    public static final int VALUE_37078 = 37078;
    public static final String EXIT_INTENT_STARTPUSH_FLAG = "hexin_exit_intent_startpush_flag";
    public static final int VALUE_3011_2 = 3011;
    public static final int VALUE_2735 = 2735;
    public static final int VALUE_3187 = 3187;
    public static final int VALUE_3_17 = 3;
    public static final int VALUE_0_17 = 0;
    public static final int VALUE_16_4 = 16;
    public static final int VALUE_26_2 = 26;
    public static final String TEXT_33_2 = "33";
    public static final String TEXT_23 = "23";
    public static final String TEXT_309 = "309";
    public static final String EMPTY_STRING_7 = "";
    public static final int VALUE_3032 = 3032;
    public static final int VALUE_2674 = 2674;
    public static final int VALUE_3807 = 3807;
    public static final int VALUE_4016 = 4016;
    public static final int VALUE_5_8 = 5;
    /**
     * Ends with an underscore and no '=', so the appended text follows directly. Appending 0 gives
     * "\r\nctrlid_0", and the caller adds EQUALS_SIGN and a value if the line needs them.
     */
    public static final String CTRLID_UNDERSCORE_LINE = "\r\nctrlid_";
    public static final int VALUE_65006 = 65006;
    public static final int VALUE_65057 = 65057;
    public static final int VALUE_3015 = 3015;
    public static final String IS_NEW_PUSH_KEY = "is_new_push";
    public static final int VALUE_1804 = 1804;
    public static final int VALUE_8202 = 8202;
    public static final int VALUE_8299_2 = 8299;
    public static final int VALUE_36911 = 36911;
    public static final int VALUE_37079 = 37079;
    public static final String EXIT_INTENT_STARTPUSH_FLAG_KEY = "hexin_exit_intent_startpush_flag_key";
    public static final int VALUE_3012_3 = 3012;
    public static final int VALUE_2736 = 2736;
    public static final int VALUE_3188 = 3188;
    public static final int VALUE_4_17 = 4;
    public static final int VALUE_1_27 = 1;
    public static final int VALUE_32_4 = 32;
    public static final int VALUE_27_2 = 27;
    public static final String TEXT_41 = "41";
    /**
     * The leading zero is lost on a numeric round trip: Integer.parseInt("023") gives 23, and
     * String.valueOf(23) gives "23". Comparisons should stay on the text.
     */
    public static final String TEXT_023 = "023";
    public static final String TEXT_310 = "310";
    public static final String LF_TEXT_2 = "\n";
    public static final int VALUE_6015 = 6015;
    public static final int VALUE_3891 = 3891;
    public static final int VALUE_3808 = 3808;
    public static final int VALUE_4009 = 4009;
    public static final int VALUE_6_8 = 6;
    /**
     * Same shape as CTRLID_UNDERSCORE_LINE: CRLF, a name ending in an underscore, and no '=', so
     * an index or suffix is appended directly.
     */
    public static final String CTRLVALUE_UNDERSCORE_LINE = "\r\nctrlvalue_";
    public static final int VALUE_65007 = 65007;
    public static final int VALUE_65058 = 65058;
    public static final int VALUE_3016 = 3016;
    public static final String IS_SHOW_FIRST_LOGO_KEY = "Is_show_fistpagelogo";
    public static final int VALUE_1805 = 1805;
    public static final int VALUE_8203 = 8203;
    public static final int VALUE_8300 = 8300;
    public static final int VALUE_36912 = 36912;
    public static final int VALUE_37080 = 37080;
    public static final String HANGQING_FLAG_KEY = "hexin_connect_hangqing_flag_key";
    public static final int VALUE_3013_2 = 3013;
    public static final int VALUE_2737 = 2737;
    public static final int VALUE_3189 = 3189;
    public static final int VALUE_5_9 = 5;
    public static final int VALUE_2_29 = 2;
    public static final int VALUE_64_2 = 64;
    public static final int VALUE_32_5 = 32;
    public static final String TEXT_73_2 = "73";
    public static final String TEXT_110 = "110";
    public static final String TEXT_311 = "311";
    public static final int VALUE_1_28 = 1;
    public static final int VALUE_6000_3 = 6000;
    public static final int VALUE_2602 = 2602;
    public static final int VALUE_3809 = 3809;
    public static final int VALUE_4010 = 4010;
    public static final int VALUE_7_5 = 7;
    /**
     * CRLF and a name with neither '=' nor underscore. Any text appended follows the name
     * directly.
     */
    public static final String INDEX_LINE = "\r\nindex";
    public static final int VALUE_65008 = 65008;
    public static final int VALUE_65059 = 65059;
    public static final int VALUE_3017_2 = 3017;
    public static final String PUSH_SETTING_FILE = "push_setting.dat";
    public static final int VALUE_1808 = 1808;
    public static final int VALUE_8204 = 8204;
    public static final int VALUE_8028_2 = 8028;
    public static final int VALUE_36913 = 36913;
    public static final int VALUE_37081 = 37081;
    public static final String HANGQING_FLAG = "hexin_connect_hangqing_flag";
    public static final int VALUE_3014_2 = 3014;
    public static final int VALUE_3753 = 3753;
    public static final String GGQQ_KEY = "ggqq";
    public static final int VALUE_6_9 = 6;
    public static final String TEXT_0_4 = "0";
    public static final int VALUE_128_2 = 128;
    public static final int VALUE_33_2 = 33;
    public static final String TEXT_153 = "153";
    public static final String TEXT_11 = "11";
    public static final String TEXT_312 = "312";
    public static final int VALUE_2_30 = 2;
    public static final int VALUE_6019_2 = 6019;
    public static final int VALUE_2682 = 2682;
    public static final int VALUE_3812 = 3812;
    public static final int VALUE_4011 = 4011;
    public static final int VALUE_8_8 = 8;
    /**
     * A single '=', matching the separator built into the "name=" prefixes. A split of "a=b=c" on
     * it gives three parts, so splitting with a limit of 2 keeps values that contain '='.
     */
    public static final String EQUALS_SIGN = "=";
    public static final int VALUE_65009 = 65009;
    public static final int VALUE_65060 = 65060;
    public static final int VALUE_3018_2 = 3018;
    public static final String MSGCENTER_INFO_FILE = "msgcenter_info.dat";
    public static final int VALUE_6604 = 6604;
    public static final int VALUE_8205 = 8205;
    public static final int VALUE_8236 = 8236;
    public static final int VALUE_36914 = 36914;
    public static final int VALUE_37082 = 37082;
    public static final String HANGQING_WATCH_FLAG_KEY = "hexin_connect_hangqing_watch_flag_key";
    public static final int VALUE_3015_2 = 3015;
    public static final int VALUE_3754 = 3754;
    public static final String GGQQ_WEITUO_AUTO_KEY = "_sp_ggqq_weituo_auto";
    public static final int VALUE_7_6 = 7;
    public static final String TEXT_1_4 = "1";
    public static final int VALUE_256_2 = 256;
    public static final int VALUE_34_2 = 34;
    public static final String TEXT_49_2 = "49";
    public static final String TEXT_83 = "83";
    public static final String TEXT_313_2 = "313";
    public static final int VALUE_3_18 = 3;
    public static final int VALUE_6029_2 = 6029;
    public static final int VALUE_2617 = 2617;
    public static final int VALUE_3813 = 3813;
    public static final int VALUE_4018 = 4018;
    public static final int VALUE_9_6 = 9;
    /**
     * Another CRLF-led "name=" opener, lower case like REQTYPE_LINE_PREFIX.
     */
    public static final String REQCTRL_LINE_PREFIX = "\r\nreqctrl=";
    public static final int VALUE_65010 = 65010;
    public static final boolean BOOL_FALSE_2 = false;
    public static final int VALUE_3019_3 = 3019;
    public static final String SP_PASS_TEMP_KEY = "_sp_pass_temp";
    public static final int VALUE_6610 = 6610;
    public static final int VALUE_8206 = 8206;
    public static final int VALUE_36864 = 36864;
    public static final int VALUE_36915 = 36915;
    public static final int VALUE_33007 = 33007;
    public static final String HANGQING_WATCH_FLAG = "hexin_connect_hangqing_watch_flag";
    public static final int VALUE_3016_2 = 3016;
    public static final int VALUE_3755 = 3755;
    public static final String WEITUO_XGSG_INFO_KEY = "_sp_weituo_xgsg_info";
    public static final int VALUE_8_9 = 8;
    public static final int VALUE_0_18 = 0;
    public static final int VALUE_384 = 384;
    public static final int VALUE_35_2 = 35;
    public static final String TEXT_99 = "99";
    public static final String TEXT_591 = "591";
    /**
     * Eighteen two-element rows. In the first seven rows the second value counts 0 to 6, and in
     * the remaining eleven it is -1. The first values are all distinct but not in row order: rows
     * 0 to 4 hold 0 to 4, and row 5 holds 13. Finding the row for a first value of 13 therefore
     * needs a scan, not an index. final fixes only the outer reference, so any caller can change
     * an element and every reader sees it.
     */
    public static final int[][] CHANNEL_MAP = {new int[]{0, 0}, new int[]{1, 1}, new int[]{2, 2}, new int[]{3, 3}, new int[]{4, 4},
            new int[]{13, 5}, new int[]{15, 6}, new int[]{10, -1}, new int[]{9, -1}, new int[]{8, -1},
            new int[]{7, -1}, new int[]{6, -1}, new int[]{5, -1}, new int[]{14, -1}, new int[]{11, -1},
            new int[]{12, -1}, new int[]{23, -1}, new int[]{22, -1}};
    /**
     * Three header strings. Each splits on ';' into four columns, with the trailing semicolon
     * giving no extra column because String.split drops trailing empty strings. Within a column,
     * "\n" separates two labels meant for two lines, as in the first column of entry 0, which
     * splits on "\n" into two labels. Entry 1 uses single-line labels throughout. The array's
     * contents can be changed by any caller.
     */
    public static final String[] FUND_TABLE_HEADERS = {
            "基金名称\n基金代码;当前份额\n可用份额;基金净值\n参考成本;参考市值\n参考盈亏;",
            "基金代码;基金名称;当前份额;分红方式;",
            "基金名称\n基金代码;成交日期\n成交时间;操作\n手续费;成交金额\n成交份额;"
    };
    /**
     * Ten header strings, each splitting on ';' into four columns. Entries 1 and 3 join two labels
     * in a column with '|' instead of "\n", so code splitting on newlines leaves those columns
     * whole. Splitting on '|' with String.split needs the bar escaped. Entries 0 and 2 hold
     * identical text, and the last entry has no trailing semicolon but still yields four columns.
     */
    public static final String[] STOCK_TABLE_HEADERS = {
            "证券名称\n委托时间;委托价格\n成交均价;委托数量\n成交数量;操作类别\n委托状态;",
            "名称|时间;成交价格;成交数量;金额|操作;",
            "证券名称\n委托时间;委托价格\n成交均价;委托数量\n成交数量;操作类别\n委托状态;",
            "名称|市值;浮动盈亏;持仓|可用;成本|现价;",
            "证券名称;证券代码;尚欠数量;融券盈亏;",
            "证券名称\n成交金额;负债利率\n融资负债量;融资息费\n负债金额;开仓日期\n到期日期;",
            "证券名称\n负债金额;融券盈亏\n成交数量;负债利率\n负债数量;开仓日期\n到期日期;",
            "证券名称;委托日期;委托数量;委托状态;",
            "证券名称\n证券代码;融资盈亏;期初负债额;当前负债额;",
            "证券名称\n证券代码;融券盈亏;期初负债额;当前负债额"
    };
    /**
     * The first eight entries match STOCK_TABLE_HEADERS text for text, and only entries 8 and 9
     * carry different labels. An index therefore picks the same headers from either array below 8,
     * and only 8 and 9 show which array was chosen.
     */
    public static final String[] STOCK_TABLE_HEADERS_ALT = {
            "证券名称\n委托时间;委托价格\n成交均价;委托数量\n成交数量;操作类别\n委托状态;",
            "名称|时间;成交价格;成交数量;金额|操作;",
            "证券名称\n委托时间;委托价格\n成交均价;委托数量\n成交数量;操作类别\n委托状态;",
            "名称|市值;浮动盈亏;持仓|可用;成本|现价;",
            "证券名称;证券代码;尚欠数量;融券盈亏;",
            "证券名称\n成交金额;负债利率\n融资负债量;融资息费\n负债金额;开仓日期\n到期日期;",
            "证券名称\n负债金额;融券盈亏\n成交数量;负债利率\n负债数量;开仓日期\n到期日期;",
            "证券名称;委托日期;委托数量;委托状态;",
            "证券名称\n证券代码;盈亏;T日之前归还数量;T日归还数量;",
            "证券名称\n证券代码;盈亏;T日之前归还金额;T日归还金额;"
    };
    /**
     * Starts at 0.0F explicitly, the same value FLOAT_VALUE and FLOAT_VALUE_2 get by default. It
     * is mutable shared state like them.
     */
    public static float FLOAT_VALUE_3 = 0.0F;
    /**
     * Seven header strings, each splitting on ';' into four columns, with "\n" separating two
     * labels within a column. Entries 1 and 2 have the same labels and differ only in spaces:
     * entry 1 has two spaces after the newline in its third column and a leading space in its
     * fourth. Split results keep those spaces unless trimmed.
     */
    public static final String[] PRODUCT_TABLE_HEADERS = {
            "产品代码\n产品名称;产品期限;到期年收益率;提前终止年收益率;",
            "产品代码\n产品名称;成交日期\n成交金额;收益率到期\n  提前终止; 成交金额\n成交编号;",
            "产品代码\n产品名称;成交日期\n成交金额;收益率到期\n提前终止;成交金额\n成交编号;",
            "产品代码\n产品名称;成交日期\n成交金额;收益率到期\n提前终止;到期日期\n预约日期;",
            "产品代码\n产品名称;成交日期\n成交金额;到期收益率;成交编号;",
            "产品代码\n产品名称;委托时间;操作;委托金额\n成交金额;",
            "产品代码\n产品名称;成交日期\n到期日期;收益率到期\n提前终止;成交金额\n成交编号;"
    };

    /** The screen's density (pixels per dp), read from the system's display. */
    /** The height of a list divider, in pixels. */
    public static int dividerHeight = 1;

    /**
     * Set once when the class initializer runs, which happens on first access to a non-constant
     * member, not on reads of the inlined constants. A length in dp becomes pixels by multiplying:
     * with a density of 2.0, 10 dp is 20 pixels. If this expression throws during initialization,
     * the class fails with ExceptionInInitializerError, and later accesses to its non-constant
     * members throw NoClassDefFoundError.
     */
    public static float density = android.content.res.Resources.getSystem().getDisplayMetrics().density;
}
