/*
 * Upgrade row for the ok-google setting. A click first unticks the box from
 * SettingsActivity.getOkGoogle, then the Upgrade base shows the upgrade_ok_google dialog and
 * returns true.
 */
package unnamed;

import android.preference.Preference;

import com.cyvevio.actionlauncher.SettingsActivity;
import com.cyvevio.actionlauncher.pro.R;

public class OkGoogleClickListener extends SettingsDialogs.Upgrade {

    public OkGoogleClickListener(SettingsActivity activity) {
        super(activity, R.string.upgrade_ok_google);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // A two-state row has already toggled when its click listener runs, so this takes the box
        // back to off.
        SettingsActivity.getOkGoogle(activity).setChecked(false);
        return super.onPreferenceClick(preference);
    }
}
