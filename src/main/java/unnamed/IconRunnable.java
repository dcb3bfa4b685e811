package unnamed;

import com.android.launcher2.PagedViewIcon;

/**
 * Redraws an icon whose pressed look was unlocked.
 */
public class IconRunnable implements Runnable {

    private final PagedViewIcon icon;

    public IconRunnable(PagedViewIcon icon) {
        this.icon = icon;
    }

    @Override
    public void run() {
        icon.refreshDrawableState();
    }
}
