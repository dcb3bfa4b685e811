package unnamed;

import android.preference.Preference;

import com.cyvevio.actionlauncher.SettingsActivity;
import com.cyvevio.actionlauncher.pro.R;

public class OtherAppsClickListener implements Preference.OnPreferenceClickListener {

    private final SettingsActivity activity;

    public OtherAppsClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        return SettingsDialogs.link(activity, R.string.url_other_apps);
    }
}
