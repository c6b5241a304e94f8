package com.jalvirex.mobile.account.base;

import android.content.Context;
import android.widget.Toast;

/**
 * Small helpers shared by the account-opening screens.
 */
public class Common
{
    public static void tips(Context context, String msg)
    {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
