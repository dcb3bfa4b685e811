/*
 * Robolectric tests drive the app drawer through a real ActionLauncher activity. Fake packages are
 * installed with install, and openDrawer starts the home activity and shows all apps. Each test
 * then acts on the apps grid, the widgets tab or the section index. It checks the result in the
 * view tree, the started intents, the drag controller, a toast or the provider's rows. Every step
 * that posts work is followed by idling the main looper, because the assertions read state that
 * only exists once that work has run.
 */
package com.cyvevio.actionlauncher;

import static com.android.launcher2.LauncherModelTest.install;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.QuickDrawerFragmentTest.titles;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TabHost;

import com.android.launcher2.ActionLauncherProvider;
import com.android.launcher2.CellLayout;
import com.android.launcher2.Launcher;
import com.android.launcher2.LauncherApplication;
import com.android.launcher2.PagedViewWidget;
import com.cyvevio.actionlauncher.pro.R;
import com.woozzu.widget.IndexableView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.AppInfo;
import unnamed.BitmapHolderDrawable;
import unnamed.DragController;
import unnamed.DragObject;
import unnamed.IndexScroller;
import unnamed.WidgetItemInfo;

@RunWith(RobolectricTestRunner.class)
public class AppsCustomizeGridViewTest {

    /**
     * Provider component for the fake clock widget that openWidgetsTab registers; the drag test
     * expects the dragged item to carry this same component.
     */
    private static final ComponentName CLOCK = new ComponentName("com.example.clock", "com.example.clock.ClockWidget");

    /**
     * Runs the main looper through one second of simulated time, so delayed as well as immediate
     * posted work has finished before the caller goes on.
     */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Starts the home activity, flushes the application's model and idles, then shows all apps and
     * idles again; each settle lets the work queued by the step before it run before the next step
     * reads the views.
     */
    private static ActionLauncher openDrawer() {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ActionLauncher launcher = Robolectric.buildActivity(ActionLauncher.class, home).setup().get();
        ((LauncherApplication) launcher.getApplication()).model.flush();
        settle();
        launcher.showAllApps();
        settle();
        return launcher;
    }

    /**
     * Compares the list with a copy sorted without regard to case, so [apple, Mango, Zebra] passes
     * although plain string order would put lowercase apple after Zebra.
     */
    private static void assertSorted(List<String> titles) {
        List<String> sorted = new ArrayList<String>(titles);
        Collections.sort(sorted, String.CASE_INSENSITIVE_ORDER);
        assertEquals(sorted, titles);
    }

    @Test
    public void listsTheInstalledAppsByNameAndATapStartsOne() {
        install("com.example.zebra", "com.example.zebra.Zebra");
        // The lowercase label makes the order check below depend on case being ignored.
        install("com.example.apple", "com.example.apple.apple");
        install("com.example.mango", "com.example.mango.Mango");

        ActionLauncher launcher = openDrawer();
        AppsCustomizeGridView grid = (AppsCustomizeGridView) launcher.findViewById(R.id.apps_customize_apps);
        List<String> titles = titles(grid);
        // indexOf returns -1 for a missing title, so the first term also checks that apple is
        // present at all.
        assertTrue(titles.indexOf("apple") >= 0 && titles.indexOf("apple") < titles.indexOf("Mango")
                && titles.indexOf("Mango") < titles.indexOf("Zebra"));
        assertSorted(titles);

        // The child is picked by the title's position in the list from titles, and clicking it
        // must start exactly that app's activity.
        grid.getChildAt(titles.indexOf("Mango")).performClick();
        assertEquals(new ComponentName("com.example.mango", "com.example.mango.Mango"),
                shadowOf(launcher).getNextStartedActivity().getComponent());
    }

    @Test
    public void dpadKeysMoveTheFocusAlongAndDownTheRows() {
        // Forty-two apps give several rows, so down presses have rows to move through.
        for (int i = 0; i < 42; i++) {
            install("com.example.app" + i, "com.example.app" + i + ".App");
        }
        ActionLauncher launcher = openDrawer();
        AppsCustomizeGridView grid = (AppsCustomizeGridView) launcher.findViewById(R.id.apps_customize_apps);
        int columns = grid.getNumColumns();

        View first = grid.getChildAt(0);
        first.requestFocus();
        first.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertTrue(grid.getChildAt(1).isFocused());
        grid.getChildAt(1).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals(((AppInfo) grid.getChildAt(1).getTag()).componentName,
                shadowOf(launcher).getNextStartedActivity().getComponent());

        grid.getChildAt(1).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        // One row down from child 1 is child 1 + columns, e.g. child 5 with four columns; Math.min
        // falls back to the last child when the grid has fewer children than that.
        assertTrue(grid.getChildAt(Math.min(grid.getChildCount() - 1, 1 + columns)).isFocused());

        // Each press is sent to whichever view holds focus now; more presses than needed leave
        // focus stopped on the bottom row, which the check accepts as any of the last columns
        // positions.
        for (int i = 0; i < 42; i++) {
            grid.findFocus().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        }
        assertTrue(grid.getPositionForView(grid.findFocus()) >= grid.getCount() - columns);
    }

