/*
 * Upgrade prompt for the transparent notification bar setting: a click first unticks that box,
 * then carries on with the inherited upgrade dialog behaviour.
 */
package unnamed;

import android.preference.Preference;

import com.cyvevio.actionlauncher.SettingsActivity;
import com.cyvevio.actionlauncher.pro.R;

public class TransparentBarClickListener extends SettingsDialogs.Upgrade {

    public TransparentBarClickListener(SettingsActivity activity) {
        super(activity, R.string.upgrade_transparent_bar);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        SettingsActivity.getTransparentNotificationBar(activity).setChecked(false);
        return super.onPreferenceClick(preference);
    }
}
