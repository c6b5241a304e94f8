package com.evtanix.plat.android.hxdialog.base;

/**
 * Why a notice dialog is going away: RESUME (closed, the queue goes on), PAUSE (left for a page).
 */
public enum DismissTag
{
    RESUME,
    PAUSE
}
