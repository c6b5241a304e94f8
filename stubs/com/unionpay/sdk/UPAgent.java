// Stand-in for the UnionPay SDK's analytics agent (UPAgent), which Maven Central does not serve:
// k() = reporting enabled, l() = the application context, a() = report an error (kept in
// files/up_errors, one stack trace a record).
package com.unionpay.sdk;

import android.content.Context;

import java.io.FileOutputStream;
import java.io.PrintStream;

public final class UPAgent
{
    private static boolean enabled = true;

    public static boolean k()
    {
        return enabled;
    }

    public static Context l()
    {
        try
        {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        }
        catch (Exception e)
        {
            return null;
        }
    }

    public static void a(Throwable t, boolean handled)
    {
        try (PrintStream out = new PrintStream(new FileOutputStream(l().getFileStreamPath("up_errors"), true)))
        {
            out.println((handled ? "handled " : "crash ") + System.currentTimeMillis());
            t.printStackTrace(out);
        }
        catch (Exception e)
        {
            enabled = false;
        }
    }
}
