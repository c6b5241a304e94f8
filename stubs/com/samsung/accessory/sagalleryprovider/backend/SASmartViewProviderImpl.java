// Stands in for the Samsung accessory SDK's gallery provider (a paired watch), which can't be had
// here: no watch is ever paired, so the app gets none and nothing calls this.
package com.samsung.accessory.sagalleryprovider.backend;

public class SASmartViewProviderImpl
{
    public void requestNetError()
    {
    }
}
