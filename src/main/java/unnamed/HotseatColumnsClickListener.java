/*
 * Number-picker setting for hotseat columns: SettingsDialogs.Numbers gets 2, 10 and 1, with the
 * current hotseatCellCount paired to the single key, and done refreshes the hotseat summary.
 */
package unnamed;

import android.content.SharedPreferences;

import com.cyvevio.actionlauncher.LauncherPreferences;
import com.cyvevio.actionlauncher.SettingsActivity;
import com.cyvevio.actionlauncher.pro.R;

public class HotseatColumnsClickListener extends SettingsDialogs.Numbers {

    public HotseatColumnsClickListener(SettingsActivity activity, SharedPreferences preferences) {
        super(activity, preferences, R.string.picker_columns, 2, 10, 1,
            new String[] { "preference_hotseat_columns" },
            new int[] { LauncherPreferences.getInstance().hotseatCellCount });
    }

    @Override
    protected void done() {
        activity.updateHotseatSummary();
    }
}
