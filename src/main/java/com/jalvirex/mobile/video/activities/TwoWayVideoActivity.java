package com.jalvirex.mobile.video.activities;

import android.app.Activity;

/**
 * The video call with the witness seat, opened once ApplyWitnessActivity has entered the room
 * (the AnyChat stand-in carries no media, so it shows nothing).
 */
public class TwoWayVideoActivity extends Activity
{
}
