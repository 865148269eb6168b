/*
 * A ViewPager with no added behavior; the two-argument constructor lets layouts inflate it from
 * XML.
 */
package com.mireto.mobile.gamehall.gamecenter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class ChildViewPager extends ViewPager {
    public ChildViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
