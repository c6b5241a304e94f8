// Stand-in for the hybrid SDK's SpeedPacket: the speed-test request, a 10-byte header
// ("SP", message type 0, body length 0) in the layout SpeedPacketHandler reads back.
package com.android.thinkive.framework.network.packet;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class SpeedPacket
{
    public void sendPacket(OutputStream out) throws IOException
    {
        DataOutputStream data = new DataOutputStream(out);
        data.writeBytes("SP");
        data.writeInt(0);
        data.writeInt(0);
        data.flush();
    }
}
