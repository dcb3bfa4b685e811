package unnamed;

import android.content.BroadcastReceiver;
import com.android.launcher2.ActionLauncherProvider;

public class WorkspaceLoaderTask implements Runnable {

    public WorkspaceLoaderTask(BroadcastReceiver receiver, ActionLauncherProvider provider, int workspaceResId) {
        // TODO skeleton
    }

    @Override
    public void run() {
        // TODO skeleton
    }
}
