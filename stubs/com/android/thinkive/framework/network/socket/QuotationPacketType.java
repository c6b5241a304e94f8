// Stand-in for the hybrid SDK's quote packet type.
package com.android.thinkive.framework.network.socket;

public enum QuotationPacketType
{
}
