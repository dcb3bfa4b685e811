/*
 * Robolectric tests that drive the settings preference screen. Each test builds the activity,
 * clicks or sets a preference, drains the main looper, then checks the stored shared preferences,
 * row summaries, shown dialogs or started services. Whether the pro upgrade is owned is static
 * state in PurchaseStore and decides which rows exist and how they react, so tearDown resets it to
 * unowned after every test. A dialog is read only after the click that opens it, because dialog()
 * returns whichever alert dialog was shown last.
 */
package com.cyvevio.actionlauncher;

import static com.android.launcher2.LauncherModelTest.install;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.cyvevio.actionlauncher.pro.R;
import com.cyvevio.overlay.LauncherOverlayService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import purchase.PurchaseStore;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * Puts ownership back to unowned so that pro-only rows and behaviour set up by one test never
     * leak into the next one.
     */
    @After
    public void tearDown() {
        PurchaseStore.setOwned(PurchaseStore.PRO_UPGRADE, false);
    }

    /**
     * setup() runs create, start and resume; the idle afterwards runs anything those callbacks
     * posted, so summaries and rows are in place before any assertion reads them.
     */
    private static SettingsActivity open() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * performClick needs the enclosing screen to dispatch the click; idling afterwards lets any
     * dialog or write triggered by the click happen. The preference is returned so callers can
     * inspect its checked state, summary or icon.
     */
    private static Preference click(SettingsActivity activity, String key) {
        Preference preference = activity.findPreference(key);
        preference.performClick(activity.getPreferenceScreen());
        shadowOf(Looper.getMainLooper()).idle();
        return preference;
    }

    /**
     * Returns the last alert dialog shown in the process, not one tied to a given row, so it must
     * be called right after the click that opens the wanted dialog.
     */
    private static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Assumes the dialog's content view is a ViewGroup whose child at index is a NumberPicker; any
     * other layout makes the cast throw and the test fail.
     */
    private static NumberPicker picker(AlertDialog dialog, int index) {
        return (NumberPicker) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(index);
    }

    /**
     * Presses the positive button and then idles, so the listener's writes and the summary refresh
     * have landed before the caller asserts.
     */
    private static void ok(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * These are the default shared preferences of the application, the store that the preference
     * rows write to.
     */
    private static SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @Test
    public void opensWithSummariesAndProBannersWhileUnpaid() {
        SettingsActivity activity = open();
        LauncherPreferences launcher = LauncherPreferences.getInstance();

        // Expected summaries of a fresh install; the grid summary puts the row count (cellCountY)
        // before the column count (cellCountX).
        assertEquals("5", activity.findPreference("preference_workspace_pages").getSummary());
        assertEquals("1", activity.findPreference("preference_default_workspace_page").getSummary());
        assertEquals("Grid: " + launcher.cellCountY + "x" + launcher.cellCountX,
            activity.findPreference("preference_workspace_grid").getSummary());
        assertEquals("Columns: " + launcher.hotseatCellCount, activity.findPreference("preference_hotseat_columns").getSummary());
        assertEquals("Grid: 6x4", activity.findPreference("preference_quickpage_grid").getSummary());
        assertEquals("0.195 s.", activity.findPreference("preference_double_tap_delay").getSummary());
        assertEquals("Version 1.0", activity.findPreference("preference_version").getTitle());
        assertNotNull(activity.findPreference("preference_backup_location").getSummary());

        // While the upgrade is unowned, every pro-only row must use the pro banner layout; the key
        // is passed as the message so a failure names the row.
        for (String key : new String[] { "preference_workspace_icon_scale", "preference_hidden_apps", "preference_icon_pack",
                "preference_use_roboto_font", "preference_unread_count_screen", "preference_screen_one_swipe" }) {
            assertEquals(key, R.layout.preference_pro_banner, activity.findPreference(key).getLayoutResource());
        }
        // Unpaid layout: the get-pro row is present, while the say-thanks row and the one-swipe
        // toggle are left out.
        assertNotNull(activity.findPreference("preference_get_pro"));
        assertNull(activity.findPreference("preference_say_thanks"));
        assertNull(activity.findPreference("preference_one_swipe_enabled"));
    }

    @Test
    public void pagesRowStoresTheNumberAndRefreshesItsSummary() {
        SettingsActivity activity = open();
        click(activity, "preference_workspace_pages");
        AlertDialog dialog = dialog();
        // The picker value 6 ends up stored and shown as "7", so the stored page count is one more
        // than the picker value.
        picker(dialog, 0).setValue(6);
        ok(dialog);

        assertEquals("7", preferences().getString("preference_workspace_pages", null));
        assertEquals("7", activity.findPreference("preference_workspace_pages").getSummary());
    }

    @Test
    public void proListChoiceRevertsWithTheUpgradeDialog() {
        SettingsActivity activity = open();
        ListPreference background = (ListPreference) activity.findPreference("preference_app_drawer_background");
        // Setting a pro-only choice while unpaid is rejected: the value and summary stay
        // "default"/"Default" and the upgrade dialog appears instead.
        background.setValue("dark");
        // Drains the looper so the work triggered by the change has run before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("default", background.getValue());
        assertEquals("Default", background.getSummary());
        assertEquals("Upgrade to Pro", shadowOf(dialog()).getTitle());
    }

    @Test
    public void proRowAnswersWithTheUpgradeDialog() {
        SettingsActivity activity = open();
        Preference roboto = click(activity, "preference_use_roboto_font");
        assertFalse(((CheckBoxPreference) roboto).isChecked());
        // The default of true means this only passes if false was actually written under the key,
        // not merely left unset.
        assertFalse(preferences().getBoolean("preference_use_roboto_font", true));
        assertEquals("Upgrade to Pro", shadowOf(dialog()).getTitle());
    }

    @Test
    public void appSlotPickIsStoredAndShownWhenBought() {
        // Ownership is set before the activity opens so the app slot row is built in its enabled,
        // paid form.
        PurchaseStore.setOwned(PurchaseStore.PRO_UPGRADE, true);
        ComponentName dialer = new ComponentName("com.example.dialer", "com.example.dialer.Dialer");
        // Installs the dialer so it appears in the slot's app list under the label "Dialer".
        install(dialer.getPackageName(), dialer.getClassName());

        SettingsActivity activity = open();
        Preference slot = click(activity, "preference_unread_count_phone_app");
        AlertDialog dialog = dialog();
        ListView list = (ListView) shadowOf(dialog).getView();
        // The scan has no bound, so the label must be in the list; the matching position is then
        // clicked like a user tap.
        int position = 0;
        while (!"Dialer".equals(list.getItemAtPosition(position).toString())) {
            position++;
        }
        list.performItemClick(null, position, 0);
        shadowOf(Looper.getMainLooper()).idle();

        // The slot stores the flattened component string ("package/class"); its summary shows the
        // app label and the row gets the app's icon.
        assertEquals(dialer.flattenToString(), preferences().getString("preference_unread_count_phone_app", null));
        assertEquals("Dialer", slot.getSummary().toString());
        assertNotNull(slot.getIcon());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void versionRowTurnsOnDevdebugAfterItsTaps() {
        SettingsActivity activity = open();
        assertNull(activity.findPreference("preference_load_from_downloads"));
        // Taps getDefaultIndex() minus one times and checks devdebug is still off; one more tap
        // turns it on. For a threshold n, tap n-1 leaves it off and tap n sets it.
        for (int i = 1; i < SettingsActivity.getDefaultIndex(); i++) {
            click(activity, "preference_version");
        }
        assertFalse(preferences().getBoolean("devdebug", false));
        click(activity, "preference_version");

        assertTrue(preferences().getBoolean("devdebug", false));
        // Only a freshly opened activity shows the downloads row, so the row is added when the
        // screen is built with devdebug set, not while it is already open.
        assertNotNull(open().findPreference("preference_load_from_downloads"));
    }

    @Test
    public void oneSwipeToggleStoresItsBoxAndStartsTheOverlayWhenBought() {
        PurchaseStore.setOwned(PurchaseStore.PRO_UPGRADE, true);
        SettingsActivity activity = open();
        click(activity, "preference_one_swipe_enabled");

        // Read through LauncherPreferences' own preferences object, which shows the toggle writes
        // to the store the overlay code reads.
        assertTrue(LauncherPreferences.getInstance().preferences.getBoolean("preference_one_swipe_enabled", false));
        startedOverlay();
    }

    /**
     * Takes the next queued started-service intent, so each call consumes one start. It checks
     * that the intent targets LauncherOverlayService with force_show set, then creates and starts
     * the service from that intent so it can later be checked for stopping itself.
     */
    private static LauncherOverlayService startedOverlay() {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(LauncherOverlayService.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("force_show", false));
        return Robolectric.buildService(LauncherOverlayService.class, started).create().startCommand(0, 1).get();
    }

    @Test
    public void oneSwipeScreenStartsTheOverlayAndHomeOrBackStopsIt() {
        PurchaseStore.setOwned(PurchaseStore.PRO_UPGRADE, true);
        // commit writes synchronously, so the toggle is already on when the activity builds the
        // one-swipe screen.
        preferences().edit().putBoolean("preference_one_swipe_enabled", true).commit();
        // The controller is kept so that userLeaving can simulate the user pressing Home.
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity activity = controller.get();
        PreferenceScreen screen = (PreferenceScreen) click(activity, "preference_screen_one_swipe");

        LauncherOverlayService service = startedOverlay();
        // Leaving the activity makes the running overlay service stop itself.
        controller.userLeaving();
        assertTrue(shadowOf(service).isStoppedBySelf());

        // Back closes the nested one-swipe screen's dialog; reopening it starts a second overlay,
        // which back on the nested screen followed by back on the activity must also stop.
        screen.getDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        click(activity, "preference_screen_one_swipe");
        service = startedOverlay();
        screen.getDialog().onBackPressed();
        activity.onBackPressed();
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void overlayImagePickWhoseQueryHasNoRowClearsTheImage() {
        PurchaseStore.setOwned(PurchaseStore.PRO_UPGRADE, true);
        Robolectric.buildContentProvider(NoRows.class).create("images");
        // An existing image path is stored first so the test can see that the empty query removes
        // it.
        preferences().edit().putString("preference_one_swipe_overlay_image", "/old.png").commit();
        SettingsActivity activity = open();
        click(activity, "preference_one_swipe_overlay_image");

        // Delivers an OK result carrying the image URI to the picker that the click started; with
        // no row to read, the setting is removed and a toast says so.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
            new Intent().setData(Uri.parse("content://images/1")));
        assertNull(preferences().getString("preference_one_swipe_overlay_image", null));
        assertEquals("Removed overlay image", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Content provider whose query returns an empty cursor with the requested columns; inserts,
     * updates and deletes change nothing.
     */
    public static class NoRows extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return new MatrixCursor(projection);
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
