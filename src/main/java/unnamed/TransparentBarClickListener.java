package unnamed;

import android.preference.Preference;

import com.cyvevio.actionlauncher.SettingsActivity;
import com.cyvevio.actionlauncher.pro.R;

public class TransparentBarClickListener implements Preference.OnPreferenceClickListener {

    private final SettingsActivity activity;

    public TransparentBarClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        SettingsActivity.getTransparentNotificationBar(activity).setChecked(false);
        activity.showUpgradeDialog(R.string.upgrade_transparent_bar);
        return true;
    }
}
