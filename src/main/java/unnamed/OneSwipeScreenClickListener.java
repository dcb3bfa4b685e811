/*
 * Settings row whose click only shows the upgrade dialog with the upgrade_one_swipe message.
 */
package unnamed;

import com.cyvevio.actionlauncher.SettingsActivity;
import com.cyvevio.actionlauncher.pro.R;

public class OneSwipeScreenClickListener extends SettingsDialogs.Upgrade {

    public OneSwipeScreenClickListener(SettingsActivity activity) {
        super(activity, R.string.upgrade_one_swipe);
    }
}
