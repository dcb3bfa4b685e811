package unnamed;

import android.preference.Preference;
import android.preference.TwoStatePreference;

import com.cyvevio.actionlauncher.LauncherPreferences;
import com.cyvevio.actionlauncher.SettingsActivity;

public class OneSwipeToggleClickListener implements Preference.OnPreferenceClickListener {

    private final SettingsActivity activity;

    public OneSwipeToggleClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        LauncherPreferences.getInstance().preferences.edit()
            .putBoolean(preference.getKey(), ((TwoStatePreference) preference).isChecked()).commit();
        activity.startOverlayService();
        return true;
    }
}
