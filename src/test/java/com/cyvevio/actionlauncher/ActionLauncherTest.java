/*
 * Drives a fully set-up launcher activity through saved rows, taps, back presses, swipes, drags
 * and package broadcasts, checking views, the item provider, preferences and started intents. The
 * static helpers save rows through LauncherModel.addOrMoveItemInDatabase before startHome builds
 * the activity, so each test seeds the database first and then starts the launcher that binds it.
 * findIcon finds bound views by their tag, and doubleTap opens a shutter with a known widget id.
 * Two Robolectric shadows count status bar expansions and record deleted widget ids through static
 * state that tests reset themselves. The purchase flag is cleared after every test.
 */
package com.cyvevio.actionlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertSame;
import static com.android.launcher2.LauncherModelTest.install;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.net.Uri;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.PopupMenu;
import android.content.Intent;
import android.content.SharedPreferences;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.app.StatusBarManager;
import android.appwidget.AppWidgetHost;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.android.launcher2.ActionLauncherProvider;
import com.android.launcher2.BubbleTextView;
import com.android.launcher2.FolderIcon;
import com.android.launcher2.LauncherModel;
import com.cyvevio.actionlauncher.pro.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAppWidgetHost;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import purchase.PurchaseStore;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import unnamed.FolderInfo;
import unnamed.ShutterInfo;
import unnamed.IconEntry;
import unnamed.InternalWidgetItemInfo;
import unnamed.WidgetItemInfo;

@RunWith(RobolectricTestRunner.class)
public class ActionLauncherTest {

    /**
     * Saves an icon row on the given container, screen and cell column, at cell row 0; the title
     * is the short class name, for example ".Inbox" for com.example.mail/com.example.mail.Inbox.
     * The returned entry carries the id the save assigned.
     */
    public static IconEntry saveIcon(int itemType, long container, int screen, int cellX, ComponentName component) {
        IconEntry entry = new IconEntry();
        entry.itemType = itemType;
        entry.title = component.getShortClassName();
        entry.intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(component);
        LauncherModel.addOrMoveItemInDatabase(RuntimeEnvironment.getApplication(), entry, container, screen, cellX, 0, false);
        return entry;
    }

    /**
     * Saves a folder titled "Tools" at -100, screen 0, cell 0, then one icon inside it per app
     * with cellX equal to its index. The folder is saved first so that folder.id exists as the
     * container; with no apps the folder is empty.
     */
    public static FolderInfo saveFolder(int flags, ComponentName... apps) {
        FolderInfo folder = new FolderInfo();
        folder.title = "Tools";
        folder.flags = flags;
        LauncherModel.addOrMoveItemInDatabase(RuntimeEnvironment.getApplication(), folder, -100, 0, 0, 0, false);
        for (int i = 0; i < apps.length; i++) {
            saveIcon(0, folder.id, 0, i, apps[i]);
        }
        return folder;
    }

    /**
     * setup takes the activity through create, start and resume; the model is then flushed so
     * saved rows get bound, and the main looper is idled so UI work posted by binding has run
     * before the test reads views.
     */
    public static ActionLauncher startHome() {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ActionLauncher launcher = Robolectric.buildActivity(ActionLauncher.class, home).setup().get();
        ((ActionLauncherApplication) launcher.getApplication()).model.flush();
        shadowOf(Looper.getMainLooper()).idle();
        return launcher;
    }

