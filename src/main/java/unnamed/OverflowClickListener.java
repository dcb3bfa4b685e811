/*
 * Runs the Shutter's overflow menu. A click pops up shutter_overflow anchored at the clicked view,
 * with this object as the item listener. Picking remove_cover_widget calls Shutter.setPendingAdd
 * and then closes the launcher's overlays.
 */
package unnamed;

import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import com.android.launcher2.Launcher;
import com.cyvevio.actionlauncher.Shutter;
import com.cyvevio.actionlauncher.pro.R;

public class OverflowClickListener implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {

    private final Shutter shutter;
    private final Launcher launcher;

    public OverflowClickListener(Shutter shutter, Launcher launcher) {
        this.shutter = shutter;
        this.launcher = launcher;
    }

    @Override
    public void onClick(View v) {
        PopupMenu popup = new PopupMenu(launcher, v);
        popup.inflate(R.menu.shutter_overflow);
        popup.setOnMenuItemClickListener(this);
        popup.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() != R.id.remove_cover_widget) {
            // Any other item is reported as not handled.
            return false;
        }
        // The launcher must implement LauncherHelperProvider, or the cast on the next line throws
        // ClassCastException.
        Shutter.setPendingAdd(shutter);
        ((LauncherHelperProvider) launcher).getLauncherHelper().closeOverlays();
        return true;
    }
}
