package unnamed;

import com.cyvevio.actionlauncher.OverlayActivity;

public class AllAppsSideResetTask implements Runnable {

    public AllAppsSideResetTask(OverlayActivity activity) {
        // TODO skeleton
    }

    @Override
    public void run() {
        // TODO skeleton
    }
}
