package unnamed;

import android.view.MotionEvent;
import android.view.View;
import com.cyvevio.actionlauncher.LauncherHelper;

public class TouchHandler implements View.OnTouchListener {

    public TouchHandler(LauncherHelper launcherHelper) {
        // TODO skeleton
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false; // TODO skeleton
    }
}
