/*
 * On click, opens the app chooser from SettingsDialogs and stores the picked apps under the
 * one-swipe blacklist key.
 */
package unnamed;

import android.content.SharedPreferences;
import android.preference.Preference;

import com.cyvevio.actionlauncher.SettingsActivity;

public class BlacklistedAppsClickListener implements Preference.OnPreferenceClickListener {

    private final SettingsActivity activity;
    private final SharedPreferences preferences;

    public BlacklistedAppsClickListener(SettingsActivity activity, SharedPreferences preferences) {
        this.activity = activity;
        this.preferences = preferences;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        SettingsDialogs.chooseApps(activity, preference, preferences, "preference_one_swipe_blacklisted_apps");
        // True consumes the click.
        return true;
    }
}
