/*
 * Opens the donate URL resource through the SettingsDialogs.Link click behaviour.
 */
package unnamed;

import com.cyvevio.actionlauncher.SettingsActivity;
import com.cyvevio.actionlauncher.pro.R;

public class DonateClickListener extends SettingsDialogs.Link {

    public DonateClickListener(SettingsActivity activity) {
        super(activity, R.string.url_donate);
    }
}
