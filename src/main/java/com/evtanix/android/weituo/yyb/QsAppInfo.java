package com.evtanix.android.weituo.yyb;

import java.io.Serializable;

/**
 * A broker app the user is handed off to, by name.
 */
public class QsAppInfo implements Serializable
{
    public String qsName;

    public QsAppInfo(String qsName)
    {
        this.qsName = qsName;
    }
}
