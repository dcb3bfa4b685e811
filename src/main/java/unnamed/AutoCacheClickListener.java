package unnamed;

import android.preference.Preference;
import com.cyvevio.actionlauncher.SettingsActivity;

public class AutoCacheClickListener implements Preference.OnPreferenceClickListener {

    public AutoCacheClickListener(SettingsActivity activity) {
        // TODO skeleton
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        return false; // TODO skeleton
    }
}
