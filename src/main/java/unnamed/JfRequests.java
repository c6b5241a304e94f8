/*
 * Every points request goes through one private request method, and record pages are parsed into
 * PointRecord lists. On success the reply is wrapped as a JsonResult and passed to handleData with
 * the action id and the reply's pageNo, or -1 when it has none; on failure handleFailure is
 * called. Exchange and history pages share one parser and differ only in name.
 */
package unnamed;

import android.content.Context;

import com.evtanix.plat.android.R;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The points requests: a GET of the points URL (R.string.jf_points_url) with the action (0 account
 * summary, 1 exchange records, 2 points history), the account, the page and the date range; the
 * JSON reply goes to the DataHandler. Record pages hold "records" keyed by row number (1 is the
 * newest in the range), so a page starting at row offset + 1 is read from there on.
 */
public class JfRequests
{
    public static void requestAccountInfo(DataHandler handler, Context context)
    {
        // The summary asks for page 1 of size 1 with empty dates.
        request(handler, context, 0, 1, 1, "", "");
    }

    public static void requestExchangeRecords(DataHandler handler, Context context, int pageNo, int pageSize,
            String startDate, String endDate)
    {
        request(handler, context, 1, pageNo, pageSize, startDate, endDate);
    }

    public static void requestHistoryRecords(DataHandler handler, Context context, int pageNo, int pageSize,
            String startDate, String endDate)
    {
        request(handler, context, 2, pageNo, pageSize, startDate, endDate);
    }

    public static List<PointListAdapter.PointRecord> parseExchangeRecords(Context context, JsonResult result)
    {
        // Offset 0 starts at row 1, so the whole page is read.
        return parseExchangePage(context, result, 0);
    }

    public static List<PointListAdapter.PointRecord> parseHistoryRecords(Context context, JsonResult result)
    {
        return parseHistoryPage(context, result, 0);
    }

    public static List<PointListAdapter.PointRecord> parseExchangePage(Context context, JsonResult result, int offset)
    {
        return parsePage(context, result, offset);
    }

    public static List<PointListAdapter.PointRecord> parseHistoryPage(Context context, JsonResult result, int offset)
    {
        return parsePage(context, result, offset);
    }

    private static void request(final DataHandler handler, Context context, final int actionId, int pageNo,
            int pageSize, String startDate, String endDate)
    {
        // The account is read from AccountManager when the request is built, not when the reply
        // arrives.
        HttpClientFactory.get(context.getString(R.string.jf_points_url))
                .addIntParam("action", actionId)
                .addParam("account", AccountManager.getInstance(context).getAccountId())
                .addIntParam("pageNo", pageNo)
                .addIntParam("pageSize", pageSize)
                .addParam("startDate", startDate)
                .addParam("endDate", endDate)
                .executeForJsonObject(new ResponseCallback<JSONObject>()
                {
                    @Override
                    public void onFailure(int httpCode, HttpResponse<JSONObject> response)
                    {
                        handler.handleFailure();
                    }

                    @Override
                    public void onSuccess(int httpCode, HttpResponse<JSONObject> response)
                    {
                        JsonResult result = new JsonResult(response.get());
                        handler.handleData(result, actionId, result.has("pageNo") ? result.get("pageNo") : -1);
                    }
                });
    }

    /** The records from row offset + 1 on, with the state codes read as text; null for a failed reply. */
    private static List<PointListAdapter.PointRecord> parsePage(Context context, JsonResult result, int offset)
    {
        // A null result, a result other than 1 (compared as text, so 1 and "1" both pass), or
        // records that are not an object all give null rather than an empty list.
        if (result == null || !"1".equals(String.valueOf(result.get("result")))
                || !(result.get("records") instanceof JsonResult))
        {
            return null;
        }
        String[] states = context.getResources().getStringArray(R.array.jf_record_states);
        JsonResult rows = (JsonResult) result.get("records");
        List<PointListAdapter.PointRecord> records = new ArrayList<PointListAdapter.PointRecord>();
        // Reads consecutive keys until one is missing, so a gap ends the page. With offset 2 and
        // keys 1 to 5, rows 3, 4 and 5 are read.
        for (int row = offset + 1; rows.has(String.valueOf(row)); row++)
        {
            JsonResult r = (JsonResult) rows.get(String.valueOf(row));
            PointListAdapter.PointRecord record = new PointListAdapter.PointRecord();
            // A non-numeric type or state makes parseInt throw, and nothing in this method catches
            // it.
            record.type = Integer.parseInt(r.get("type").toString());
            record.points = r.get("points").toString();
            record.date = r.get("date").toString();
            int state = Integer.parseInt(r.get("state").toString());
            // The state indexes jf_record_states. With three entries, 2 reads the third entry,
            // while 3 or -1 show "--".
            record.state = state >= 0 && state < states.length ? states[state] : "--";
            record.bk = r.get("bk").toString();
            record.bk2 = r.get("bk2").toString();
            records.add(record);
        }
        return records;
    }
}
