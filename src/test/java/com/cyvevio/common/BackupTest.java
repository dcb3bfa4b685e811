/*
 * Robolectric tests for the backup, restore, import and load-from-downloads actions reached from
 * the settings rows. setUp makes the device data path resolve to the app's data folder, marks
 * external storage as mounted and runs async tasks inline, so each action has finished by the time
 * its click and idle return. A backup is a folder named by the user under Backup.getBackupFolder()
 * holding actionlauncher.db and pro_preferences.xml, and the tests compare those files byte for
 * byte or read the restored rows and settings back.
 */
package com.cyvevio.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListView;

import com.android.launcher2.ActionLauncherProvider;
import com.cyvevio.actionlauncher.SettingsActivity;
import com.cyvevio.actionlauncher.pro.R;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BackupTest {

    private Context context;
    /**
     * The default shared preferences file, which a backup copies as pro_preferences.xml.
     */
    private File settingsFile;

    /**
     * Backup works on the device paths /data/data/<package>/...: surefire points ANDROID_DATA under the build
     * folder, and its data/<package> is linked to the app's data folder, as on a device.
     */
    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Guards that the data directory is not the real /data, so the link below is created
        // inside the build folder.
        assertNotEquals("/data", Environment.getDataDirectory().getPath());
        Path link = new File(Environment.getDataDirectory(), "data/" + context.getPackageName()).toPath();
        Files.createDirectories(link.getParent());
        // createSymbolicLink fails if the path already exists, so a leftover link from an earlier
        // run is removed first.
        Files.deleteIfExists(link);
        Files.createSymbolicLink(link, context.getDataDir().toPath());
        settingsFile = new File(context.getDataDir(), "shared_prefs/" + context.getPackageName() + "_preferences.xml");

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Runs each async task on the calling thread, so the backup or restore work completes
        // inside the click.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SettingsActivity open() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        idle();
        return activity;
    }

    /**
     * Returns the latest alert dialog shown, which is the row's dialog only if the click opened
     * one.
     */
    private static AlertDialog click(SettingsActivity activity, String key) {
        activity.findPreference(key).performClick(activity.getPreferenceScreen());
        idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Types the backup name into the dialog and presses the positive button to start the backup.
     */
    private static AlertDialog backUp(SettingsActivity activity, String name) {
        AlertDialog dialog = click(activity, "preference_backup");
        ((EditText) dialog.findViewById(R.id.backup_name_edit)).setText(name);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        return dialog;
    }

    /**
     * commit writes synchronously, so the settings file on disk already holds the value when a
     * backup copies it.
     */
    private void putPages(String pages) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("preference_workspace_pages", pages).commit();
    }

    private String pages() {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("preference_workspace_pages", null);
    }

    @Test
    public void backupCopiesTheDatabaseAndSettingsIntoTheNamedFolder() throws Exception {
        SettingsActivity activity = open();
        ContentValues values = new ContentValues();
        values.put("title", "Saved");
        // Inserting a row makes sure the database file exists before it is copied.
        context.getContentResolver().insert(ActionLauncherProvider.CONTENT_URI, values);
        putPages("3");
        backUp(activity, "mine");

        File folder = new File(Backup.getBackupFolder(), "mine");
        assertEquals(activity.getString(R.string.dbfile_export_success), ShadowToast.getTextOfLatestToast());
        assertArrayEquals(Files.readAllBytes(context.getDatabasePath("actionlauncher.db").toPath()),
            Files.readAllBytes(new File(folder, "actionlauncher.db").toPath()));
        assertArrayEquals(Files.readAllBytes(settingsFile.toPath()), Files.readAllBytes(new File(folder, "pro_preferences.xml").toPath()));
    }

    @Test
    public void backupWithAnEmptyNameSaysSoAndWritesNothing() {
        SettingsActivity activity = open();
        // A name of only a space is rejected as empty, and the backup folder itself is never
        // created.
        backUp(activity, " ");

        assertEquals(activity.getString(R.string.backup_invalid_filename), ShadowToast.getTextOfLatestToast());
        assertFalse(new File(Backup.getBackupFolder()).exists());
    }

    /**
     * The backup holds one row with coverWidgetId 5 and a page count of "3"; afterwards the rows
     * are deleted and the pages set to "12", so a restore has to bring both back.
     */
    private void backUpASavedRowAndThreePagesThenChangeThem(SettingsActivity activity, ContentResolver resolver) {
        ContentValues values = new ContentValues();
        values.put("title", "Saved");
        values.put("coverWidgetId", 5);
        resolver.insert(ActionLauncherProvider.CONTENT_URI, values);
        putPages("3");
        backUp(activity, "saved");
        resolver.delete(ActionLauncherProvider.CONTENT_URI, null, null);
        putPages("12");
    }

    @Test
    public void restoreCopiesTheBackupBackAndReopensTheDatabase() {
        SettingsActivity activity = open();
        ContentResolver resolver = context.getContentResolver();
        backUpASavedRowAndThreePagesThenChangeThem(activity, resolver);

        chooseFirstBackup(activity, "preference_restore");

        assertEquals(activity.getString(R.string.dbfile_import_success), ShadowToast.getTextOfLatestToast());
        try (Cursor cursor = resolver.query(ActionLauncherProvider.CONTENT_URI, new String[] { "title", "coverWidgetId" },
                null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("Saved", cursor.getString(0));
            // The restored row keeps its title but its coverWidgetId comes back as -1 instead of
            // the 5 that was saved.
            assertEquals(-1, cursor.getInt(1));
        }
        assertEquals("3", pages());
        // After a restore the activity finishes and starts a new SettingsActivity so the restored
        // settings are loaded.
        assertTrue(activity.isFinishing());
        assertEquals(SettingsActivity.class.getName(),
            shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Picks position 0 in the restore list, so it expects the wanted backup to be the first entry.
     */
    private static void chooseFirstBackup(SettingsActivity activity, String preference) {
        ((ListView) click(activity, preference).findViewById(R.id.backup_restore_list)).performItemClick(null, 0, 0);
        idle();
    }

    @Test
    public void restoreSaysWhatIsMissingAndOnlyLogsACoverWidgetResetItCannotDo() throws Exception {
        SettingsActivity activity = open();
        click(activity, "preference_restore");

        // With no backup folder yet, the restore row only shows the no-backups toast.
        assertEquals(activity.getString(R.string.no_backups), ShadowToast.getTextOfLatestToast());

        File folder = new File(Backup.getBackupFolder(), "part");
        // An empty folder counts as a backup whose database file is missing.
        folder.mkdirs();
        chooseFirstBackup(activity, "preference_restore");
        assertEquals(activity.getString(R.string.dbfile_not_found), ShadowToast.getTextOfLatestToast());

        context.getContentResolver().insert(ActionLauncherProvider.CONTENT_URI, new ContentValues());
        File database = context.getDatabasePath("actionlauncher.db");
        // The live database bytes are saved so the test can show a failed restore leaves them
        // untouched.
        byte[] live = Files.readAllBytes(database.toPath());
        File backupDatabase = new File(folder, "actionlauncher.db");
        // A one-byte file is not a usable database, so the restore reports it as not found and
        // keeps the live database.
        Files.write(backupDatabase.toPath(), new byte[] { 1 });
        chooseFirstBackup(activity, "preference_restore");
        assertEquals(activity.getString(R.string.dbfile_not_found), ShadowToast.getTextOfLatestToast());
        assertArrayEquals(live, Files.readAllBytes(database.toPath()));

        backupDatabase.delete();
        // A valid but empty database holds none of the launcher's tables, yet together with a
        // settings copy the restore still reports success.
        SQLiteDatabase.openOrCreateDatabase(backupDatabase, null).close();
        putPages("3");
        Files.copy(settingsFile.toPath(), new File(folder, "pro_preferences.xml").toPath());
        chooseFirstBackup(activity, "preference_restore");
        assertEquals(activity.getString(R.string.dbfile_import_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loadFromDownloadsMakesABackupOfTheDownloadedFilesToRestore() throws Exception {
        // devdebug must be on when the activity opens, otherwise the load-from-downloads row is
        // not added.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("devdebug", true).commit();
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        downloads.mkdirs();
        Files.write(new File(downloads, "actionlauncher.db").toPath(), new byte[] { 1 });
        Files.write(new File(downloads, "pro_preferences.xml").toPath(), new byte[] { 2 });
        SettingsActivity activity = open();
        // Clicking copies both downloaded files into a backup folder named "downloads" and leaves
        // the restore list open with that one entry.
        AlertDialog dialog = click(activity, "preference_load_from_downloads");

        File folder = new File(Backup.getBackupFolder(), "downloads");
        assertArrayEquals(new byte[] { 1 }, Files.readAllBytes(new File(folder, "actionlauncher.db").toPath()));
        assertArrayEquals(new byte[] { 2 }, Files.readAllBytes(new File(folder, "pro_preferences.xml").toPath()));
        assertTrue(dialog.isShowing());
        assertEquals(1, ((ListView) dialog.findViewById(R.id.backup_restore_list)).getAdapter().getCount());
    }

    @Test
    public void importBringsTheChosenBackupsRowsAndSettingsBack() {
        SettingsActivity activity = open();
        ContentResolver resolver = context.getContentResolver();
        backUpASavedRowAndThreePagesThenChangeThem(activity, resolver);

        chooseFirstBackup(activity, "preference_import");

        try (Cursor cursor = resolver.query(ActionLauncherProvider.CONTENT_URI, null, null, null, null)) {
            // After the import the one backed-up row is back and the page count is "3" again.
            assertEquals(1, cursor.getCount());
        }
        assertEquals("3", pages());
    }
}
