package unnamed;

import android.content.DialogInterface;
import com.cyvevio.actionlauncher.SettingsActivity;

public class UpgradeClickListener implements DialogInterface.OnClickListener {

    public UpgradeClickListener(SettingsActivity activity) {
        // TODO skeleton
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // TODO skeleton
    }
}
