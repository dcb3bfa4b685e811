package unnamed;

import android.preference.Preference;

import com.cyvevio.actionlauncher.SettingsActivity;
import com.cyvevio.actionlauncher.pro.R;

public class ShowNotificationBarClickListener implements Preference.OnPreferenceClickListener {

    private final SettingsActivity activity;

    public ShowNotificationBarClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        SettingsActivity.getShowNotificationBar(activity).setChecked(true);
        activity.showUpgradeDialog(R.string.upgrade_notification_bar);
        return true;
    }
}
