/*
 * Gson model for a stock list reply; each field is filled from the JSON key named in its
 * annotation.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StockListPayload {
    @SerializedName("ukey")
    public String userKey;
    @SerializedName("queryStr")
    public String queryString;
    @SerializedName("stockNum")
    public String stockCount;
    @SerializedName("stockList")
    public ArrayList<StockInfo> stockList;
}
