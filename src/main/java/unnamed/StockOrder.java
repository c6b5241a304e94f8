/*
 * One new-share subscription order, holding the stock, price, quantity, limits, status and failure
 * text. toJson and fromJson persist a subset of the fields. parseFrom fills the price, quantity
 * and name from a pipe-separated line, setLimit derives the maximum quantity, and getStatusText
 * maps status to display text. An order saved while in progress reloads as unknown, which counts
 * as retryable and displays as failed.
 */
package unnamed;

import android.text.TextUtils;

import com.evtanix.util.HexinUtils;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 单个股票新股申购订单
 */

public class StockOrder implements Cloneable {
    public static final int STATUS_FAILED = 0;//失败
    public static final int STATUS_ORDERING = 1;//申购中
    public static final int STATUS_SUCCESS = 2;//申购成功
    public static final int STATUS_UNKNOWN = -1;//未知状态

    public String stockName;//股票名称
    public String stockCode;//股票代码
    public String price;//申购价格
    public String volumeText;
    /**
     * Stays -1 until setLimit sees a numeric volumeText.
     */
    public long maxQuantity = -1;
    public int number = -1;//申购数量
    public int limit = -1;//申购限制
    public int status = -1;//申购状态 0 申购失败，1 正在申购，2 申购成功
    public int hasApplyNumber;//已申购数量
    public String remark;
    public String accountId;//账户信息
    public String failTips;//申购失败的提示信息

    public StockOrder() {
        super();
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("stockname", stockName);
            json.put("stockcode", stockCode);
            json.put("price", price);
            json.put("number", number);
            // A reloaded status of -1 makes isRetryable true and makes getStatusText report
            // failure with failTips set, so a reloaded order is never taken as still running.
            if (status == 1) {
                //申购中的状态按未知状态保存
                json.put("status", -1);
            } else {
                json.put("status", status);
            }
            // Only these seven fields are saved; volumeText, maxQuantity, limit, remark and
            // accountId are lost on a round trip. A null value passed to put removes the key, so a
            // null name reloads as "".
            json.put("failtips", failTips);
            json.put("hasapplynumber", hasApplyNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }

    public void fromJson(JSONObject json) {

        if (json == null) {
            return;
        }

        stockName = json.optString("stockname");
        stockCode = json.optString("stockcode");
        price = json.optString("price");
        // optInt gives 0 for a missing key, so a missing status reads as STATUS_FAILED and a
        // missing number as 0; optString gives "".
        number = json.optInt("number");
        status = json.optInt("status");
        failTips = json.optString("failtips");
        hasApplyNumber = json.optInt("hasapplynumber");
    }

    public void setLimit(int limit) {

        this.limit = limit;
        if (HexinUtils.isDigital(volumeText)) {
            // Example: volumeText "5000" with limit 3000 gives maxQuantity 3000; a non-numeric
            // volumeText leaves maxQuantity as it was.
            maxQuantity = Math.min(Long.valueOf(volumeText), limit);
        }
    }

    public boolean isValid(boolean checkAccount) {
        boolean isValid = true;

        isValid = !TextUtils.isEmpty(stockCode) && !TextUtils.isEmpty(stockName) && !TextUtils.isEmpty(price);

        // The account is checked only when requested, and only after the basic fields have passed.
        if (checkAccount && isValid) {
            isValid = !TextUtils.isEmpty(accountId) && isValid;
        }
        return isValid;
    }

    public boolean isRetryable() {
        // Anything other than in progress or succeeded counts as retryable, including -1 and
        // unlisted codes.
        return (status != STATUS_ORDERING && status != STATUS_SUCCESS);
    }

    public boolean isSameStock(StockOrder stock) {
        if (stock != null) {
            // Matches by code only; TextUtils.equals also treats two null codes as the same stock.
            return TextUtils.equals(stockCode, stock.stockCode);
        }
        return false;
    }

    public void parseFrom(String line) {
        if (!TextUtils.isEmpty(line)) {
            // Example: "10.5|500|ABC" gives price "10.5", number 500 and name "ABC", leaving
            // stockCode untouched. Fewer than three parts changes nothing, and a non-integer
            // quantity throws NumberFormatException.
            String parts[] = line.split("\\|");
            if (parts.length >= 3) { // price | quantity | stockName
                this.price = parts[0];
                this.number = Integer.valueOf(parts[1]);
                this.stockName = parts[2];
            }
        }
    }

    public String getKey() {
        StringBuilder sb = new StringBuilder();
        // Code and quantity are joined by "|", e.g. "600000|500"; a null code gives "null|500".
        sb.append(stockCode).append("|").append(number);
        return sb.toString();
    }

    public String getStatusText() {

        String statusStr = "";
        switch (status) {
            case STATUS_FAILED:
                statusStr = "申购失败";
                break;
            // 正在申购
            case STATUS_ORDERING:
                statusStr = "正在申购";
                break;
            // 申购成功
            case STATUS_SUCCESS:
                statusStr = "申购成功";
                break;
            default: {
                statusStr = "申购失败";
                // Side effect: an unlisted status also sets failTips, so calling this can change
                // what toJson saves.
                failTips = "程序异常关闭";
            }

            break;
        }
        return statusStr;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Shallow copy; the fields are strings and primitives, so the copy shares only immutable
        // string objects.
        return super.clone();
    }

    public int getLimit() {
        return this.limit;
    }
}
