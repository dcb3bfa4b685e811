/*
 * Opens the backup-export dialog on a preference click, building it from the activity and
 * preferences captured at construction.
 */
package unnamed;

import android.content.SharedPreferences;
import android.preference.Preference;

import com.cyvevio.actionlauncher.SettingsActivity;
import com.cyvevio.common.Backup;

public class BackupClickListener implements Preference.OnPreferenceClickListener {

    private final SettingsActivity activity;
    private final SharedPreferences preferences;

    public BackupClickListener(SettingsActivity activity, SharedPreferences preferences) {
        this.activity = activity;
        this.preferences = preferences;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Backup.get().getBackupExportPreferenceDialog(activity, preferences).show();
        // Returning true marks the click as handled, so the preference takes no default action of
        // its own.
        return true;
    }
}
