/*
 * ViewPager that ignores all user swipes, because swipeLocked is constant true, so pages change
 * only through setCurrentItem calls.
 */
package com.dornezo.calender.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public final class NoScrollViewPager extends ViewPager {

    private final boolean swipeLocked = true;

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCurrentItem(int i, boolean z) {
        super.setCurrentItem(i, z);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // Returning false here and in onTouchEvent means touches are neither intercepted nor
        // consumed, so they reach the child views.
        if (swipeLocked) {
            return false;
        }
        return super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (swipeLocked) {
            return false;
        }
        return super.onTouchEvent(motionEvent);
    }

    /**
     * The one-argument form always jumps without smooth scrolling.
     */
    @Override
    public void setCurrentItem(int i) {
        super.setCurrentItem(i, false);
    }
}
