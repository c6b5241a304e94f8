/*
 * Reads key-value settings from a properties file in the app's assets into a static Properties
 * table, and serves lookups with caller-supplied defaults. getInstance builds the single shared
 * config from the default file on first use. getProperty then answers from whatever table the last
 * load left behind.
 */
package unnamed;

import android.content.res.AssetManager;

import com.evtanix.plat.android.HexinApplication;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class PropertyConfig {
    public static PropertyConfig instance = null;
    /**
     * Static, so every instance shares it and each constructor call replaces it.
     */
    public static Properties properties = null;
    public static String propertiesFile = "huaxin_webservice.properties";

    public static final String IP_KEY = "ip";
    public static final String USER_ID_KEY = "userid";
    public static final String PASSWORD_KEY = "password";

    public PropertyConfig(String assetsPropertyFile) {
        loadProperties(assetsPropertyFile);
    }

    public static PropertyConfig getInstance() {
        if (instance == null)
            instance = new PropertyConfig(propertiesFile);

        return instance;
    }

    /**
     * With no app context nothing is read, the table stays as it was, and true is still returned.
     * An IOException clears the table, so lookups fall back to their defaults.
     */
    private boolean loadProperties(String propertyFile) {
        boolean isSuccess=false;
        AssetManager assetManager = null;
        InputStream is = null;
        try {
            if (HexinApplication.getAppContext()!=null) {
                assetManager = HexinApplication.getAppContext().getAssets();
                is = assetManager.open(propertyFile);
                properties = new Properties();
                properties.load(is);
            }
            isSuccess=true;
        } catch (IOException e) {
            properties = null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
        return isSuccess;
    }

    /**
     * For example, after a failed load, getProperty("ip", x) returns x.
     */
    public String getProperty(String key, String defaultValue) {
        String ret = defaultValue;
        if (properties != null) {
            String val = properties.getProperty(key);
            if (val != null)
                ret = val;
        }
        return ret;
    }

}
