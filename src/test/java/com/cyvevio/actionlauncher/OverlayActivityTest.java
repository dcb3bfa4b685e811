package com.cyvevio.actionlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.android.launcher2.LauncherApplication;
import com.android.launcher2.LauncherModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import purchase.PurchaseStore;
import unnamed.IconEntry;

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

    public static OverlayActivity openBought(String side) {
        PurchaseStore.setOwned(PurchaseStore.PRO_UPGRADE, true);
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, OverlayActivity.class).putExtra("side", side);
        OverlayActivity activity = Robolectric.buildActivity(OverlayActivity.class, intent).setup().get();
        ((LauncherApplication) app).model.flush();
        settle();
        return activity;
    }

    @Test
    public void unpaidItClosesAtOnce() {
        Intent intent = new Intent(app, OverlayActivity.class).putExtra("side", "right");
        assertTrue(Robolectric.buildActivity(OverlayActivity.class, intent).create().get().isFinishing());
    }

    @Test
    public void boughtItShowsTheSidePageWithItsSavedItemsAndBackClosesIt() {
        ComponentName component = new ComponentName("com.example.a", "com.example.a.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(component);
        IconEntry entry = new IconEntry();
        entry.title = "Alpha";
        entry.intent = new Intent(Intent.ACTION_MAIN).setComponent(component);
        LauncherModel.addOrMoveItemInDatabase(app, entry, -102, 1, 0, 0, false);

        OverlayActivity activity = openBought("right");

        assertFalse(activity.isFinishing());
        assertTrue(activity.sidePageAnimator.isOpen());
        assertEquals(activity.sidePageAnimator.openPosition, activity.sidePageAnimator.drawerView.getX(), 0);
        ViewGroup items = (ViewGroup) activity.sidePage.getChildAt(0);
        assertEquals(1, items.getChildCount());
        assertEquals(entry.id, ((IconEntry) items.getChildAt(0).getTag()).id);

        activity.onBackPressed();
        settle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSwipeOnTheOtherEdgePullsInTheLinkedDrawerAndClosesThisOne() {
        OverlayActivity activity = openBought("right");
        NavigationDrawerAnimator quick = activity.quickDrawerAnimator;
        NavigationDrawerAnimator side = activity.sidePageAnimator;

        NavigationDrawerAnimatorTest.swipe(activity, 5, 50);
        assertTrue(quick.isOpen());
        assertEquals(quick.openPosition, quick.drawerView.getX(), 0);
        assertFalse(side.isOpen());
        assertEquals(side.closedPosition, side.drawerView.getX(), 0);
        assertFalse(activity.isFinishing());
    }
}
