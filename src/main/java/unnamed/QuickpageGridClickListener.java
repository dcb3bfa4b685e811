/*
 * Settings row with two pickers, rows then columns, each from 2 to 10 in steps of 1. They default
 * to 6 and 4 when nothing is stored. After OK both values are committed and the grid summary is
 * refreshed.
 */
package unnamed;

import android.content.SharedPreferences;

import com.cyvevio.actionlauncher.SettingsActivity;
import com.cyvevio.actionlauncher.pro.R;

public class QuickpageGridClickListener extends SettingsDialogs.Numbers {

    public QuickpageGridClickListener(SettingsActivity activity, SharedPreferences preferences) {
        super(activity, preferences, R.string.picker_rows_columns, 2, 10, 1,
            new String[] { "preference_quickpage_rows", "preference_quickpage_columns" }, new int[] { 6, 4 });
    }

    @Override
    protected void done() {
        activity.updateQuickpageGridSummary();
    }
}
