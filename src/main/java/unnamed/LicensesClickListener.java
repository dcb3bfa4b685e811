package unnamed;

import com.cyvevio.actionlauncher.SettingsActivity;
import com.cyvevio.actionlauncher.pro.R;

/**
 * Shows the licenses text through SettingsDialogs.Text.
 */
public class LicensesClickListener extends SettingsDialogs.Text {

    public LicensesClickListener(SettingsActivity activity) {
        super(activity, R.string.licenses_text);
    }
}
