package unnamed;

import com.evtanix.android.component.ad.HxAdManager;
import com.evtanix.plat.android.HexinApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "ad" group of the pushed ad control: the operations ad list, handed to the ad carousels.
 */
public class AdHandler implements ChannelListener
{
    @Override
    public void handleData(String data)
    {
        try
        {
            Object ads = new JSONObject(data).opt(AdControlManager.adKey);
            if (ads != null)
            {
                HxAdManager.getInstance(HexinApplication.getInstance()).notifyAdsList(ads.toString());
            }
        }
        catch (JSONException e)
        {
            Logger4.info("AM_ADS", "ad control: " + e);
        }
    }
}
