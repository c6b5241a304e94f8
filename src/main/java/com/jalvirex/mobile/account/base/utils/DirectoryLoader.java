package com.jalvirex.mobile.account.base.utils;

import android.os.Environment;

import java.util.ArrayList;

/**
 * Storage directories for the module's files.
 */
public class DirectoryLoader
{
    /**
     * The external storage paths; the primary one first.
     */
    public static ArrayList<String> getExtSDCardPaths()
    {
        ArrayList<String> paths = new ArrayList<>();
        paths.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        return paths;
    }
}
