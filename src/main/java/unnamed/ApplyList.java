package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The new-stock apply list from today_newstock_url: the stocks ("data": code, name, market, price,
 * sgdm purchase code, sgdate apply date) and the reminder's title, notification text and buttons.
 */
public class ApplyList
{
    public List<NewStockManager.NewStockItem> items;
    public String title;
    public String notificationText;
    public String leftBtn;
    public String rightBtn;

    /** The list, or null when the text is not such a JSON object. */
    public static ApplyList parse(String text)
    {
        try
        {
            JSONObject json = new JSONObject(text);
            ApplyList list = new ApplyList();
            list.title = json.optString("title");
            list.notificationText = json.optString("text");
            list.leftBtn = json.optString("left");
            list.rightBtn = json.optString("right");
            list.items = new ArrayList<NewStockManager.NewStockItem>();
            JSONArray data = json.optJSONArray("data");
            for (int i = 0; data != null && i < data.length(); i++)
            {
                JSONObject o = data.getJSONObject(i);
                NewStockManager.NewStockItem item = new NewStockManager.NewStockItem();
                item.stockCode = o.optString("code");
                item.stockName = o.optString("name");
                item.marketType = o.optString("market");
                item.issuePrice = o.optString("price");
                item.purchaseCode = o.optString("sgdm");
                item.applyDate = o.optString("sgdate");
                list.items.add(item);
            }
            return list;
        }
        catch (JSONException e)
        {
            return null;
        }
    }
}
