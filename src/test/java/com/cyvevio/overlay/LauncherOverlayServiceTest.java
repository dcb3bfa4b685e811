/*
 * Robolectric tests for the one-swipe overlay service. A start with force_show adds two windows:
 * an app list window that starts zero-width and an input window. A tap on the input window opens
 * the list and a touch-up on the list closes it, while the static stop removes every window.
 * ensureRunning starts the service only when the one-swipe preference is on and the pro upgrade is
 * owned; tearDown stops the service and resets ownership so neither leaks between tests.
 */
package com.cyvevio.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.cyvevio.actionlauncher.LauncherPreferences;
import com.cyvevio.actionlauncher.pro.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import purchase.PurchaseStore;

@RunWith(RobolectricTestRunner.class)
public class LauncherOverlayServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        LauncherOverlayService.stop();
        PurchaseStore.setOwned(PurchaseStore.PRO_UPGRADE, false);
    }

    /**
     * The views currently added through the shadow window manager, in the order they were added.
     */
    private List<View> windows() {
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) shadowOf(wm)).getViews();
    }

    @Test
    public void forceShowPutsBothEdgeWindowsUpAndStopRemovesThem() {
        Intent intent = new Intent(app, LauncherOverlayService.class).putExtra("force_show", true);
        Robolectric.buildService(LauncherOverlayService.class, intent).create().startCommand(0, 1);

        List<View> windows = windows();
        assertEquals(2, windows.size());
        AppListOverlayView appList = (AppListOverlayView) windows.get(0);
        InputOverlayView input = (InputOverlayView) windows.get(1);
        // While the list is closed its window has zero width, so it takes no screen space.
        assertEquals(0, ((WindowManager.LayoutParams) appList.getLayoutParams()).width);

        // Tapping the input window's content opens the list: state On, visible and given a
        // positive width.
        input.findViewById(R.id.loading_content).performClick();
        assertEquals(AppListOverlayView.State.On, appList.mState);
        assertEquals(View.VISIBLE, appList.getVisibility());
        assertTrue(((WindowManager.LayoutParams) appList.getLayoutParams()).width > 0);

        long now = SystemClock.uptimeMillis();
        // A touch-up at (10, 10) on the open list switches it back to Off.
        appList.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals(AppListOverlayView.State.Off, appList.mState);

        LauncherOverlayService.stop();
        assertEquals(0, windows().size());
    }

    @Test
    public void ensureRunningStartsTheServiceOnlyWhenOneSwipeIsOnAndPaid() {
        // The preference is on but the upgrade is not owned, so the first ensureRunning starts
        // nothing.
        LauncherPreferences.getInstance().preferences.edit().putBoolean("preference_one_swipe_enabled", true).commit();

        LauncherOverlayService.ensureRunning();
        assertNull(shadowOf(app).getNextStartedService());

        PurchaseStore.setOwned(PurchaseStore.PRO_UPGRADE, true);
        LauncherOverlayService.ensureRunning();
        assertEquals(LauncherOverlayService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
