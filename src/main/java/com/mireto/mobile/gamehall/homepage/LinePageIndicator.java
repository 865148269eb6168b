/*
 * Draws a row of short bars, one per page of a ViewPager, highlighting the current page. It takes
 * over the pager's single page-change slot and forwards every event to the listener that was
 * there. setViewPager must be called before the view draws, since drawing reads the pager's
 * adapter.
 */
package com.mireto.mobile.gamehall.homepage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.lang.reflect.Field;

public class LinePageIndicator extends View implements ViewPager.OnPageChangeListener {
    private final Paint mPaint = new Paint();
    private ViewPager mPager;
    private ViewPager.OnPageChangeListener mListener;

    public LinePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // the pager has one listener slot: forwards to the listener it held
    public void setViewPager(ViewPager pager) {
        mPager = pager;
        try {
            // Reads the pager's private listener field; if the field is absent the call throws at
            // once.
            Field field = ViewPager.class.getDeclaredField("mOnPageChangeListener");
            field.setAccessible(true);
            mListener = (ViewPager.OnPageChangeListener) field.get(pager);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        pager.setOnPageChangeListener(this);
        // a count change relays the pager out
        getViewTreeObserver().addOnGlobalLayoutListener(this::invalidate);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = mPager.getAdapter().getCount();
        // Bars are h wide at a 1.5h pitch, spanning count*1.5h - 0.5h; e.g. width 200, h 10, 3
        // pages gives x=80, bars at 80, 95 and 110, ending at 120, centered on 100.
        float h = getHeight(), x = (getWidth() - count * h * 1.5f + h / 2) / 2;
        for (int i = 0; i < count; i++, x += h * 1.5f) {
            mPaint.setColor(i == mPager.getCurrentItem() ? 0xffff8800 : 0xffcccccc);
            // Each bar fills the middle fifth of the view's height.
            canvas.drawRect(x, h * .4f, x + h, h * .6f, mPaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        mListener.onPageScrolled(position, offset, offsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        // Redraws so the highlight follows the newly selected page.
        invalidate();
        mListener.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mListener.onPageScrollStateChanged(state);
    }
}
