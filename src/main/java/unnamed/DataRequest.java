/*
 * Runs one pay-config fetch for each call to request. request copies the url and listener, then a
 * ThreadPool task fetches the text with HexinUtils.requestJsonString and passes it to parse, which
 * builds the id-keyed map. The listener is called from inside that task with no thread switch, and
 * only on success; a failure gets no callback.
 */
package unnamed;

import com.evtanix.util.HexinUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Fetches a paid indicator's pay config off the main thread: a JSON object whose keys are the
 * config's field ids (TejiBuyDescriptionDialog.dataIDS), numbers as Integers; the listener gets it
 * unless the fetch or the parse failed.
 */
public class DataRequest
{
    public interface DataRequestListener
    {
        void receiveSMSPayConfigData(HashMap<Integer, Object> configData);
    }

    private String url;
    private DataRequestListener listener;

    public void setUrl(String url)
    {
        this.url = url;
    }

    public void setListener(DataRequestListener listener)
    {
        this.listener = listener;
    }

    public void request()
    {
        // These are copied into locals so that a later setUrl or setListener does not change a
        // request already queued.
        final String address = url;
        final DataRequestListener target = listener;
        ThreadPool.getInstance().execute(new Runnable()
        {
            @Override
            public void run()
            {
                HashMap<Integer, Object> data = parse(HexinUtils.requestJsonString(address));
                if (data != null && target != null)
                {
                    target.receiveSMSPayConfigData(data);
                }
            }
        });
    }

    static HashMap<Integer, Object> parse(String text)
    {
        if (text == null)
        {
            return null;
        }
        try
        {
            JSONObject json = new JSONObject(text);
            HashMap<Integer, Object> data = new HashMap<>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); )
            {
                // A key that is not an integer, such as "abc", throws NumberFormatException, and
                // the whole result becomes null.
                String key = keys.next();
                Object value = json.get(key);
                // A number such as 2.7 is truncated to 2; any other value, JSON null included, is
                // kept as its text.
                data.put(Integer.valueOf(key), value instanceof Number ? (Object) ((Number) value).intValue() : value.toString());
            }
            return data;
        }
        catch (JSONException | NumberFormatException e)
        {
            return null;
        }
    }
}
