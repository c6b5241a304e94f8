/*
 * Installs one shared handler as the process default for uncaught exceptions. init keeps the
 * handler that was there before and puts itself in its place. On a crash it appends the time, the
 * thread name and the stack trace to crash.log in the app's files directory, then passes the same
 * exception on to the kept handler.
 */
package com.jalvirex.android.application;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Date;

/**
 * Writes an uncaught exception to files/crash.log, then hands it to the previous handler.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler
{
    private static final CrashHandler INSTANCE = new CrashHandler();

    private Context mContext;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    public static CrashHandler getInstance()
    {
        return INSTANCE;
    }

    public void init(Context context)
    {
        mContext = context;
        // Must be read before the next line replaces it; otherwise the chain would point back at
        // this handler.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex)
    {
        // The file is opened in append mode, so each crash is added to the end of the log.
        try (PrintWriter out = new PrintWriter(new FileWriter(new File(mContext.getFilesDir(), "crash.log"), true)))
        {
            out.println(new Date() + " " + thread.getName());
            ex.printStackTrace(out);
        }
        catch (Exception ignored)
        {
        }
        // Failures while writing the log are swallowed, so the earlier handler still gets the
        // crash. With no earlier handler, nothing more is done here.
        if (mDefaultHandler != null)
        {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
