package com.evtanix.plat.android;

import android.app.AlertDialog;
import android.app.Dialog;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Starts Hexin as a user does: where the start asks for the privacy consent, taps its "同意" (button1). */
public class Consent
{
    public static Hexin startHexin()
    {
        Hexin hexin = Robolectric.buildActivity(Hexin.class).setup().get();
        // the consent dialog by its title: another dialog (a reply's notice) may have opened after it, or open on the tap
        String title = hexin.getString(R.string.privacy_consent_title);
        for (Dialog dialog : new java.util.ArrayList<>(ShadowDialog.getShownDialogs()))
        {
            if (dialog instanceof AlertDialog && dialog.isShowing()
                    && title.contentEquals(Shadows.shadowOf((AlertDialog) dialog).getTitle()))
            {
                dialog.findViewById(android.R.id.button1).performClick();
                ShadowLooper.idleMainLooper();
            }
        }
        return hexin;
    }
}
