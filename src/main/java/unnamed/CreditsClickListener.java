/*
 * Shows the credits text resource through the SettingsDialogs.Text click behaviour.
 */
package unnamed;

import com.cyvevio.actionlauncher.SettingsActivity;
import com.cyvevio.actionlauncher.pro.R;

public class CreditsClickListener extends SettingsDialogs.Text {

    public CreditsClickListener(SettingsActivity activity) {
        super(activity, R.string.credits_text);
    }
}
