package com.evtanix.util;

/**
 * The number format of the app's pages, with the platform's pattern rules.
 */
public class DecimalFormat extends java.text.DecimalFormat
{
    public DecimalFormat(String pattern)
    {
        super(pattern);
    }
}
