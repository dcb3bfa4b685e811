/*
 * Opens the FAQ URL resource through the SettingsDialogs.Link click behaviour.
 */
package unnamed;

import com.cyvevio.actionlauncher.SettingsActivity;
import com.cyvevio.actionlauncher.pro.R;

public class FaqClickListener extends SettingsDialogs.Link {

    public FaqClickListener(SettingsActivity activity) {
        super(activity, R.string.url_faq);
    }
}
