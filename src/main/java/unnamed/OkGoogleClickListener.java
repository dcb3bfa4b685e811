package unnamed;

import android.preference.Preference;

import com.cyvevio.actionlauncher.SettingsActivity;
import com.cyvevio.actionlauncher.pro.R;

public class OkGoogleClickListener implements Preference.OnPreferenceClickListener {

    private final SettingsActivity activity;

    public OkGoogleClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        SettingsActivity.getOkGoogle(activity).setChecked(false);
        activity.showUpgradeDialog(R.string.upgrade_ok_google);
        return true;
    }
}
