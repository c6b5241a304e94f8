/*
 * Logs at error level, under tag PullToRefresh, that a deprecated attribute is in use and what
 * replaces it.
 */
package unnamed;

public class PullToRefreshLog {
    public static final String TAG = "PullToRefresh";

    public static void warnDeprecatedAttr(String deprecatedAttr, String replacement) {
        LogUtil.e(TAG, "You're using the deprecated " + deprecatedAttr + " attr, please switch over to " + replacement);
    }
}
