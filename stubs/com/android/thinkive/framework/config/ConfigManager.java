// Stand-in for the hybrid SDK's ConfigManager: system settings from res/xml/system_config
// (<item name value/>) and the socket servers that SocketAddressParser reads from res/xml.
package com.android.thinkive.framework.config;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.thinkive.framework.config.parse.SocketAddressParser;
import com.android.thinkive.framework.util.ResourceUtil;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

public class ConfigManager
{
    private static ConfigManager sInstance;

    private Context mContext;
    private HashMap<String, String> mSystemConfig;
    private SocketAddressParser mSocketAddressParser;

    public static synchronized ConfigManager getInstance(Context context)
    {
        if (sInstance == null)
        {
            sInstance = new ConfigManager();
        }
        if (sInstance.mContext == null && context != null)
        {
            sInstance.mContext = context.getApplicationContext();
        }
        return sInstance;
    }

    public static ConfigManager getInstance()
    {
        return getInstance(JalvirexInitializer.getInstance().getContext());
    }

    public synchronized String getSystemConfigValue(String name)
    {
        if (mSystemConfig == null)
        {
            mSystemConfig = new HashMap<>();
            int id = ResourceUtil.getResourceID(mContext, "xml", "system_config");
            if (id > 0)
            {
                try (XmlResourceParser parser = mContext.getResources().getXml(id))
                {
                    for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next())
                    {
                        if (e == XmlPullParser.START_TAG && "item".equals(parser.getName()))
                        {
                            mSystemConfig.put(parser.getAttributeValue(null, "name"), parser.getAttributeValue(null, "value"));
                        }
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        return mSystemConfig.get(name);
    }

    private synchronized SocketAddressParser socketAddressParser()
    {
        if (mSocketAddressParser == null)
        {
            mSocketAddressParser = new SocketAddressParser(mContext);
            mSocketAddressParser.parseXml(null);
        }
        return mSocketAddressParser;
    }

    public AddressConfigBean getAddressConfigBean(String name)
    {
        return socketAddressParser().getAddressConfigBean(name);
    }

    public SocketAddressBean getSocketAddressBean()
    {
        return socketAddressParser().getSocketAddressBean();
    }
}
