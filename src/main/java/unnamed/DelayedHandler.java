package unnamed;

import android.os.Handler;
import com.cyvevio.actionlauncher.OverlayActivity;

public class DelayedHandler extends Handler {

    public DelayedHandler(OverlayActivity activity) {
        // TODO skeleton
    }
}
