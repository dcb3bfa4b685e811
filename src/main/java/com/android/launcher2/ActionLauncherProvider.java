/*
 * Stores launcher items in one SQLite table, "favorites", and serves it through a content provider
 * whose query, insert, update and delete all act on that table whatever the URI path.
 * DatabaseHelper builds the table and records in private preferences that a fresh, empty database
 * was made; callers read that flag through isEmptyDatabaseCreated and clear it with
 * clearEmptyDatabaseCreated. Each change that affects rows notifies observers of the given URI
 * unless the URI carries notify=false. On creation the provider hands the application a weak
 * reference to itself, which does not keep the provider from being collected.
 */
package com.android.launcher2;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.lang.ref.WeakReference;

public class ActionLauncherProvider extends ContentProvider {

    public static final String AUTHORITY = "com.cyvevio.actionlauncher.pro.settings";
    public static final String TABLE_FAVORITES = "favorites";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE_FAVORITES);

    private static final String DATABASE_NAME = "actionlauncher.db";
    /**
     * Raising this number makes onUpgrade run, which drops the table and loses every stored item.
     */
    private static final int DATABASE_VERSION = 14;
    private static final String PREFERENCES_NAME = "actionlauncher_provider";
    private static final String EMPTY_DATABASE_CREATED = "empty_database_created";

    private DatabaseHelper openHelper;

    private static class DatabaseHelper extends SQLiteOpenHelper {
        private final Context context;

        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
            this.context = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE favorites (" +
                    "_id INTEGER PRIMARY KEY," +
                    "title TEXT," +
                    "intent TEXT," +
                    "container INTEGER," +
                    "screen INTEGER," +
                    "cellX INTEGER," +
                    "cellY INTEGER," +
                    "spanX INTEGER," +
                    "spanY INTEGER," +
                    "itemType INTEGER," +
                    "appWidgetId INTEGER NOT NULL DEFAULT -1," +
                    "coverWidgetId INTEGER NOT NULL DEFAULT -1," +
                    "widgetType INTEGER NOT NULL DEFAULT 0," +
                    "flags INTEGER NOT NULL DEFAULT 0" +
                    ");");
            // Set whenever the table is built from nothing, including after an upgrade drop, so a
            // caller can tell the table started empty.
            context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
                    .putBoolean(EMPTY_DATABASE_CREATED, true).commit();
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Existing rows are discarded, not migrated; onCreate then rebuilds the table and sets
            // the empty flag again.
            db.execSQL("DROP TABLE IF EXISTS favorites");
            onCreate(db);
        }
    }

    @Override
    public boolean onCreate() {
        // Building the helper does not open the database; the file is opened and created or
        // upgraded on the first getWritableDatabase call.
        openHelper = new DatabaseHelper(getContext());
        ((LauncherApplication) getContext().getApplicationContext()).providerRef =
                new WeakReference<ActionLauncherProvider>(this);
        return true;
    }

    /**
     * The flag is cleared before the new helper opens the database, so afterwards it is true only
     * if that open ran onCreate or onUpgrade.
     */
    public synchronized void resetDatabase() {
        openHelper.close();
        getPreferences().edit().remove(EMPTY_DATABASE_CREATED).commit();
        openHelper = new DatabaseHelper(getContext());
        openHelper.getWritableDatabase();
    }

    /**
     * Synchronized with resetDatabase and getWritableDatabase so the helper is not closed while
     * another thread swaps or uses it.
     */
    @Override
    public synchronized void shutdown() {
        openHelper.close();
    }

    public synchronized SQLiteDatabase getWritableDatabase() {
        return openHelper.getWritableDatabase();
    }

    public boolean isEmptyDatabaseCreated() {
        // Opening the database first lets onCreate run if it is going to, so the flag read next
        // reflects this open.
        getWritableDatabase();
        return getPreferences().getBoolean(EMPTY_DATABASE_CREATED, false);
    }

    public void clearEmptyDatabaseCreated() {
        getPreferences().edit().remove(EMPTY_DATABASE_CREATED).commit();
    }

    private SharedPreferences getPreferences() {
        return getContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The URI's path is not used; every query reads the favorites table, and the URI only
        // becomes the cursor's notification URI.
        Cursor cursor = getWritableDatabase().query(TABLE_FAVORITES, projection, selection,
                selectionArgs, null, null, sortOrder);
        // Registering the cursor on this URI lets notifyChange on the same URI reach its
        // observers.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // Every URI, including one naming a single row, reports the directory type.
        return "vnd.android.cursor.dir/" + TABLE_FAVORITES;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = getWritableDatabase().insert(TABLE_FAVORITES, null, values);
        // SQLiteDatabase.insert returns -1 on failure; null tells the caller nothing was added,
        // and no notification is sent.
        if (id < 0) {
            return null;
        }
        notifyChange(uri);
        // For example id 5 inserted through CONTENT_URI yields that URI with "/5" appended.
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = getWritableDatabase().delete(TABLE_FAVORITES, selection, selectionArgs);
        // No notification when no row matched the selection.
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = getWritableDatabase().update(TABLE_FAVORITES, values, selection, selectionArgs);
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    private void notifyChange(Uri uri) {
        // Only the exact value "false" suppresses the notification; a missing parameter or any
        // other value notifies.
        if (!"false".equals(uri.getQueryParameter("notify"))) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
    }
}
