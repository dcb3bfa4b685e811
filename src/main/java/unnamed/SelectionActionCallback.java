/*
 * Action mode callback that does nothing. onCreateActionMode returns false, which under the
 * ActionMode.Callback contract aborts the mode, so no action bar appears.
 */
package unnamed;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import com.cyvevio.actionlauncher.Shutter;

public class SelectionActionCallback implements ActionMode.Callback {

    public SelectionActionCallback(Shutter shutter) {
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
    }
}
