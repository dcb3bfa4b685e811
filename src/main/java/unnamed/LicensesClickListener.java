package unnamed;

import android.preference.Preference;
import com.cyvevio.actionlauncher.SettingsActivity;

public class LicensesClickListener implements Preference.OnPreferenceClickListener {

    public LicensesClickListener(SettingsActivity activity) {
        // TODO skeleton
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        return false; // TODO skeleton
    }
}
