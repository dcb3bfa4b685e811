/*
 * Two-step dialog for screen padding. The first list picks workspace or dock, each labelled with
 * its current height. The second list offers six heights and stores the chosen one in pixels.
 * Between the two dialogs, SettingsActivity holds the current indexes and which target is being
 * edited.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.Preference;

import com.cyvevio.actionlauncher.SettingsActivity;
import com.cyvevio.actionlauncher.pro.R;

public class ScreenPaddingClickListener implements Preference.OnPreferenceClickListener {

    /**
     * Index 0 is the workspace key and index 1 the dock key; the first dialog's items and the
     * pending index follow the same order.
     */
    private static final String[] KEYS = { "preference_screen_padding_workspace", "preference_screen_padding_dock" };

    private final SettingsActivity activity;
    private final SharedPreferences preferences;

    public ScreenPaddingClickListener(SettingsActivity activity, SharedPreferences preferences) {
        this.activity = activity;
        this.preferences = preferences;
    }

    @Override
    public boolean onPreferenceClick(final Preference preference) {
        // Six choices in pixels: 0, 8, 16, 24 and 32 dp, and the action bar height. At density
        // 2.0, dp(16) gives 32.
        final int[] heights = { 0, dp(8), dp(16), dp(24), dp(32), DisplayUtils.getActionBarHeight(activity) };
        // A stored height not in the table, such as one saved at another density, falls back to
        // index 0, which is zero padding.
        SettingsActivity.setWorkspaceIndex(activity, indexOf(heights, preferences.getInt(KEYS[0], 0)));
        SettingsActivity.setDockIndex(activity, indexOf(heights, preferences.getInt(KEYS[1], 0)));
        // The labels read the indexes that were just set, through the activity's fields.
        CharSequence[] targets = {
            activity.getString(R.string.padding_workspace) + SettingsActivity.getHeightLabel(activity, heights[activity.workspaceIndex]),
            activity.getString(R.string.padding_dock) + SettingsActivity.getHeightLabel(activity, heights[activity.dockIndex])
        };
        new AlertDialog.Builder(activity)
            .setTitle(preference.getTitle())
            .setItems(targets, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // which is 0 for the workspace and 1 for the dock, matching both targets and
                    // KEYS.
                    SettingsActivity.setPendingIndex(activity, which);
                    choose(preference, heights);
                }
            })
            .show();
        return true;
    }

    private void choose(Preference preference, final int[] heights) {
        CharSequence[] labels = new CharSequence[heights.length];
        for (int i = 0; i < heights.length; i++) {
            labels[i] = activity.getString(R.string.padding_height) + SettingsActivity.getHeightLabel(activity, heights[i]);
        }
        // The pending index decides which target this list edits and which current index starts
        // checked.
        final boolean workspace = SettingsActivity.getPendingIndex(activity) == 0;
        int checked = workspace ? SettingsActivity.getWorkspaceIndex(activity) : SettingsActivity.getDockIndex(activity);
        new AlertDialog.Builder(activity)
            .setTitle(preference.getTitle())
            .setSingleChoiceItems(labels, checked, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (workspace) {
                        SettingsActivity.setWorkspaceIndex(activity, which);
                    } else {
                        SettingsActivity.setDockIndex(activity, which);
                    }
                    // Stores the pixel height, not the index; commit writes synchronously before
                    // the dialog closes.
                    preferences.edit().putInt(KEYS[workspace ? 0 : 1], heights[which]).commit();
                    dialog.dismiss();
                }
            })
            .show();
    }

    /**
     * The cast truncates toward zero: 8 dp at density 1.5 gives 12.0, which stays 12.
     */
    private int dp(float dp) {
        return (int) DisplayUtils.dpToPx(dp, activity);
    }

    /**
     * Linear search for an exact match; returns 0 when the height is absent.
     */
    private static int indexOf(int[] heights, int height) {
        for (int i = 0; i < heights.length; i++) {
            if (heights[i] == height) {
                return i;
            }
        }
        return 0;
    }
}
