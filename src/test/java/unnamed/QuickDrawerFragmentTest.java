/*
 * Robolectric tests for the quick drawer shown by the left overlay of OverlayActivity. openLeft
 * writes the tab choice into the app's preferences file before opening the overlay, so the drawer
 * builds its pages from it. The checks cover the app grid's case-insensitive name order, taps that
 * start apps even after a pause, stop and resume cycle, the page titles for each tab setting, and
 * how refreshPages and reset affect the current page.
 */
package unnamed;

import static com.android.launcher2.LauncherModelTest.install;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.cyvevio.actionlauncher.Constant;
import com.cyvevio.actionlauncher.OverlayActivity;
import com.cyvevio.actionlauncher.OverlayActivityTest;
import com.cyvevio.actionlauncher.pro.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import purchase.PurchaseStore;

/**
 * Fixes the screen size used by these tests, so the drawer's layout does not depend on the default
 * device configuration.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp")
public class QuickDrawerFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        PurchaseStore.setOwned(PurchaseStore.PRO_UPGRADE, false);
    }

    /**
     * Reads the label of each child the grid currently holds; every child must be a TextView or
     * the cast fails.
     */
    public static List<String> titles(ViewGroup grid) {
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            titles.add(((TextView) grid.getChildAt(i)).getText().toString());
        }
        return titles;
    }

    /**
     * The tab preference is committed before the overlay opens because the drawer reads it while
     * building its pages.
     */
    private ActivityController<OverlayActivity> openLeft(String tabs) {
        app.getSharedPreferences(Constant.getPreferencesName(), Context.MODE_PRIVATE).edit()
                .putString("preference_quick_drawer_tabs", tabs).commit();
        return OverlayActivityTest.openBought("left");
    }

    @Test
    public void leftOverlayOpensTheQuickDrawerWithAppsByNameAndATapStartsOne() {
        ComponentName zebra = new ComponentName("com.example.zebra", "com.example.zebra.Zebra");
        install(zebra.getPackageName(), zebra.getClassName());
        // The lower-case "apple" against "Zebra" checks case-insensitive order: a plain string
        // sort would put "Zebra" first, since upper-case letters sort before lower-case.
        install("com.example.apple", "com.example.apple.apple");

        ActivityController<OverlayActivity> controller = openLeft("apps");
        OverlayActivity activity = controller.get();

        assertTrue(activity.quickDrawerAnimator.isOpen());
        ViewPager pager = (ViewPager) activity.findViewById(R.id.quick_drawer_pager);
        // The "apps" setting yields a single page.
        assertEquals(1, pager.getAdapter().getCount());
        GridView apps = (GridView) pager.getChildAt(1);
        List<String> titles = titles(apps);
        assertTrue(titles.indexOf("apple") >= 0 && titles.indexOf("apple") < titles.indexOf("Zebra"));
        List<String> sorted = new ArrayList<String>(titles);
        Collections.sort(sorted, String.CASE_INSENSITIVE_ORDER);
        assertEquals(sorted, titles);

        apps.getChildAt(titles.indexOf("Zebra")).performClick();
        assertEquals(zebra, shadowOf(activity).getNextStartedActivity().getComponent());

        // After a pause, stop, restart and resume cycle, the same grid child must still start the
        // app.
        controller.pause().stop().restart().resume();
        apps.getChildAt(titles.indexOf("Zebra")).performClick();
        assertEquals(zebra, shadowOf(activity).getNextStartedActivity().getComponent());
    }

    @Test
    public void tabsFollowThePreferenceAndResetShowsTheFirstPage() {
        OverlayActivity activity = openLeft("all").get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.quick_drawer_pager);
        // The "all" setting yields three pages, with Widgets and Shortcuts as the second and
        // third.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("Widgets", pager.getAdapter().getPageTitle(1));
        assertEquals("Shortcuts", pager.getAdapter().getPageTitle(2));

        pager.setCurrentItem(2, false);
        // refreshPages keeps the current page, while reset goes back to the first one.
        activity.quickDrawerFragment.refreshPages();
        assertEquals(2, pager.getCurrentItem());
        activity.quickDrawerFragment.reset();
        assertEquals(0, pager.getCurrentItem());
    }
}
