/*
 * Rows-and-columns picker for the workspace grid, built on the inherited number dialog. Once the
 * dialog finishes, done refreshes the grid summary.
 */
package unnamed;

import android.content.SharedPreferences;

import com.cyvevio.actionlauncher.LauncherPreferences;
import com.cyvevio.actionlauncher.SettingsActivity;
import com.cyvevio.actionlauncher.pro.R;

public class WorkspaceGridClickListener extends SettingsDialogs.Numbers {

    public WorkspaceGridClickListener(SettingsActivity activity, SharedPreferences preferences) {
        // The two keys and the two starting values pair in order: rows with cellCountY and columns
        // with cellCountX.
        super(activity, preferences, R.string.picker_rows_columns, 2, 10, 1,
            new String[] { "preference_workspace_rows", "preference_workspace_columns" },
            new int[] { LauncherPreferences.getInstance().cellCountY, LauncherPreferences.getInstance().cellCountX });
    }

    @Override
    protected void done() {
        activity.updateWorkspaceGridSummary();
    }
}
