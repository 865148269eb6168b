/*
 * A text view with fixed padding in pixels, a fixed caption and an opaque grey background, which
 * HtmPlayGame shows as a floating window.
 */
package com.mireto.mobile.gamehall.view;

import android.content.Context;
import android.widget.TextView;

public class FloatView extends TextView {
    public FloatView(Context context) {
        super(context);
        setPadding(30, 30, 30, 30);
        setText("菜单");
        setBackgroundColor(0xffcccccc);
    }
}
