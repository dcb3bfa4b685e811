/*
 * Tests OverlayActivity, which shows a side page only once the pro upgrade is owned. openBought
 * marks the upgrade owned, starts the activity for a side and lets the model load; tearDown clears
 * ownership so it does not leak into other tests. The tests cover closing when unpaid, the side
 * page's saved items across a restart, and back closing the page. They also cover a swipe handing
 * over to the quick drawer and touch interception on the page.
 */
package com.cyvevio.actionlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.android.launcher2.LauncherApplication;
import com.android.launcher2.LauncherModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

import purchase.PurchaseStore;
import unnamed.IconEntry;
import unnamed.AppWidgetItemInfo;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp")
public class OverlayActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        PurchaseStore.setOwned(PurchaseStore.PRO_UPGRADE, false);
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    public static ActivityController<OverlayActivity> openBought(String side) {
        PurchaseStore.setOwned(PurchaseStore.PRO_UPGRADE, true);
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, OverlayActivity.class).putExtra("side", side);
        ActivityController<OverlayActivity> controller = Robolectric.buildActivity(OverlayActivity.class, intent).setup();
        ((LauncherApplication) app).model.flush();
        settle();
        return controller;
    }

    @Test
    public void unpaidItClosesAtOnce() {
        Intent intent = new Intent(app, OverlayActivity.class).putExtra("side", "right");
        // Only create is run, so the activity must already be finishing from onCreate when the
        // upgrade is not owned.
        assertTrue(Robolectric.buildActivity(OverlayActivity.class, intent).create().get().isFinishing());
    }

    @Test
    public void boughtItShowsTheSidePageWithItsSavedItemsAndBackClosesIt() {
        ComponentName component = new ComponentName("com.example.a", "com.example.a.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(component);
        IconEntry entry = new IconEntry();
        entry.title = "Alpha";
        entry.intent = new Intent(Intent.ACTION_MAIN).setComponent(component);
        // Two items are saved in container -102 on screen 1: an icon at cell (0, 0) and an empty
        // widget item at (1, 0). The side page is expected to show only the icon.
        LauncherModel.addOrMoveItemInDatabase(app, entry, -102, 1, 0, 0, false);
        LauncherModel.addOrMoveItemInDatabase(app, new AppWidgetItemInfo(), -102, 1, 1, 0, false);

        ActivityController<OverlayActivity> controller = openBought("right");
        OverlayActivity activity = controller.get();

        assertFalse(activity.isFinishing());
        assertTrue(activity.sidePageAnimator.isOpen());
        assertEquals(activity.sidePageAnimator.openPosition, activity.sidePageAnimator.drawerView.getX(), 0);
        ViewGroup items = (ViewGroup) activity.sidePage.getChildAt(0);
        assertEquals(1, items.getChildCount());
        // The one shown child carries the icon entry's tag, matched by the id the database write
        // gave the entry.
        assertEquals(entry.id, ((IconEntry) items.getChildAt(0).getTag()).id);

        // A stop and restart followed by another model flush must not add the saved items a second
        // time.
        controller.pause().stop().restart().resume();
        ((LauncherApplication) app).model.flush();
        settle();
        assertEquals(1, items.getChildCount());

        activity.onBackPressed();
        settle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSwipeOnTheOtherEdgePullsInTheLinkedDrawerAndClosesThisOne() {
        OverlayActivity activity = openBought("right").get();
        NavigationDrawerAnimator quick = activity.quickDrawerAnimator;
        NavigationDrawerAnimator side = activity.sidePageAnimator;

        // A swipe starting 5 px from the left edge, opposite the right-hand page, must open the
        // quick drawer and move the side page to its closed position without finishing the
        // activity.
        NavigationDrawerAnimatorTest.swipe(activity, 5, 50);
        assertTrue(quick.isOpen());
        assertEquals(quick.openPosition, quick.drawerView.getX(), 0);
        assertFalse(side.isOpen());
        assertEquals(side.closedPosition, side.drawerView.getX(), 0);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aSwipeOnTheSidePageLeavesTheNextTouchToItsItems() {
        SidePage page = openBought("right").get().sidePage;
        long time = SystemClock.uptimeMillis();
        // A down is not intercepted, so it can reach the page's items; a 200 px leftward move from
        // the same point is intercepted.
        assertFalse(page.onInterceptTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 300, 300, 0)));
        assertTrue(page.onInterceptTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 100, 300, 0)));
        // The rest of that swipe goes to onTouchEvent, so the next touch is the next call here.
        assertFalse(page.onInterceptTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 300, 300, 0)));
    }
}