    /**
     * Searches only the first child of the layout, which holds the item views, and returns the
     * first match or null. A null component matches the first view tagged with a FolderInfo;
     * otherwise the tag must be an IconEntry whose intent has that exact component.
     */
    public static View findIcon(ViewGroup layout, ComponentName component) {
        ViewGroup container = (ViewGroup) layout.getChildAt(0);
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            Object tag = child.getTag();
            if (component == null ? tag instanceof FolderInfo
                    : tag instanceof IconEntry && component.equals(((IconEntry) tag).intent.getComponent())) {
                return child;
            }
        }
        return null;
    }

    @Test
    public void savedIconsAreBoundAtTheirContainersIconScaleAndATapStartsTheAppOrSaysNotFound() {
        ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.Inbox");
        install(mail.getPackageName(), mail.getClassName());
        saveIcon(0, -100, 0, 1, mail);
        ComponentName gone = new ComponentName("com.example.gone", "com.example.gone.Main");
        saveIcon(0, -101, 0, 0, gone);
        // With activity checking on, starting an intent no installed activity resolves fails
        // instead of being recorded, which is what lets the tap on the uninstalled app reach the
        // not-found toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Scale 50 is stored only for container -101, so the icon found in the hotseat below is
        // drawn at half size (size / 2, integer division) while the -100 icon keeps full size.
        LauncherPreferences.getInstance().preferences.edit().putInt("preference_icon_scale_-101", 50)
                .putInt("preference_screen_padding_workspace", 16).putInt("preference_screen_padding_dock", 24).commit();

        ActionLauncher launcher = startHome();

        View icon = findIcon(launcher.getCellLayout(-100, 0), mail);
        View missing = findIcon(launcher.hotseat, gone);
        int size = launcher.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
        assertEquals(size, ((TextView) icon).getCompoundDrawables()[1].getBounds().width());
        assertEquals(size / 2, ((TextView) missing).getCompoundDrawables()[1].getBounds().width());
        assertEquals(Arrays.asList(16, 24),
                Arrays.asList(launcher.getCellLayout(-100, 0).getPaddingTop(), launcher.hotseat.getPaddingBottom()));
        icon.performClick();
        assertEquals(mail, shadowOf(launcher).getNextStartedActivity().getComponent());

        missing.performClick();
        assertEquals(launcher.getString(R.string.activity_not_found), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Installs the app, registers a 100 by 100 widget provider named after the package with
     * ".Widget" appended, for example com.example.clock.Widget, allows binding, and saves a
     * shutter row at -100, screen 0, cell 2. Tests that need a refused bind switch binding off
     * again after this call.
     */
    static ShutterInfo saveShutterWithWidget(ComponentName app) {
        install(app.getPackageName(), app.getClassName());
        AppWidgetProviderInfo provider = new AppWidgetProviderInfo();
        provider.provider = new ComponentName(app.getPackageName(), app.getPackageName() + ".Widget");
        provider.minWidth = 100;
        provider.minHeight = 100;
        AppWidgetManager manager = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
        shadowOf(manager).addInstalledProvider(provider);
        shadowOf(manager).setAllowedToBindAppWidgets(true);
        ShutterInfo row = new ShutterInfo();
        row.title = "Clock";
        row.intent = new Intent(Intent.ACTION_MAIN).setComponent(app);
        LauncherModel.addOrMoveItemInDatabase(RuntimeEnvironment.getApplication(), row, -100, 0, 2, 0, false);
        return row;
    }

    /**
     * The host is told to hand out id 7 before tapping, so the widget the shutter binds has a
     * known id; two clicks count as the double tap, and idling lets the opening work posted to the
     * main looper run.
     */
    static Shutter doubleTap(ActionLauncher launcher, ViewGroup layout, ComponentName app) {
        shadowOf(launcher.appWidgetHost).setAppWidgetIdToAllocate(7);
        ShutterIcon icon = (ShutterIcon) findIcon(layout, app);
        icon.performClick();
        icon.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return icon.shutter;
    }

    @Test
    public void shutterOpensWithItsWidgetAndSavesItsNewName() {
        ComponentName clock = new ComponentName("com.example.clock", "com.example.clock.Main");
        ShutterInfo row = saveShutterWithWidget(clock);

        ActionLauncher launcher = startHome();
        Shutter shutter = doubleTap(launcher, launcher.getCellLayout(-100, 0), clock);
        assertSame(shutter, launcher.launcherHelper.openShutter);
        assertSame(launcher.dragLayer, shutter.getParent());
        assertEquals(7, shutter.getWidgetView().getAppWidgetId());

        shutter.nameEditText.requestFocus();
        shutter.nameEditText.setText("Alarms");
        // Sending DONE commits the name; the query below shows that both the new title and the
        // widget id 7 were written to the row.
        shutter.onEditorAction(shutter.nameEditText, EditorInfo.IME_ACTION_DONE, null);
        Cursor c = launcher.getContentResolver().query(ActionLauncherProvider.CONTENT_URI, null, "_id=?",
                new String[] { String.valueOf(row.id) }, null);
        c.moveToFirst();
        assertEquals("Alarms", c.getString(c.getColumnIndexOrThrow("title")));
        assertEquals(7, c.getInt(c.getColumnIndexOrThrow("coverWidgetId")));
        c.close();
        assertEquals("Alarms", shutter.icon.nameLabel.getText().toString());
        assertNotNull(shutter.getBackground());
    }

    @Test
    public void refusedBindAsksTheUserAndItsResultOpensTheShutter() {
        ComponentName clock = new ComponentName("com.example.clock", "com.example.clock.Main");
        saveShutterWithWidget(clock);
        AppWidgetManager manager = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
        // Binding is refused after the helper allowed it, so opening must first ask the user
        // through the bind intent.
        shadowOf(manager).setAllowedToBindAppWidgets(false);
        ActionLauncher launcher = startHome();

        Shutter shutter = doubleTap(launcher, launcher.getCellLayout(-100, 0), clock);
        assertNull(launcher.launcherHelper.openShutter);
        Intent bind = shadowOf(launcher).getNextStartedActivity();
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_BIND, bind.getAction());
        assertEquals(7, bind.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));

        // Binds the id in the shadow before handing back RESULT_OK with id 7; the launcher then
        // finishes opening the same shutter it created on the tap.
        shadowOf(manager).bindAppWidgetId(7, shutter.widgetInfo.provider);
        shadowOf(launcher).receiveResult(bind, Activity.RESULT_OK, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7));
        assertSame(shutter, launcher.launcherHelper.openShutter);
        assertEquals(7, shutter.getWidgetView().getAppWidgetId());
    }

    @Test
    public void backClosesFolderThenShutterAfterItsNameEditThenDrawerThenSidePage() {
        saveFolder(0, new ComponentName("com.example.calc", "com.example.calc.Main"));
        ComponentName clock = new ComponentName("com.example.clock", "com.example.clock.Main");
        saveShutterWithWidget(clock);
        ActionLauncher launcher = startHome();
        LauncherHelper helper = launcher.launcherHelper;

        findIcon(launcher.getCellLayout(-100, 0), null).performClick();
        assertNotNull(helper.openFolder);
        launcher.onBackPressed();
        assertNull(helper.openFolder);

        Shutter shutter = doubleTap(launcher, launcher.getCellLayout(-100, 0), clock);
        shutter.nameEditText.requestFocus();
        assertTrue(shutter.isEditingName);
        // While the name is being edited, the first back press only ends editing and leaves the
        // shutter open; a second press is needed to close it.
        launcher.onBackPressed();
        assertFalse(shutter.isEditingName);
        assertSame(shutter, helper.openShutter);
        launcher.onBackPressed();
        assertNull(helper.openShutter);

        launcher.showAllApps();
        launcher.onBackPressed();
        assertFalse(launcher.isAllAppsVisible());

        launcher.sidePageAnimator.animateDrawer(true, NavigationDrawerAnimator.AnimationState.Snap, false);
        assertTrue(helper.isDrawerOpen());
        launcher.onBackPressed();
        // Closing the side page is animated, so the looper is run for one second before the state
        // is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(helper.isDrawerOpen());
    }

    /**
     * Replaces StatusBarManager for tests that ask for it and only counts expand calls. The count
     * is static, so a test must reset it after startHome.
     */
    @Implements(StatusBarManager.class)
    public static class RecordingStatusBarManager {
        static int expanded;

        @Implementation
        protected void expandNotificationsPanel() {
            expanded++;
        }
    }

    /**
     * Sends down, move and up at x 160, 40 ms apart, with the move halfway between the two y
     * values; for 100 to 300 the move is at y 200.
     */
    static void swipe(ActionLauncher launcher, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        launcher.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 160, fromY, 0));
        launcher.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 160, (fromY + toY) / 2, 0));
        launcher.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, 160, toY, 0));
    }

    @Test
    @Config(shadows = RecordingStatusBarManager.class)
    public void swipeDownOnWorkspaceExpandsNotificationsWhilePreferenceIsOn() {
        ActionLauncher launcher = startHome();
        RecordingStatusBarManager.expanded = 0;

        swipe(launcher, 100, 300);
        assertEquals(1, RecordingStatusBarManager.expanded);

        LauncherPreferences.getInstance().preferences.edit().putBoolean("preference_swipe_down_notifications", false).commit();
        swipe(launcher, 100, 300);
        // With the preference set to false the same swipe adds no expansion, so the count stays at
        // 1.
        assertEquals(1, RecordingStatusBarManager.expanded);
    }

    @Test
    public void draggingFromTheDrawerFadesTheDropBarInAndOutAfterTheDrop() {
        ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.Inbox");
        install(mail.getPackageName(), mail.getClassName());
        // Touch mode is switched on before the activity is built, ahead of the long-click drag
        // below.
        new Instrumentation().setInTouchMode(true);
        ActionLauncher launcher = startHome();
        launcher.showAllApps();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View bar = launcher.findViewById(R.id.drag_target_bar);
        // The drop bar is fully transparent while the drawer is shown and no drag is running.
        assertEquals(0f, bar.getAlpha(), 0f);

        long t = SystemClock.uptimeMillis();
        launcher.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 40, 100, 0));
        // The down event comes first so the drag has a touch point to start from; the long click
        // then starts the drag, hides the drawer and fades the bar to full alpha over the 500 ms
        // idled next.
        assertTrue(((ViewGroup) launcher.findViewById(R.id.apps_customize_apps)).getChildAt(0).performLongClick());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(launcher.dragController.isDragging());
        assertFalse(launcher.isAllAppsVisible());
        assertEquals(1f, bar.getAlpha(), 0f);

        launcher.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_MOVE, 160, 200, 0));
        launcher.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 160, 200, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(launcher.dragController.isDragging());
        assertEquals(0f, bar.getAlpha(), 0f);
        // After the drop the requested orientation is portrait.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, launcher.getRequestedOrientation());

        launcher.showAllApps();
        launcher.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_DOWN, 40, 100, 0));
        ((ViewGroup) launcher.findViewById(R.id.apps_customize_apps)).getChildAt(0).performLongClick();
        // A drag released where it began, without a move, still ends with the bar faded out.
        launcher.dispatchTouchEvent(MotionEvent.obtain(t, t + 1400, MotionEvent.ACTION_UP, 40, 100, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(0f, bar.getAlpha(), 0f);

        // Owning the upgrade is required for this settings step; the @After method clears it
        // again.
        PurchaseStore.setOwned(PurchaseStore.PRO_UPGRADE, true);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findPreference("preference_hidden_apps").performClick(settings.getPreferenceScreen());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Picks the entry labelled "Inbox", the label install gave the mail activity, then
        // confirms; resuming the launcher applies the change, and Inbox must then be gone from the
        // drawer's app list.
        shadowOf(dialog).clickOnItem(Arrays.asList(shadowOf(dialog).getItems()).indexOf("Inbox"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        new Instrumentation().callActivityOnResume(launcher);
        assertFalse(((AppsCustomizeGridView) launcher.findViewById(R.id.apps_customize_apps)).apps.stream()
                .anyMatch(app -> mail.equals(app.componentName)));
    }

    /**
     * Records each id passed to deleteAppWidgetId instead of letting the shadow handle it. The
     * list is static and outlives a test, so tests clear it before use.
     */
    @Implements(AppWidgetHost.class)
    public static class RecordingWidgetHost extends ShadowAppWidgetHost {
        static final ArrayList<Integer> deleted = new ArrayList<Integer>();

        @Implementation
        protected void deleteAppWidgetId(int appWidgetId) {
            deleted.add(appWidgetId);
        }
    }

    @Test
    @Config(shadows = RecordingWidgetHost.class)
    public void removingTheCoverWidgetFreesItsIdAndKeyAndLeavesAPlainIcon() throws Exception {
        ComponentName clock = new ComponentName("com.example.clock", "com.example.clock.Main");
        ShutterInfo row = saveShutterWithWidget(clock);
        ActionLauncher launcher = startHome();
        Shutter shutter = doubleTap(launcher, launcher.getCellLayout(-100, 0), clock);
        SharedPreferences preferences = LauncherPreferences.getInstance().preferences;
        // Seeds the preference key for widget 7, so the test can check that removing the cover
        // widget also deletes that key.
        preferences.edit().putString("shortcut_widget_id_7", clock.flattenToString()).commit();
        RecordingWidgetHost.deleted.clear();

        shutter.findViewById(R.id.shutter_overflow).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.remove_cover_widget));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // The id is deleted on a thread named DeleteAppWidgetIdThread; joining it makes sure the
        // preference and the deleted-ids list are final before they are asserted.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("DeleteAppWidgetIdThread")) {
                thread.join();
            }
        }
        assertFalse(preferences.contains("shortcut_widget_id_7"));
        assertEquals(Arrays.asList(7), RecordingWidgetHost.deleted);
        assertEquals(launcher.getString(R.string.popup_menu_remove_cover_widget_toast), ShadowToast.getTextOfLatestToast());
        // Once the cover widget is gone, the view bound for the clock is a plain BubbleTextView,
        // and the saved row's itemType becomes 1.
        assertTrue(findIcon(launcher.getCellLayout(-100, 0), clock) instanceof BubbleTextView);
        Cursor c = launcher.getContentResolver().query(ActionLauncherProvider.CONTENT_URI, null, "_id=?",
                new String[] { String.valueOf(row.id) }, null);
        c.moveToFirst();
        assertEquals(1, c.getInt(c.getColumnIndexOrThrow("itemType")));
        c.close();

        shutter.widgetInfo.configure = new ComponentName("com.example.clock", "com.example.clock.Setup");
        // A configure activity is set on the provider and id 8 is allocated, so placing a widget
        // now starts configuration, and cancelling it frees id 8 after the 7 recorded earlier.
        shadowOf(launcher.appWidgetHost).setAppWidgetIdToAllocate(8);
        launcher.placeWidget(new WidgetItemInfo(shutter.widgetInfo), -100, 0, new int[] { 3, 3 }, new int[] { 1, 1 }, false);
        Intent configure = shadowOf(launcher).getNextStartedActivity();
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE, configure.getAction());
        shadowOf(launcher).receiveResult(configure, Activity.RESULT_CANCELED, null);
        assertEquals(Arrays.asList(7, 8), RecordingWidgetHost.deleted);
    }

    @Test
    public void emptySidePageGetsQuickPagesAndARemovedAppLeavesTheirCountAndTheDesktop() {
        ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.Inbox");
        install(mail.getPackageName(), mail.getClassName());
        // Mail is saved both on the desktop at cell column 1 and inside a folder, so removal can
        // be checked in both places.
        saveIcon(0, -100, 0, 1, mail);
        saveFolder(0, mail);
        ActionLauncher launcher = startHome();
        ActionLauncherApplication app = (ActionLauncherApplication) launcher.getApplication();
        // Installed-app count taken after loading; the count widget must show this number, then
        // one less after removal, then this number again after reinstall.
        int apps = app.allApps.size();

        // Opening the side page while it holds no rows fills it with two internal widgets; the
        // first has type 1 and shows the app count.
        launcher.sidePageAnimator.animateDrawer(true, NavigationDrawerAnimator.AnimationState.Snap, false);
        ViewGroup page = (ViewGroup) launcher.sidePageFragment.layout.getChildAt(0);
        assertEquals(2, page.getChildCount());
        InternalWidgetItemInfo first = (InternalWidgetItemInfo) page.getChildAt(0).getTag();
        assertEquals(1, first.type);
        TextView count = (TextView) first.view.findViewById(R.id.internal_widget_text);
        assertEquals(launcher.getString(R.string.internal_widget_app_count, apps), count.getText().toString());

        shadowOf(launcher.getPackageManager()).removePackage(mail.getPackageName());
        launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + mail.getPackageName())));
        shadowOf(Looper.getMainLooper()).idle();
        app.model.flush();
        assertEquals(launcher.getString(R.string.internal_widget_app_count, apps - 1), count.getText().toString());
        assertNull(findIcon(launcher.getCellLayout(-100, 0), mail));
        // The cell mail occupied, column 1 of row 0, must be free again, not only emptied of its
        // view.
        assertFalse(launcher.getCellLayout(-100, 0).occupied[1][0]);
        assertNull(findIcon((ViewGroup) ((FolderIcon) findIcon(launcher.getCellLayout(-100, 0), null)).folder.getChildAt(0), mail));

        // The two side page widgets are also saved as rows of container -102.
        Cursor c = launcher.getContentResolver().query(ActionLauncherProvider.CONTENT_URI, null, "container=?",
                new String[] { "-102" }, null);
        assertEquals(2, c.getCount());
        c.close();

        install(mail.getPackageName(), mail.getClassName());
        launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + mail.getPackageName())));
        shadowOf(Looper.getMainLooper()).idle();
        app.model.flush();
        assertEquals(launcher.getString(R.string.internal_widget_app_count, apps), count.getText().toString());
    }

    /**
     * The purchase flag is static state, so it is reset after each test to keep later tests on the
     * not-bought path.
     */
    @After
    public void notBought() {
        PurchaseStore.setOwned(PurchaseStore.PRO_UPGRADE, false);
    }

    @Test
    public void shutterInsideAFolderOpensOnlyWhenBought() {
        ComponentName clock = new ComponentName("com.example.clock", "com.example.clock.Main");
        FolderInfo folder = saveFolder(0);
        ShutterInfo row = saveShutterWithWidget(clock);
        // Saving the same row again with folder.id as container moves the shutter from the desktop
        // into the folder.
        LauncherModel.addOrMoveItemInDatabase(RuntimeEnvironment.getApplication(), row, folder.id, 0, 0, 0, false);
        ActionLauncher launcher = startHome();
        LauncherHelper helper = launcher.launcherHelper;
        View folderIcon = findIcon(launcher.getCellLayout(-100, 0), null);

        folderIcon.performClick();
        Shutter shutter = doubleTap(launcher, (ViewGroup) helper.openFolder.getChildAt(0), clock);
        // Without the upgrade, double-tapping the shutter inside the folder opens no shutter and
        // closes the folder as well.
        assertNull(helper.openShutter);
        assertNull(helper.openFolder);
        // The looper is run for a second before the folder is clicked again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        PurchaseStore.setOwned(PurchaseStore.PRO_UPGRADE, true);
        folderIcon.performClick();
        // Once bought, the same tap sequence returns the Shutter instance created earlier and
        // opens it, with its name field enabled.
        assertSame(shutter, doubleTap(launcher, (ViewGroup) helper.openFolder.getChildAt(0), clock));
        assertSame(shutter, helper.openShutter);
        assertTrue(shutter.nameEditText.isEnabled());
    }
}
