package com.evtanix.android.weituo.component;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.android.component.Browser;

import unnamed.PageManager;

/**
 * Shows an agreement that is a PDF document: the web view loads it; the page manager forgets it
 * when the agreement page closes.
 */
public class PDFPage extends Browser
{
    public PDFPage(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void loadPdf(String url)
    {
        PageManager.getInstance(getContext()).add(this);
        loadCustomerUrl(url);
    }
}
