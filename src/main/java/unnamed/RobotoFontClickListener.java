/*
 * Click listener for the Roboto font box. For an unpaid row it unticks the box and shows the
 * upgrade_roboto dialog. For a paid row it leaves the box's new state alone.
 */
package unnamed;

import android.preference.Preference;

import com.cyvevio.actionlauncher.SettingsActivity;
import com.cyvevio.actionlauncher.pro.R;

public class RobotoFontClickListener implements Preference.OnPreferenceClickListener {

    private final SettingsActivity activity;

    public RobotoFontClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (SettingsDialogs.unpaid(preference)) {
            // The box has already toggled when this listener runs, so this takes it back to off.
            SettingsActivity.getRobotoFont(activity).setChecked(false);
            activity.showUpgradeDialog(R.string.upgrade_roboto);
        }
        return true;
    }
}
