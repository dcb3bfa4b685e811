/*
 * Builds a single-choice list of app labels from an AppPickerItemProvider, pre-checks the
 * provider's current pick, and passes a tapped app to a SelectionListener. The listener saves the
 * app's flattened component under the settings slot's key, caches the app in the preferences'
 * unreadCountApps map, rebinds the slot's row and closes the dialog.
 */
package com.cyvevio.actionlauncher;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import unnamed.AppPickerItemProvider;

/**
 * A list of the installed launchable apps to pick one from.
 */
public class AppPickerList {

    public enum SelectionType {
        SingleSelection
    }

    /**
     * Stores the picked app under the slot's key and shows it on the slot's row.
     */
    public static class SelectionListener {
        private final SettingsActivity activity;
        private final SettingsActivity.PreferenceTarget target;
        private final AlertDialog dialog;

        public SelectionListener(SettingsActivity activity, SettingsActivity.PreferenceTarget target, AlertDialog dialog) {
            this.activity = activity;
            this.target = target;
            this.dialog = dialog;
        }

        public void onSelected(LauncherPreferences.CachedAppInfo app) {
            // The key comes from the click listener that opened the picker, so the pick is stored
            // for the row that was tapped.
            String key = target.listener.key;
            LauncherPreferences preferences = LauncherPreferences.getInstance();
            // commit writes synchronously, so the value is on disk before the row is rebound
            // below.
            preferences.preferences.edit().putString(key, app.component.flattenToString()).commit();
            // Also updates the in-memory cache, so it matches the stored value without a reload of
            // the preferences.
            preferences.unreadCountApps.put(key, app);
            SettingsActivity.bindAppSlot(activity, activity.getPackageManager(), target.preference, key, target.listener.titleId);
            dialog.dismiss();
        }
    }

    public static View create(Context context, Object application, SelectionType type, final AppPickerItemProvider provider,
            final SelectionListener listener) {
        ListView list = new ListView(context);
        // Labels follow the provider's order, so a list position is also an index into
        // provider.apps, as the click handler relies on.
        CharSequence[] labels = new CharSequence[provider.apps.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = provider.apps.get(i).label;
        }
        list.setAdapter(new ArrayAdapter<CharSequence>(context, android.R.layout.simple_list_item_single_choice, labels));
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // A value of -1 means there is no current pick, so no row is checked.
        if (provider.selected >= 0) {
            list.setItemChecked(provider.selected, true);
        }
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onSelected(provider.apps.get(position));
            }
        });
        return list;
    }
}
