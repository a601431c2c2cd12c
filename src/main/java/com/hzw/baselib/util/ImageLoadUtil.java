package com.hzw.baselib.util;

import android.content.Context;
import android.widget.ImageView;

public class ImageLoadUtil {

    /** Shows the drawable resId in imageView. */
    public static void load(Context context, ImageView imageView, int resId) {
        // An unknown resId throws Resources.NotFoundException from getDrawable.
        imageView.setImageDrawable(context.getDrawable(resId));
    }
}
