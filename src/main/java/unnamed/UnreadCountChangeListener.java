package unnamed;

import android.preference.Preference;
import com.cyvevio.actionlauncher.SettingsActivity;

public class UnreadCountChangeListener implements Preference.OnPreferenceChangeListener {

    public UnreadCountChangeListener(SettingsActivity activity) {
        // TODO skeleton
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        return true; // TODO skeleton
    }
}
