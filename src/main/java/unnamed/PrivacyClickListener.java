/*
 * Settings row whose click opens the address held in url_privacy.
 */
package unnamed;

import com.cyvevio.actionlauncher.SettingsActivity;
import com.cyvevio.actionlauncher.pro.R;

public class PrivacyClickListener extends SettingsDialogs.Link {

    public PrivacyClickListener(SettingsActivity activity) {
        super(activity, R.string.url_privacy);
    }
}
