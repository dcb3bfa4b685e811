package unnamed;

import com.android.launcher2.PagedViewIcon;

public class IconRunnable implements Runnable {

    public IconRunnable(PagedViewIcon icon) {
        // TODO skeleton
    }

    @Override
    public void run() {
        // TODO skeleton
    }
}
