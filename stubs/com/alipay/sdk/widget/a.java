// Stand-in for the Alipay SDK's waiting dialog owner `a` (obfuscated in the SDK, which Maven
// Central does not serve): a(owner) = its context, c(owner) = its dialog (null until made),
// a(owner, dialog) keeps the dialog, d(owner) = whether it may be cancelled; a_2 = the dialog.
package com.alipay.sdk.widget;

import android.app.Dialog;
import android.content.Context;

public class a
{
    /** The waiting dialog. */
    public class a_2 extends Dialog
    {
        public a_2(Context context)
        {
            super(context);
        }
    }

    private final Context context;
    private final boolean cancelable;
    private a_2 dialog;

    public a(Context context, boolean cancelable)
    {
        this.context = context;
        this.cancelable = cancelable;
    }

    public static Context a(a owner)
    {
        return owner.context;
    }

    public static void a(a owner, a_2 dialog)
    {
        owner.dialog = dialog;
    }

    public static a_2 c(a owner)
    {
        return owner.dialog;
    }

    public static boolean d(a owner)
    {
        return owner.cancelable;
    }
}
