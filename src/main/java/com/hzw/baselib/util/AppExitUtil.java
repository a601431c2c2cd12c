/*
 * Finishes each screen still listed in AwMvpActivity.OPEN_ACTIVITIES; the process itself keeps
 * running.
 */
package com.hzw.baselib.util;

import android.app.Activity;
import android.content.Context;

import com.hzw.baselib.base.AwMvpActivity;

import java.util.ArrayList;

public class AppExitUtil {

    /** Closes every open screen of the app. */
    public static void onExit(Context context) {
        // Loops over a copy because each screen removes itself from the shared list in onDestroy.
        for (Activity activity : new ArrayList<>(AwMvpActivity.OPEN_ACTIVITIES)) {
            activity.finish();
        }
    }
}
