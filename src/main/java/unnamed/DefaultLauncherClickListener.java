package unnamed;

import android.preference.Preference;
import com.cyvevio.actionlauncher.SettingsActivity;

public class DefaultLauncherClickListener implements Preference.OnPreferenceClickListener {

    public DefaultLauncherClickListener(SettingsActivity activity) {
        // TODO skeleton
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        return false; // TODO skeleton
    }
}
