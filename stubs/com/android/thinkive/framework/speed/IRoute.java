// Stand-in for the hybrid SDK's route strategy interface.
package com.android.thinkive.framework.speed;

import com.android.thinkive.framework.config.AddressConfigBean;

public interface IRoute
{
    IRoute addOptions(SpeedOptions speedOptions);

    void route(AddressConfigBean addressConfigBean, SpeedResponseListener speedResponseListener);
}
