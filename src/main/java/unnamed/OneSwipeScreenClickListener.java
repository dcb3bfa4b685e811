package unnamed;

import android.preference.Preference;

import com.cyvevio.actionlauncher.SettingsActivity;
import com.cyvevio.actionlauncher.pro.R;

public class OneSwipeScreenClickListener implements Preference.OnPreferenceClickListener {

    private final SettingsActivity activity;

    public OneSwipeScreenClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        activity.showUpgradeDialog(R.string.upgrade_one_swipe);
        return true;
    }
}
