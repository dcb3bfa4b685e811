/*
 * Settings row that opens the backup module's restore dialog for these preferences. When a restore
 * finishes, this settings screen closes and a new SettingsActivity is started, so every row is
 * built again. If the module returns no dialog, the row shows a no_backups toast instead. The
 * click always counts as handled.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.widget.Toast;

import com.cyvevio.actionlauncher.SettingsActivity;
import com.cyvevio.actionlauncher.pro.R;
import com.cyvevio.common.Backup;

public class RestoreClickListener implements Preference.OnPreferenceClickListener {

    private final SettingsActivity activity;
    private final SharedPreferences preferences;

    public RestoreClickListener(SettingsActivity activity, SharedPreferences preferences) {
        this.activity = activity;
        this.preferences = preferences;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        AlertDialog dialog = Backup.get().getBackupRestorePreferenceDialog(activity, preferences, new Backup.BackupTaskListener() {
            @Override
            public void finished() {
                // Finishing first keeps the old screen, built before the restore, from staying
                // under the new one.
                activity.finish();
                activity.startActivity(new Intent(activity, SettingsActivity.class));
            }
        });
        // A null dialog is answered with a short toast instead.
        if (dialog == null) {
            Toast.makeText(activity, R.string.no_backups, Toast.LENGTH_SHORT).show();
        } else {
            dialog.show();
        }
        return true;
    }
}
