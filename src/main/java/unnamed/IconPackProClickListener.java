package unnamed;

import android.preference.Preference;
import com.cyvevio.actionlauncher.SettingsActivity;

public class IconPackProClickListener implements Preference.OnPreferenceClickListener {

    public IconPackProClickListener(SettingsActivity activity) {
        // TODO skeleton
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        return false; // TODO skeleton
    }
}
