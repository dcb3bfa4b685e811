package unnamed;

import android.content.SharedPreferences;
import android.preference.Preference;
import com.cyvevio.actionlauncher.SettingsActivity;

public class BackupClickListener implements Preference.OnPreferenceClickListener {

    public BackupClickListener(SettingsActivity activity, SharedPreferences preferences) {
        // TODO skeleton
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        return false; // TODO skeleton
    }
}
