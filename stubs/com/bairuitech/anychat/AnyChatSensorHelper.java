// Stand-in for the AnyChat video SDK's orientation sensor helper (no sensor here).
package com.bairuitech.anychat;

import android.content.Context;

public class AnyChatSensorHelper
{
    public void InitSensor(Context context)
    {
    }
}
