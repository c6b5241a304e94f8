package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Further details of a channel (ChannelInfo.detail) or of a trade home entry's web page: how the
 * browser shows it (its title bar, share button and menu kinds), from a JSON object's titleType,
 * shareType and menuType.
 */
public class ExtraInfo
{
    public int titleType;
    public int shareType;
    public int menuType;

    /** The details in the text, else in the default text; all 0 where neither is a JSON object. */
    public static ExtraInfo parse(String text, String defaultText)
    {
        ExtraInfo info = new ExtraInfo();
        try
        {
            JSONObject object = new JSONObject(TextUtils.isEmpty(text) ? defaultText : text);
            info.titleType = object.optInt("titleType");
            info.shareType = object.optInt("shareType");
            info.menuType = object.optInt("menuType");
        }
        catch (JSONException e)
        {
            if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(defaultText))
            {
                return parse(null, defaultText);
            }
        }
        return info;
    }
}
