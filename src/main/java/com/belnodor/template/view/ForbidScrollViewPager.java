/*
 * Turns off swipe paging by refusing touch events both when intercepting and when handling while a
 * flag is set; paging from code still works.
 */
package com.belnodor.template.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be turned off with setNoScroll(true); setCurrentItem still works.
 */
public class ForbidScrollViewPager extends ViewPager {

    /**
     * Starts false, so the pager swipes normally until setNoScroll(true).
     */
    private boolean noScroll = false;

    public ForbidScrollViewPager(Context context) {
        super(context);
    }

    public ForbidScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The short circuit keeps super from seeing the event at all, so no drag starts while
        // swiping is off.
        return !noScroll && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Not intercepting leaves taps to the pages' child views, which stay clickable.
        return !noScroll && super.onInterceptTouchEvent(ev);
    }
}
