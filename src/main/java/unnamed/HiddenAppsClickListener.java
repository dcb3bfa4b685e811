/*
 * Opens the hidden-apps chooser, or an upgrade dialog instead when SettingsDialogs.unpaid reports
 * the preference as unpaid.
 */
package unnamed;

import android.preference.Preference;

import com.cyvevio.actionlauncher.LauncherPreferences;
import com.cyvevio.actionlauncher.SettingsActivity;
import com.cyvevio.actionlauncher.pro.R;

public class HiddenAppsClickListener implements Preference.OnPreferenceClickListener {

    private final SettingsActivity activity;

    public HiddenAppsClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (SettingsDialogs.unpaid(preference)) {
            activity.showUpgradeDialog(R.string.upgrade_hidden_apps);
        } else {
            // Uses LauncherPreferences' own SharedPreferences, so the selection is written under
            // preference_hidden_apps there.
            SettingsDialogs.chooseApps(activity, preference, LauncherPreferences.getInstance().preferences, "preference_hidden_apps");
        }
        return true;
    }
}
