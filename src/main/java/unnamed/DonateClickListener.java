package unnamed;

import android.preference.Preference;
import com.cyvevio.actionlauncher.SettingsActivity;

public class DonateClickListener implements Preference.OnPreferenceClickListener {

    public DonateClickListener(SettingsActivity activity) {
        // TODO skeleton
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        return false; // TODO skeleton
    }
}
