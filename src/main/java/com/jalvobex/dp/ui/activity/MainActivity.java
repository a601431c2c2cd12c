package com.jalvobex.dp.ui.activity;

import android.app.Activity;

/** The main screen, opened after a login. */
public class MainActivity extends Activity {
}
