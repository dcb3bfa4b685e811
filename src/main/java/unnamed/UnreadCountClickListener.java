package unnamed;

import android.preference.Preference;

import com.cyvevio.actionlauncher.SettingsActivity;
import com.cyvevio.actionlauncher.pro.R;

public class UnreadCountClickListener implements Preference.OnPreferenceClickListener {

    private final SettingsActivity activity;

    public UnreadCountClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        activity.showUpgradeDialog(R.string.upgrade_unread_count);
        return true;
    }
}
