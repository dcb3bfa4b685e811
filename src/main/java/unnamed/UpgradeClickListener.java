/*
 * Dialog button handler that starts the pro upgrade purchase. When purchase returns true, it
 * recreates the settings activity so the screen is rebuilt.
 */
package unnamed;

import android.content.DialogInterface;

import com.cyvevio.actionlauncher.SettingsActivity;

import purchase.PurchaseStore;

public class UpgradeClickListener implements DialogInterface.OnClickListener {

    private final SettingsActivity activity;

    public UpgradeClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (PurchaseStore.purchase(activity, PurchaseStore.PRO_UPGRADE)) {
            activity.recreate();
        }
    }
}
