package com.android.launcher2;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

public class ActionLauncherProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true; // TODO skeleton
    }

    public void resetDatabase() {
        // TODO skeleton
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null; // TODO skeleton
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null; // TODO skeleton
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0; // TODO skeleton
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0; // TODO skeleton
    }
}
