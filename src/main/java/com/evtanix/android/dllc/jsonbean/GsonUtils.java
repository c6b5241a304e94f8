/*
 * Parses JSON text into an instance of the given class with a new default Gson.
 */
package com.evtanix.android.dllc.jsonbean;

import com.google.gson.Gson;

/**
 * JSON text to beans.
 */
public class GsonUtils
{
    public static <T> T getObjectData(String json, Class<T> type)
    {
        return new Gson().fromJson(json, type);
    }
}
