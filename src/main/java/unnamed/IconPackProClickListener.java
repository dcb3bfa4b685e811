/*
 * All the behaviour is in SettingsDialogs.Upgrade; this class only passes it the icon-pack upgrade
 * string.
 */
package unnamed;

import com.cyvevio.actionlauncher.SettingsActivity;
import com.cyvevio.actionlauncher.pro.R;

public class IconPackProClickListener extends SettingsDialogs.Upgrade {

    public IconPackProClickListener(SettingsActivity activity) {
        super(activity, R.string.upgrade_icon_pack);
    }
}
