/*
 * Backs up and restores the launcher's SQLite database and its shared-preferences file by copying
 * them between the app's private data directory and a named subfolder of a backup folder on
 * external storage. A single instance made by initModule holds the Context used for resources and
 * toasts. The export dialog collects a folder name and starts BackupExportTask. The restore dialog
 * lists existing backup folders and starts BackupRestoreTask, which checks the backup files,
 * clears cover widget ids in the backup database, copies each file over the live one, then reloads
 * preferences and resets the provider's database.
 */
package com.cyvevio.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.TwoLineListItem;

import com.cyvevio.actionlauncher.pro.R;
import com.android.launcher2.ActionLauncherProvider;
import com.android.launcher2.LauncherApplication;
import com.cyvevio.actionlauncher.LauncherPreferences;
import com.cyvevio.launcher.Utilities;
import com.crashlytics.android.Crashlytics;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Backup
{
    /**
     * Set by initModule; get() returns null until that has run.
     */
    private static Backup sBackup;

    public static void initModule(Context context)
    {
        sBackup = new Backup(context);
    }

    public static Backup get()
    {
        return sBackup;
    }

    public Backup(Context context)
    {
        mContext = context;
    }

    private static final String NAMESPACE = "com.cyvevio.actionlauncher.pro";
    private static final String BACKUP_DATABASE_FILENAME = "actionlauncher.db";
    private static final String BACKUP_PRO_PREFERENCES_FILENAME = "pro_preferences.xml";
    /**
     * Flat list of pairs. Each even index is a path under the app's data directory and the next
     * odd index is the file name used inside a backup folder, so loops step by two. For example,
     * index 0 "/databases/actionlauncher.db" is saved as index 1 "actionlauncher.db".
     */
    private static final String[] BACKUP_FILE_NAMES = {
        // Original path, filename
        "/databases/" + BACKUP_DATABASE_FILENAME, BACKUP_DATABASE_FILENAME,
        "/shared_prefs/" + NAMESPACE + "_preferences.xml", BACKUP_PRO_PREFERENCES_FILENAME
    };

    private Context mContext;

    /**
     * Copies the whole of src into dst from byte 0; FileOutputStream creates dst or truncates it
     * first, so dst ends as an exact copy. Both channels are closed in the finally block whether
     * or not the transfer throws, and any IOException reaches the caller.
     */
    public static void copyFile(File src, File dst) throws IOException
    {
        FileChannel inChannel = new FileInputStream(src).getChannel();
        FileChannel outChannel = null;
        try
        {
            outChannel = new FileOutputStream(dst).getChannel();
            inChannel.transferTo(0, inChannel.size(), outChannel);
        }
        catch(IOException e)
        {
            throw e;
        }
        finally
        {
            if(inChannel != null)
                inChannel.close();
            if (outChannel != null)
                outChannel.close();
        }
    }

    /**
     * Each backup is a subfolder of this path named at export time, so callers append the folder
     * name directly after the trailing slash.
     */
    public static String getBackupFolder()
    {
        return Environment.getExternalStorageDirectory() + "/data/" + NAMESPACE + "/backup/";
    }

    /**
     * Same path as getBackupFolder, without the external storage root.
     */
    public static String getReadableBackupFolder()
    {
        return "/data/" + NAMESPACE + "/backup/";
    }

    private Resources getResources()
    {
        return mContext.getResources();
    }

    /**
     * Deletes the live database and preferences files named by the even entries of
     * BACKUP_FILE_NAMES, skipping any that are absent. Called when the provider cannot open a
     * restored database.
     */
    public static void deleteData()
    {
        for (int i = 0; i < BACKUP_FILE_NAMES.length; i = i + 2)
        {
            String originalFileName = BACKUP_FILE_NAMES[i];
            File originalDbFile = new File(Environment.getDataDirectory() + "/data/" + NAMESPACE + originalFileName);
            if (originalDbFile.exists())
            {
                originalDbFile.delete();
            }
        }
    }

    /**
     * Copies the live files into a backup subfolder off the UI thread. configure must be called
     * before execute, because onPreExecute uses the progress dialog it creates.
     */
    private class BackupExportTask extends AsyncTask<String, Void, String>
    {
        private ProgressDialog mDialog;

        void configure(Activity activity)
        {
            mDialog = new ProgressDialog(activity);
        }

        @Override
        protected void onPreExecute()
        {
            mDialog.setMessage(getResources().getString(R.string.dbfile_export_dialog));
            mDialog.show();
        }

        @Override
        protected String doInBackground(String... filename)
        {
            String returnMsg;

            // When external storage is not mounted, nothing is copied and only the message is
            // returned, which onPostExecute shows as a toast.
            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                returnMsg = getResources().getString(R.string.import_export_sdcard_unmounted);
            } else {
                try {
                    File backupFolderFile = new File(getBackupFolder() + filename[0]);

                    // mkdirs also creates the backup root if needed; an existing folder of the
                    // same name is reused and its files overwritten by copyFile.
                    backupFolderFile.mkdirs();

                    for (int i = 0; i < BACKUP_FILE_NAMES.length; i = i + 2)
                    {
                        String originalFileName = BACKUP_FILE_NAMES[i];
                        File originalFile = new File(Environment.getDataDirectory() + "/data/" + NAMESPACE + originalFileName);

                        String destFileName = BACKUP_FILE_NAMES[i + 1];
                        File destFile = new File(backupFolderFile, destFileName);
                        destFile.createNewFile();
                        copyFile(originalFile, destFile);
                    }

                    returnMsg = getResources().getString(R.string.dbfile_export_success);
                } catch (IOException e) {
                    returnMsg = getResources().getString(R.string.dbfile_export_error);
                }
            }
            return returnMsg;
        }

        @Override
        protected void onPostExecute(String msg)
        {
            if (mDialog.isShowing())
                mDialog.dismiss();

            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds but does not show the export dialog. The name field is prefilled with the current
     * time as yyyy-MM-dd-HH-mm-ss, which contains no whitespace and so passes the check below
     * unchanged.
     */
    public AlertDialog getBackupExportPreferenceDialog(final Activity activity,
                                                       SharedPreferences sharedPreferences
    )
    {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View textEntryView = inflater.inflate(R.layout.preference_backup_export, null);
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        String defaultName = sdf.format(cal.getTime());
        final EditText editText = (EditText) textEntryView.findViewById(R.id.backup_name_edit);
        editText.setText(defaultName);
        AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        alertDialog.setTitle(R.string.preference_backup_export_title);

        alertDialog.setView(textEntryView);
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.do_backup), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                BackupExportTask task = new BackupExportTask();
                task.configure(activity);

                boolean validFilename = false;
                String editTextValue = editText.getText().toString();

                // All whitespace is stripped, not only the ends, so "my backup" becomes
                // "mybackup". Input that is empty or only spaces leaves validFilename false and
                // shows the invalid-name toast instead of starting the task.
                if (editTextValue.length() > 0)
                {
                    editTextValue = editTextValue.replaceAll("\\s", "");

                    if (editTextValue.length() > 0)
                    {
                        validFilename = true;
                        task.execute(editTextValue);
                    }
                }

                if (!validFilename)
                {
                    Toast.makeText(activity, R.string.backup_invalid_filename, Toast.LENGTH_LONG)
                        .show();
                }
            }
        });
        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, activity.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
            }
        });

        return alertDialog;
    }

    /**
     * True when the backup folder can be listed and has a non-zero length. It can be true with no
     * subfolders; the restore dialog covers that case by returning null.
     */
    public boolean backupsExist()
    {
        return getBackupFiles() != null;
    }

    private File[] getBackupFiles()
    {
        File backupDir = new File(getBackupFolder());
        FileFilter directoryFilter = new FileFilter() {
            @Override
            public boolean accept(File file) {
                return file.isDirectory();
            }
        };

        File[] directoryFiles = backupDir.listFiles(directoryFilter);

        if (directoryFiles == null || backupDir.length() <= 0)
            directoryFiles = null;

        return directoryFiles;
    }

    public interface BackupTaskListener
    {
        public void finished();
    }

    /**
     * Returns null when there are no backup subfolders, so callers must check before showing it.
     * The listener is passed to the restore task and called when the restore ends, whatever its
     * result.
     */
    public AlertDialog getBackupRestorePreferenceDialog(final Activity activity,
                                                       SharedPreferences sharedPreferences,
                                                       final BackupTaskListener backupTaskListener)
    {
        AlertDialog alertDialog = null;

        final File[] directoryFiles = getBackupFiles();

        if (directoryFiles != null && directoryFiles.length > 0) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View listView = inflater.inflate(R.layout.preference_backup_restore, null);
            ListView backupList = (ListView) listView.findViewById(R.id.backup_restore_list);

            backupList.setAdapter(new BackupRestoreAdapter(activity, directoryFiles));

            alertDialog = new AlertDialog.Builder(activity).create();
            alertDialog.setTitle(R.string.preference_backup_restore_title);
            alertDialog.setView(listView);

            // Final copy so the click listener can close the dialog once a restore has started.
            final AlertDialog dialog = alertDialog;

            backupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // Positions map one to one onto directoryFiles, the same array the adapter
                    // shows.
                    File file = directoryFiles[position];

                    if (file != null)
                    {
                        String filename = file.getName();

                        if (filename != null && filename.length() > 0) {
                            BackupRestoreTask task = new BackupRestoreTask();
                            task.configure(activity);
                            task.setListener(backupTaskListener);
                            // The task gets only the folder name and rebuilds the full path from
                            // getBackupFolder.
                            task.execute(filename);

                            dialog.cancel();
                        }
                    }
                }
            });
        }

        return alertDialog;
    }

    /**
     * Opens the database file at the given name with schema version 14. onCreate and onUpgrade are
     * empty, so opening changes no schema and the helper serves only resetForImport.
     */
    public class ResetDatabaseHelper extends SQLiteOpenHelper
    {
        public ResetDatabaseHelper(Context context, String originalName) {
            super(context, originalName, null, 14);
        }

        @Override
        public void onCreate(SQLiteDatabase sqLiteDatabase) {

        }

        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

        }

        /**
         * In one transaction, collects the _id of every favorites row whose coverWidgetId is above
         * -1, then sets coverWidgetId to -1 on those rows. On SQLException the error is logged and
         * the transaction is not marked successful, so endTransaction rolls it back. The cursor,
         * transaction and database are then closed in that order.
         */
        public void resetForImport()
        {
            SQLiteDatabase db = getWritableDatabase();
            Cursor c = null;

            db.beginTransaction();
            try {
                c = db.rawQuery("select * from favorites", null);
                // One slot per cursor row; index advances for every row, so each slot matches a
                // row position.
                long[] coverWidgetIds = new long[c.getCount()];
                int index = 0;

                if (c.moveToFirst()) {
                    while (!c.isAfterLast()) {
                        long coverWidgetId = c.getLong(c.getColumnIndex("coverWidgetId"));

                        if (coverWidgetId > -1)
                        {
                            long favoritesId = c.getLong(c.getColumnIndex("_id"));

                            coverWidgetIds[index] = favoritesId;
                        }

                        index++;

                        c.moveToNext();
                    }
                }

                ContentValues values = new ContentValues();
                values.put("coverWidgetId", -1);

                for (long id : coverWidgetIds)
                {
                    if (id != -1)
                    {
                        db.update("favorites", values, "_id=?", new String[] {id + ""});
                    }
                }

                db.setTransactionSuccessful();

            } catch (SQLException ex) {
                Log.e("shutters", ex.getMessage(), ex);
            } finally {
                if (c != null)
                    c.close();
                db.endTransaction();
                db.close();
            }
        }
    }

    /**
     * Restores one backup folder over the live files off the UI thread. configure must be called
     * before execute; setListener is optional.
     */
    private class BackupRestoreTask extends AsyncTask<String, Void, String>
    {
        private ProgressDialog mDialog;
        BackupTaskListener mListener;

        void configure(Activity activity)
        {
            mDialog = new ProgressDialog(activity);
        }

        void setListener(BackupTaskListener listener)
        {
            mListener = listener;
        }

        @Override
        protected void onPreExecute()
        {
            mDialog.setMessage(getResources().getString(R.string.dbfile_import_dialog));
            mDialog.show();
        }

        @Override
        protected String doInBackground(String... filename)
        {
            String returnMsg;

            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                returnMsg = getResources().getString(R.string.import_export_sdcard_unmounted);
            } else {
                try {
                    String importFolder = getBackupFolder() + filename[0];

                    // Every file is checked before the first one is copied over the live one.
                    for (int i = 1; i < BACKUP_FILE_NAMES.length; i = i + 2)
                    {
                        File importFile = new File(importFolder, BACKUP_FILE_NAMES[i]);

                        if (!importFile.exists()) {
                            return getResources().getString(
                                R.string.dbfile_not_found);
                        }

                        if (!importFile.canRead()) {
                            return getResources().getString(
                                R.string.dbfile_not_readable);
                        }
                    }

                    for (int i = 0; i < BACKUP_FILE_NAMES.length; i = i + 2)
                    {
                        String originalFileName = BACKUP_FILE_NAMES[i];
                        String destFileName = BACKUP_FILE_NAMES[i + 1];

                        File importFile = new File(importFolder, destFileName);

                        // Only the database entry is reset. The helper opens the copy inside the
                        // backup folder, so that file is changed in place.
                        if (destFileName.equals(BACKUP_DATABASE_FILENAME))
                        {
                            // Reset values like coverWidgetId in the imported
                            // database before it is copied into place.
                            ResetDatabaseHelper helper = new ResetDatabaseHelper(mContext, importFolder + "/" + destFileName);

                            // An SQLException, including one from opening the file, is sent to
                            // Crashlytics and the copy still goes ahead with the file as it is.
                            // Other throwables propagate.
                            try
                            {
                                helper.resetForImport();
                            } catch (SQLException ex) {
                                Crashlytics.logException(ex);
                            } catch (Throwable e) {
                                throw e;
                            }
                        }

                        // The live file is deleted and recreated empty before the copy. If
                        // copyFile throws, the file is left incomplete and the IOException ends
                        // the restore with the import error message.
                        File originalFile = new File(Environment.getDataDirectory() + "/data/" + NAMESPACE + originalFileName);
                        if (originalFile.exists())
                        {
                            originalFile.delete();
                        }
                        originalFile.createNewFile();
                        copyFile(importFile, originalFile);

                    }

                    // Preferences are reloaded from the restored file before the provider reopens
                    // the database.
                    LauncherPreferences.getInstance().loadPreferences("preference_restore");

                    try
                    {
                        // When providerRef holds no provider, the database reset is skipped and
                        // the restore still reports success.
                        ActionLauncherProvider provider = ((LauncherApplication) mContext.getApplicationContext()).providerRef.get();
                        if (provider != null)
                            provider.resetDatabase();
                    }
                    catch(SQLiteException e)
                    {
                        deleteData();

                        return getResources().getString(R.string.dbfile_import_error_version);
                    }

                    returnMsg = getResources().getString(R.string.dbfile_import_success);
                } catch (IOException e) {
                    returnMsg = getResources().getString(R.string.dbfile_import_error);
                }
            }
            return returnMsg;
        }

        @Override
        protected void onPostExecute(String msg)
        {
            if (mDialog.isShowing())
                mDialog.dismiss();

            // The listener runs on the UI thread after the toast, for success and every error
            // message alike.
            Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();

            if (mListener != null)
                mListener.finished();
        }
    }

    /**
     * Lists backup subfolders: the first line shows the folder name and the second its latest
     * modification time.
     */
    private class BackupRestoreAdapter extends BaseAdapter
    {
        private File[] mDirectoryFiles;
        private Context mContext;

        public BackupRestoreAdapter(Context c, File[] directoryFiles)
        {
            mContext = c;
            mDirectoryFiles = directoryFiles;
        }

        @Override
        public int getCount()
        {
            return mDirectoryFiles.length;
        }

        @Override
        public Object getItem(int position) {
            return mDirectoryFiles[position];
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            TwoLineListItem item;

            // Reuses a recycled row when given one. Rows are only ever inflated from
            // simple_list_item_2, so the cast holds.
            if (view == null)
            {
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                item = (TwoLineListItem) inflater.inflate(android.R.layout.simple_list_item_2, null);
            }
            else
            {
                item = (TwoLineListItem) view;
            }

            File folder = mDirectoryFiles[position];

            TextView text1 = item.getText1();
            text1.setText(folder.getName());

            TextView text2 = item.getText2();
            // Starts from the folder's own time and keeps the maximum over each backup file that
            // exists. A folder at 100 ms holding a database at 250 ms and no preferences file
            // shows 250 ms.
            long maxModifiedDate = folder.lastModified();

            for (int j = 0; j < BACKUP_FILE_NAMES.length; j = j + 2)
            {
                String filename = BACKUP_FILE_NAMES[j + 1];
                File file = new File(folder.getPath(), filename);

                if (file != null)
                {
                    if (file.exists())
                    {
                        maxModifiedDate = Math.max(file.lastModified(), maxModifiedDate);
                    }
                }
            }

            String dateString = Utilities.getPrettyDate(new Date(maxModifiedDate));

            text2.setText(mContext.getResources().getString(R.string.last_modified_prefix) + " " + dateString);

            return item;
        }
    }
}
