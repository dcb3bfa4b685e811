/*
 * Restores from files in the public Downloads folder. The database and preferences files are
 * copied into a downloads subfolder of the backup folder, then a RestoreClickListener runs the
 * restore. If a copy throws IOException, a not-found toast is shown and no restore runs. A
 * database file copied before the preferences copy fails stays in the subfolder.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.Preference;
import android.widget.Toast;

import com.cyvevio.actionlauncher.SettingsActivity;
import com.cyvevio.actionlauncher.pro.R;
import com.cyvevio.common.Backup;

import java.io.File;
import java.io.IOException;

public class LoadFromDownloadsClickListener implements Preference.OnPreferenceClickListener {

    private final SettingsActivity activity;
    private final SharedPreferences preferences;

    public LoadFromDownloadsClickListener(SettingsActivity activity, SharedPreferences preferences) {
        this.activity = activity;
        this.preferences = preferences;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // The path is built by string concatenation, so getBackupFolder must end with a separator
        // for this to be a subfolder.
        File folder = new File(Backup.getBackupFolder() + "downloads");
        folder.mkdirs();
        try {
            for (String name : new String[] { "actionlauncher.db", "pro_preferences.xml" }) {
                Backup.copyFile(new File(downloads, name), new File(folder, name));
            }
        } catch (IOException e) {
            Toast.makeText(activity, R.string.dbfile_not_found, Toast.LENGTH_LONG).show();
            return true;
        }
        // Restoring is handed to a new RestoreClickListener, which gets these preferences and the
        // same preference.
        return new RestoreClickListener(activity, preferences).onPreferenceClick(preference);
    }
}
