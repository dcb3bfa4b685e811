/*
 * Runs the import by building a new RestoreClickListener on the default shared preferences for
 * each click and returning its result.
 */
package unnamed;

import android.preference.Preference;
import android.preference.PreferenceManager;

import com.cyvevio.actionlauncher.SettingsActivity;

public class ImportClickListener implements Preference.OnPreferenceClickListener {

    private final SettingsActivity activity;

    public ImportClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        return new RestoreClickListener(activity, PreferenceManager.getDefaultSharedPreferences(activity)).onPreferenceClick(preference);
    }
}