    @Test
    public void anInstalledAppIsAddedToTheLoadedRows() {
        install("com.example.apple", "com.example.apple.apple");
        ActionLauncher launcher = openDrawer();
        AppsCustomizeGridView grid = (AppsCustomizeGridView) launcher.findViewById(R.id.apps_customize_apps);
        // Count taken before the new package arrives, so the size check below proves exactly one
        // entry was added.
        int before = grid.getChildCount();

        install("com.example.banana", "com.example.banana.Banana");
        // The added-package broadcast is delivered on the main looper, then the model is flushed
        // and the looper idled again so the new entry is in the grid before titles reads it.
        launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.banana")));
        shadowOf(Looper.getMainLooper()).idle();
        ((LauncherApplication) launcher.getApplication()).model.flush();
        settle();

        List<String> titles = titles(grid);
        assertEquals(before + 1, titles.size());
        assertTrue(titles.contains("Banana"));
        // Banana must land in its sorted place, not be appended at the end.
        assertSorted(titles);
    }

    /**
     * Registers one fake widget provider, opens the drawer and switches to the widgets tab,
     * returning that tab's first widget view. The started launcher comes back through the
     * one-element array because the return value is taken by the view. AsyncTasks are made to run
     * inline on the calling thread, so the preview is already set when the method returns, which
     * the drag test checks through BitmapHolderDrawable.
     */
    private static PagedViewWidget openWidgetsTab(ActionLauncher[] launcher) {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        AppWidgetProviderInfo provider = new AppWidgetProviderInfo();
        provider.provider = CLOCK;
        provider.providerInfo = new ActivityInfo();
        provider.providerInfo.packageName = CLOCK.getPackageName();
        provider.providerInfo.name = CLOCK.getClassName();
        provider.providerInfo.nonLocalizedLabel = "Clock";
        provider.minWidth = 100;
        provider.minHeight = 40;
        shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication())).addInstalledProvider(provider);

        launcher[0] = openDrawer();
        ((TabHost) launcher[0].findViewById(R.id.apps_customize_tabhost)).setCurrentTab(1);
        settle();
        AppsCustomizeGridView grid = (AppsCustomizeGridView) launcher[0].findViewById(R.id.apps_customize_widgets);
        return (PagedViewWidget) grid.getChildAt(0);
    }

    /**
     * Sends one touch of the given action at (10, 10) in the view, then lets 200 ms of looper time
     * pass, keeping a down and a following up apart in time.
     */
    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    @Test
    public void aWidgetLongPressedInTheWidgetsTabStartsADrag() {
        ActionLauncher[] launcher = new ActionLauncher[1];
        PagedViewWidget widget = openWidgetsTab(launcher);
        assertTrue(((ImageView) widget.findViewById(R.id.widget_preview)).getDrawable() instanceof BitmapHolderDrawable);
        // One-element array so the anonymous listener can hand the dragged info back to the test.
        final Object[] dragged = new Object[1];
        launcher[0].dragController.dragListeners.add(new DragController.DragListener() {
            @Override
            public void show(DragObject source, Object info) {
                dragged[0] = info;
            }

            @Override
            public void hide() {
            }
        });

        // The down touch comes before the long click, the order a real press follows; the test
        // that puts an up between them expects no drag.
        touch(widget, MotionEvent.ACTION_DOWN);
        widget.performLongClick();

        assertTrue(launcher[0].dragController.isDragging());
        assertEquals(CLOCK, ((WidgetItemInfo) dragged[0]).componentName);
        // A provider with minimum width 100 is expected to span two cells.
        assertEquals(2, ((WidgetItemInfo) dragged[0]).spanX);
        // While dragging, the launcher is in the spring-loaded drawer state; cancelling must both
        // end the drag and return it to the plain drawer state.
        assertSame(Launcher.State.APPS_CUSTOMIZE_SPRING_LOADED, launcher[0].state);

        launcher[0].dragController.cancelDrag();
        assertFalse(launcher[0].dragController.isDragging());
        assertSame(Launcher.State.APPS_CUSTOMIZE, launcher[0].state);
    }

    /**
     * Presses at (40, 100), long-clicks the drawer's first app, then moves to (x, y) 600 ms after
     * the press and lifts 100 ms later. The long click must be handled, or no drag is under way
     * and the drop checks would test nothing.
     */
    private static void dragFirstApp(ActionLauncher launcher, int x, int y) {
        long t = SystemClock.uptimeMillis();
        launcher.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 40, 100, 0));
        assertTrue(((ViewGroup) launcher.findViewById(R.id.apps_customize_apps)).getChildAt(0).performLongClick());
        settle();
        launcher.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_MOVE, x, y, 0));
        launcher.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    @Test
    public void anAppDroppedOnAFullPageShowsOutOfSpace() {
        install("com.example.apple", "com.example.apple.apple");
        // Puts the instrumentation in touch mode before the launcher starts.
        new Instrumentation().setInTouchMode(true);
        // Default workspace page 1 makes the current screen 1, which the provider query below
        // selects with screen=1.
        LauncherPreferences.getInstance().preferences.edit().putInt("preference_default_workspace_page", 1).commit();
        ActionLauncher launcher = openDrawer();
        // Container -100 is the value the query below uses for the workspace; shrinking the page
        // to one cell and filling it with a plain view leaves no room for the drop.
        CellLayout page = launcher.getCellLayout(-100, launcher.getCurrentWorkspaceScreen());
        page.setGridSize(1, 1);
        page.addViewToCellLayout(new View(launcher), -1, 1, new CellLayout.LayoutParams(0, 0, 1, 1), true);

        dragFirstApp(launcher, 160, 200);

        // The drop must be refused with the out-of-space toast and leave the page's item layer
        // holding only the filler view.
        assertEquals(launcher.getString(R.string.out_of_space), ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((ViewGroup) page.getChildAt(0)).getChildCount());

        // Grows the page to 4x4 so cells are free again; settle lets the new size be laid out
        // before positions are measured.
        page.setGridSize(4, 4);
        settle();
        int[] at = new int[2];
        page.getChildAt(0).getLocationOnScreen(at);
        // The drop point lies half a cell short of the far corner of a 3x3 span from the page's
        // origin, inside the cell at (2, 2). For example, with 100 px cells and no gaps,
        // spanToSize gives 300 and 100, so the point is at + 250 on each axis.
        int[] three = page.spanToSize(3, 3);
        int[] one = page.spanToSize(1, 1);
        dragFirstApp(launcher, at[0] + three[0] - one[0] / 2, at[1] + three[1] - one[1] / 2);
        // Exactly one stored item must sit on workspace screen 1 at cell (2, 2), the cell the drop
        // point was chosen in.
        Cursor c = launcher.getContentResolver().query(ActionLauncherProvider.CONTENT_URI, null,
                "container=-100 AND screen=1 AND cellX=2 AND cellY=2", null, null);
        assertEquals(1, c.getCount());
        c.close();
    }

    @Test
    public void aWidgetTouchLiftedBeforeTheLongPressLeavesNothingToDrag() {
        ActionLauncher[] launcher = new ActionLauncher[1];
        PagedViewWidget widget = openWidgetsTab(launcher);

        touch(widget, MotionEvent.ACTION_DOWN);
        touch(widget, MotionEvent.ACTION_UP);
        widget.performLongClick();

        assertFalse(launcher[0].dragController.isDragging());
    }

    @Test
    public void holdingTheSectionIndexPicksTheSectionUnderTheFingerUntilLifted() {
        install("com.example.zebra", "com.example.zebra.Zebra");
        ActionLauncher launcher = openDrawer();
        AppsCustomizeGridView grid = (AppsCustomizeGridView) launcher.findViewById(R.id.apps_customize_apps);
        IndexableView index = (IndexableView) launcher.findViewById(R.id.apps_customize_index);
        IndexScroller scroller = index.indexScroller;
        // The grid is drawn into an offscreen bitmap of its own size before the scroller's
        // sections are read, and again after the touch.
        Canvas frame = new Canvas(Bitmap.createBitmap(grid.getWidth(), grid.getHeight(), Bitmap.Config.ARGB_8888));
        grid.draw(frame);
        int last = scroller.sections.length - 1;
        // With Zebra installed, the last section is Z.
        assertEquals("Z", scroller.sections[last]);

        long now = SystemClock.uptimeMillis();
        // A down on the bottom pixel row of the index must choose the last section; state 1 is the
        // scroller's value while a finger holds it.
        index.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, index.getHeight() - 1, 0));
        assertEquals(1, scroller.state);
        assertEquals(last, scroller.currentSection);
        // The adapter maps that last section to Zebra's position in the grid.
        assertEquals(titles(grid).indexOf("Zebra"), ((SectionIndexer) grid.getAdapter()).getPositionForSection(last));
        grid.draw(frame);

        // Lifting returns the scroller to state 0 with no section chosen, shown as -1.
        index.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, index.getHeight() - 1, 0));
        assertEquals(0, scroller.state);
        assertEquals(-1, scroller.currentSection);

        // This time the touch goes through the launcher's window at the index's centre, in window
        // coordinates, and must still reach the scroller.
        int[] at = new int[2];
        index.getLocationInWindow(at);
        launcher.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + index.getWidth() / 2,
                at[1] + index.getHeight() / 2, 0));
        assertEquals(1, scroller.state);
    }
}
