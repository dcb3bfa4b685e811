package com.cyvevio.actionlauncher;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import unnamed.AppPickerItemProvider;

public class AppPickerList {

    public enum SelectionType {
        SingleSelection
    }

    public static class SelectionListener {
        public SelectionListener(SettingsActivity activity, SettingsActivity.PreferenceTarget target, AlertDialog dialog) {
            // TODO skeleton
        }
    }

    public static View create(Context context, Object application, SelectionType type, AppPickerItemProvider provider,
            SelectionListener listener) {
        return null; // TODO skeleton
    }
}
