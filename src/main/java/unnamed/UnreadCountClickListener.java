/*
 * Settings entry that shows the inherited upgrade prompt with the upgrade_unread_count message.
 */
package unnamed;

import com.cyvevio.actionlauncher.SettingsActivity;
import com.cyvevio.actionlauncher.pro.R;

public class UnreadCountClickListener extends SettingsDialogs.Upgrade {

    public UnreadCountClickListener(SettingsActivity activity) {
        super(activity, R.string.upgrade_unread_count);
    }
}
