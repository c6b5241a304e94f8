// Stand-in for the Mobvoi location SDK's request wrapper (LocationRequestInternal), which Maven
// Central does not serve: the request options as sent to the location service.
package com.mobvoi.android.location.internal;

import unnamed.LocationRequestOptions;

public class LocationRequestInternal
{
    public final LocationRequestOptions options;

    public LocationRequestInternal(LocationRequestOptions options)
    {
        this.options = options;
    }
}
