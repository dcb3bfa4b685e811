package unnamed;

import com.cyvevio.actionlauncher.AppsCustomizeGridView;

/**
 * Run shortly after a drag from the drawer began: while the drag goes on, the pressed icon gets
 * its normal look back.
 */
public class DelayedRunnable implements Runnable {

    private final AppsCustomizeGridView gridView;

    public DelayedRunnable(AppsCustomizeGridView gridView) {
        this.gridView = gridView;
    }

    @Override
    public void run() {
        if (gridView.dragController.isDragging()) {
            gridView.iconPressed(null);
        }
    }
}
