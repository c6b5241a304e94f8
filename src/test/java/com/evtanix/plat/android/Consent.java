package com.evtanix.plat.android;

import android.app.AlertDialog;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** Starts Hexin as a user does: where the start asks for the privacy consent, taps its "同意" (button1). */
public class Consent
{
    public static Hexin startHexin()
    {
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        Hexin hexin = Robolectric.buildActivity(Hexin.class).setup().get();
        AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
        if (asked != before && asked.isShowing())
        {
            asked.findViewById(android.R.id.button1).performClick();
            ShadowLooper.idleMainLooper();
        }
        return hexin;
    }
}
