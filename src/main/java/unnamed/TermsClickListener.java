/*
 * Settings link entry that opens the address held in the url_terms string.
 */
package unnamed;

import com.cyvevio.actionlauncher.SettingsActivity;
import com.cyvevio.actionlauncher.pro.R;

public class TermsClickListener extends SettingsDialogs.Link {

    public TermsClickListener(SettingsActivity activity) {
        super(activity, R.string.url_terms);
    }
}
