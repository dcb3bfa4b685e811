package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.Preference;
import android.preference.TwoStatePreference;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.cyvevio.actionlauncher.LauncherPreferences;
import com.cyvevio.actionlauncher.SettingsActivity;
import com.cyvevio.actionlauncher.pro.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * What the settings rows share: number pickers and app choosers, and the kinds of row that store
 * numbers, show a text, open a link, answer with the upgrade dialog or store a box for the overlay.
 */
public final class SettingsDialogs {

    private SettingsDialogs() {
    }

    /** A picker over min, min + step, ... max, showing the numbers, set to the largest one not above value. */
    public static NumberPicker picker(Context context, int min, int max, int step, int value) {
        NumberPicker picker = new NumberPicker(context);
        String[] values = new String[(max - min) / step + 1];
        int index = 0;
        for (int i = 0; i < values.length; i++) {
            values[i] = "" + (min + i * step);
            if (min + i * step <= value) {
                index = i;
            }
        }
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        picker.setValue(index);
        picker.setWrapSelectorWheel(false);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        return picker;
    }

    public static int value(NumberPicker picker) {
        return Integer.parseInt(picker.getDisplayedValues()[picker.getValue()]);
    }

    /** Shows the views side by side under the message, with OK running onOk. */
    public static AlertDialog show(Activity activity, CharSequence title, int messageId,
            DialogInterface.OnClickListener onOk, View... views) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setGravity(android.view.Gravity.CENTER);
        for (View view : views) {
            layout.addView(view);
        }
        return new AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(messageId)
            .setView(layout)
            .setPositiveButton(android.R.string.ok, onOk)
            .setNegativeButton(R.string.cancel, null)
            .show();
    }

    /** SettingsActivity gives a row the pro banner exactly when the upgrade is not bought. */
    public static boolean unpaid(Preference preference) {
        return preference.getLayoutResource() == R.layout.preference_pro_banner;
    }

    /** Lets the user tick installed apps; OK stores their flattened components as a set under key. */
    public static void chooseApps(SettingsActivity activity, Preference preference, final SharedPreferences preferences,
            final String key) {
        final ArrayList<LauncherPreferences.CachedAppInfo> apps = new AppPickerItemProvider(activity, null).apps;
        Set<String> stored = preferences.getStringSet(key, new HashSet<String>());
        CharSequence[] labels = new CharSequence[apps.size()];
        final boolean[] checked = new boolean[apps.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = apps.get(i).label;
            checked[i] = stored.contains(apps.get(i).component.flattenToString());
        }
        new AlertDialog.Builder(activity)
            .setTitle(preference.getTitle())
            .setMultiChoiceItems(labels, checked, new DialogInterface.OnMultiChoiceClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                    checked[which] = isChecked;
                }
            })
            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    HashSet<String> chosen = new HashSet<String>();
                    for (int i = 0; i < checked.length; i++) {
                        if (checked[i]) {
                            chosen.add(apps.get(i).component.flattenToString());
                        }
                    }
                    preferences.edit().putStringSet(key, chosen).commit();
                }
            })
            .setNegativeButton(R.string.cancel, null)
            .show();
    }

    /** A row whose picker per key stores a number under that key; done() then refreshes what shows it. */
    public static class Numbers implements Preference.OnPreferenceClickListener {
        protected final SettingsActivity activity;
        private final SharedPreferences preferences;
        private final int messageId;
        private final int min;
        private final int max;
        private final int step;
        private final String[] keys;
        private final int[] defaults;

        public Numbers(SettingsActivity activity, SharedPreferences preferences, int messageId, int min, int max, int step,
                String[] keys, int[] defaults) {
            this.activity = activity;
            this.preferences = preferences;
            this.messageId = messageId;
            this.min = min;
            this.max = max;
            this.step = step;
            this.keys = keys;
            this.defaults = defaults;
        }

        @Override
        public boolean onPreferenceClick(Preference preference) {
            final NumberPicker[] pickers = new NumberPicker[keys.length];
            for (int i = 0; i < keys.length; i++) {
                pickers[i] = picker(activity, min, max, step, preferences.getInt(keys[i], defaults[i]));
            }
            show(activity, preference.getTitle(), messageId, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    SharedPreferences.Editor editor = preferences.edit();
                    for (int i = 0; i < keys.length; i++) {
                        editor.putInt(keys[i], value(pickers[i]));
                    }
                    editor.commit();
                    done();
                }
            }, pickers);
            return true;
        }

        protected void done() {
        }
    }

    /** A row that shows a text in a dialog under the row's title. */
    public static class Text implements Preference.OnPreferenceClickListener {
        private final Activity activity;
        private final int textId;

        public Text(Activity activity, int textId) {
            this.activity = activity;
            this.textId = textId;
        }

        @Override
        public boolean onPreferenceClick(Preference preference) {
            new AlertDialog.Builder(activity)
                .setTitle(preference.getTitle())
                .setMessage(textId)
                .setPositiveButton(android.R.string.ok, null)
                .show();
            return true;
        }
    }

    /** A row that opens the address held in a string. */
    public static class Link implements Preference.OnPreferenceClickListener {
        private final Activity activity;
        private final int addressId;

        public Link(Activity activity, int addressId) {
            this.activity = activity;
            this.addressId = addressId;
        }

        @Override
        public boolean onPreferenceClick(Preference preference) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(addressId))));
            return true;
        }
    }

    /** A pro row while unpaid: it answers with the upgrade dialog. */
    public static class Upgrade implements Preference.OnPreferenceClickListener {
        protected final SettingsActivity activity;
        private final int messageId;

        public Upgrade(SettingsActivity activity, int messageId) {
            this.activity = activity;
            this.messageId = messageId;
        }

        @Override
        public boolean onPreferenceClick(Preference preference) {
            activity.showUpgradeDialog(messageId);
            return true;
        }
    }

    /** A box stored under its key, after which the overlay service starts again as the settings say. */
    public static class OverlayBox implements Preference.OnPreferenceClickListener {
        private final SettingsActivity activity;

        public OverlayBox(SettingsActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onPreferenceClick(Preference preference) {
            LauncherPreferences.getInstance().preferences.edit()
                .putBoolean(preference.getKey(), ((TwoStatePreference) preference).isChecked()).commit();
            activity.startOverlayService();
            return true;
        }
    }
}
