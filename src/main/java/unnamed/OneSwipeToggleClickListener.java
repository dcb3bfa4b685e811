/*
 * Checkbox row that stores its state under its key and then calls startOverlayService.
 */
package unnamed;

import com.cyvevio.actionlauncher.SettingsActivity;

public class OneSwipeToggleClickListener extends SettingsDialogs.OverlayBox {

    public OneSwipeToggleClickListener(SettingsActivity activity) {
        super(activity);
    }
}
