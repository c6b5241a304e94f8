// Stand-in for the hybrid SDK's socket kind.
package com.android.thinkive.framework.network.socket;

public enum SocketType
{
}
