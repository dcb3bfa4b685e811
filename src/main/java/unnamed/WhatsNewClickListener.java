/*
 * Settings entry that shows the whats_new_text string through the inherited text dialog.
 */
package unnamed;

import com.cyvevio.actionlauncher.SettingsActivity;
import com.cyvevio.actionlauncher.pro.R;

public class WhatsNewClickListener extends SettingsDialogs.Text {

    public WhatsNewClickListener(SettingsActivity activity) {
        super(activity, R.string.whats_new_text);
    }
}
