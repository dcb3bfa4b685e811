package unnamed;

import android.preference.Preference;

import com.cyvevio.actionlauncher.SettingsActivity;

/**
 * The app slots can be chosen only while unread counts are on.
 */
public class UnreadCountChangeListener implements Preference.OnPreferenceChangeListener {

    private final SettingsActivity activity;

    public UnreadCountChangeListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        activity.findPreference("preference_unread_count_apps_category").setEnabled((Boolean) newValue);
        return true;
    }
}
