/*
 * Settings link entry whose target address comes from the url_unread_count_app string resource.
 */
package unnamed;

import com.cyvevio.actionlauncher.SettingsActivity;
import com.cyvevio.actionlauncher.pro.R;

public class UnreadExternalAppClickListener extends SettingsDialogs.Link {

    public UnreadExternalAppClickListener(SettingsActivity activity) {
        super(activity, R.string.url_unread_count_app);
    }
}
