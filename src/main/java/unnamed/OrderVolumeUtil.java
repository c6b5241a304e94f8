/*
 * Steps an order volume up or down by one lot of 100 shares. For stocks that MarketChecker does
 * not mark as bonds, the result is rounded down to whole lots. For bond stocks there is no
 * rounding, and any nonzero result is at least 200.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.EditText;

import com.evtanix.util.HexinUtils;

public class OrderVolumeUtil {
    
    public static final String BUY_LABEL = "可买--股";
    
    public static final String SELL_LABEL = "可卖--股";
    
    public static final int MIN_VOLUME = 100;
    
    public static final int LOT_SIZE = 100;
    
    public static final int MAX_VOLUME = 2 * LOT_SIZE;
    
    /**
     * Plain stock: buy from 250 gives 350, rounded to 300; sell from 250 rounds to 200 with no
     * further step, because rounding already changed it; sell from 300 gives 200. Bond: buy from
     * 150 jumps to 200; sell from 250 gives 150, which is raised to 200; sell from 200 gives 0.
     */
    public static int calculateAdjustedVolume(int currentVolume, boolean isBuy, StockInfo stockInfo) {
        int newVolume = currentVolume;
        boolean isBondStock = MarketChecker.isBondStock(stockInfo);
        if (isBuy) {
            if (!isBondStock || newVolume >= LOT_SIZE * 2) {
                newVolume += LOT_SIZE;
            } else {
                newVolume = LOT_SIZE * 2;
            }
        } else {
            if (!isBondStock) {
                newVolume = newVolume / LOT_SIZE * LOT_SIZE;
            }
            if (newVolume == currentVolume) {
                newVolume -= LOT_SIZE;
            }
            if (!isBondStock || newVolume >= LOT_SIZE * 2){
                newVolume = newVolume >= LOT_SIZE ? newVolume : 0;
            } else {
                newVolume = newVolume > LOT_SIZE ? LOT_SIZE * 2 : 0;
            }
        }
        newVolume = newVolume >= 0 ? newVolume : 0;
        if (!isBondStock) {
            newVolume = newVolume / LOT_SIZE * LOT_SIZE;
        }
        return newVolume;
    }
    
    public static void adjustVolumeInput(EditText editText, boolean isBuy, StockInfo stockInfo) {
        if (editText == null) {
            return;
        }
        // Selling from an empty field leaves it alone. Buying from an empty field starts at the
        // default 0 and gives 100, or 200 for a bond.
        if (!isBuy && TextUtils.isEmpty(editText.getText().toString())) {
            return;
        }
        editText.requestFocus();
        int currentVolume = HexinUtils.parseIntegerDefault(editText.getText().toString(), 0);
        editText.setText(String.valueOf(calculateAdjustedVolume(currentVolume, isBuy, stockInfo)));
        editText.setSelection(editText.getText().length());
    }
    
    public static boolean isZeroValue(String numValue) {
        if (TextUtils.isEmpty(numValue)) {
            return true;
        }
        // A leading or trailing dot, as in ".5" or "0.", counts as non-zero even when the number
        // is zero.
        if (numValue.startsWith(".") || numValue.endsWith(".")){
            return false;
        }
        return HexinUtils.parseDoubleDefault(numValue, 0) == 0;
    }
    
}
