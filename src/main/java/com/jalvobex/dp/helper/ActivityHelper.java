package com.jalvobex.dp.helper;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;

public class ActivityHelper {

    /** The window setting every screen applies: portrait. */
    public static void apply(Context context) {
        ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
