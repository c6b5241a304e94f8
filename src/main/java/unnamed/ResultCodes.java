/*
 * Twelve public int constants, each named after its own decimal value. The values are neither
 * sorted nor contiguous, so they must be matched one by one rather than as a range.
 */
package unnamed;

public class ResultCodes {
    public static final int CODE_36676 = 36676;
    public static final int CODE_36677 = 36677;
    public static final int CODE_36721 = 36721;
    public static final int CODE_36752 = 36752;
    public static final int CODE_36734 = 36734;
    public static final int CODE_36686 = 36686;
    public static final int CODE_32657 = 32657;
    public static final int CODE_36685 = 36685;
    public static final int CODE_36698 = 36698;
    public static final int CODE_36699 = 36699;
    public static final int CODE_36694 = 36694;
    public static final int CODE_36695 = 36695;
}
