package unnamed;

import android.preference.Preference;
import com.cyvevio.actionlauncher.SettingsActivity;

public class AppSlotClickListener implements Preference.OnPreferenceClickListener {

    public AppSlotClickListener(SettingsActivity activity, String key, int titleId) {
        // TODO skeleton
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        return false; // TODO skeleton
    }
}
