/*
 * Settings row with pickers for the one-swipe region's top and bottom margins, from 0 to 40 in
 * steps of 5, defaulting to 0. After OK, startOverlayService runs.
 */
package unnamed;

import android.content.SharedPreferences;

import com.cyvevio.actionlauncher.SettingsActivity;
import com.cyvevio.actionlauncher.pro.R;

public class RegionMarginsClickListener extends SettingsDialogs.Numbers {

    public RegionMarginsClickListener(SettingsActivity activity, SharedPreferences preferences) {
        // Off-step values snap down. A stored 12 opens the picker at 10, the largest step not
        // above it.
        super(activity, preferences, R.string.picker_region_margins, 0, 40, 5,
            new String[] { "preference_one_swipe_region_margin_top", "preference_one_swipe_region_margin_bottom" }, new int[] { 0, 0 });
    }

    @Override
    protected void done() {
        activity.startOverlayService();
    }
}
