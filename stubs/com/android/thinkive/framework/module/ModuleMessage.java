// Stand-in for the hybrid SDK's module-to-module message type.
package com.android.thinkive.framework.module;

public class ModuleMessage
{
}
