/*
 * A ViewPager for the quick drawer that ignores touch while the linked fragment's state is locked
 * and pages normally otherwise.
 */
package com.cyvevio.actionlauncher;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import unnamed.QuickDrawerFragment;

public class QuickDrawerViewPager extends ViewPager
{
    public QuickDrawerViewPager(Context context) {
        this(context, null);
    }

    public QuickDrawerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private QuickDrawerFragment quickDrawerFragment;

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // setQuickDrawerFragment must have been called before the first touch, since the fragment
        // is read here without a null check.
        if( quickDrawerFragment.state.locked )
            return false;

        return super.onTouchEvent(event);
    }

    public void setQuickDrawerFragment(QuickDrawerFragment fragment)
    {
        quickDrawerFragment = fragment;
    }
}
