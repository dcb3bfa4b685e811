/*
 * Upgrade prompt for the notification bar setting: a click first ticks the show-notification-bar
 * box, then carries on with the upgrade dialog behaviour it inherits.
 */
package unnamed;

import android.preference.Preference;

import com.cyvevio.actionlauncher.SettingsActivity;
import com.cyvevio.actionlauncher.pro.R;

public class ShowNotificationBarClickListener extends SettingsDialogs.Upgrade {

    public ShowNotificationBarClickListener(SettingsActivity activity) {
        super(activity, R.string.upgrade_notification_bar);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        SettingsActivity.getShowNotificationBar(activity).setChecked(true);
        return super.onPreferenceClick(preference);
    }
}
