package unnamed;

import com.cyvevio.actionlauncher.AppsCustomizeGridView;

public class DelayedRunnable implements Runnable {

    public DelayedRunnable(AppsCustomizeGridView gridView) {
        // TODO skeleton
    }

    @Override
    public void run() {
        // TODO skeleton
    }
}
