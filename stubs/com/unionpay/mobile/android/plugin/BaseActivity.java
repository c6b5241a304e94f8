// Stand-in for the UnionPay payment plugin's activity (BaseActivity), which Maven Central does not
// serve: a plain Activity; NfcSettingsClickListener opens the NFC settings from it. Pays nothing.
package com.unionpay.mobile.android.plugin;

import android.app.Activity;

public class BaseActivity extends Activity
{
}
