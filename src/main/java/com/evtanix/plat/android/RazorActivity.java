/*
 * Reports each pause and resume of this activity to EventReporter, after the framework's own
 * lifecycle handling runs first.
 */
package com.evtanix.plat.android;

import android.app.Activity;

import unnamed.EventReporter;

public class RazorActivity extends Activity {

    @Override
    public void onPause() {
        super.onPause();
        EventReporter.reportPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventReporter.reportResume(this);
    }
}
