package unnamed;

import android.os.Bundle;

/**
 * An action parameter that carries a Bundle for the page an action opens.
 */
public class BundlePacket extends ActionData
{
    public BundlePacket(int type, Bundle bundle)
    {
        super(type, bundle);
    }

    public Bundle getBundle()
    {
        return (Bundle) getData();
    }
}
