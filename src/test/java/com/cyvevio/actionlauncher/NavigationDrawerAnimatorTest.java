/*
 * Checks how the quick drawer answers edge swipes on the launcher, through the swipe helper that
 * OverlayActivityTest also calls.
 */
package com.cyvevio.actionlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.android.launcher2.LauncherApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NavigationDrawerAnimatorTest {

    /**
     * Sends a down at (x, 300), five moves of step pixels each and an up at the last point, then
     * idles a second so the settling animation ends. For example, x = 2 with step = 50 ends at
     * 252, and with step = 1 it ends at 7.
     */
    static void swipe(Activity activity, float x, float step) {
        View root = activity.getWindow().getDecorView();
        long time = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 300, 0));
        for (int i = 0; i < 5; i++) {
            x += step;
            root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x, 300, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, 300, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void aSwipeFromTheLeftEdgePastTheMiddleOpensTheQuickDrawerAndAShortOneSettlesClosed() {
        ActionLauncher launcher = Robolectric.buildActivity(ActionLauncher.class).setup().get();
        ((LauncherApplication) launcher.getApplication()).model.flush();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        NavigationDrawerAnimator quick = launcher.quickDrawerAnimator;

        // A 5 px swipe must leave the drawer closed and resting exactly at its closed position.
        swipe(launcher, 2, 1);
        assertFalse(quick.isOpen());
        assertEquals(quick.closedPosition, quick.drawerView.getX(), 0);

        // A 250 px swipe must open the drawer, land it exactly at the open position and show the
        // gesture view.
        swipe(launcher, 2, 50);
        assertTrue(quick.isOpen());
        assertEquals(quick.openPosition, quick.drawerView.getX(), 0);
        assertEquals(View.VISIBLE, quick.gestureView.getVisibility());
    }
}
