/*
 * Hands the settings activity to SettingsDialogs.OverlayBox; the behaviour comes from that
 * superclass.
 */
package unnamed;

import com.cyvevio.actionlauncher.SettingsActivity;

public class AutoCacheClickListener extends SettingsDialogs.OverlayBox {

    public AutoCacheClickListener(SettingsActivity activity) {
        super(activity);
    }
}
