package com.evtanix.plat.android;

/**
 * Base of the program's tab host: keeps the status-bar handling of TranStatusParentActivity.
 */
public abstract class ParentActivity extends TranStatusParentActivity
{
}
