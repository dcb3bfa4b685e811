package unnamed;

import android.view.MotionEvent;
import android.view.View;
import com.cyvevio.actionlauncher.OverlayActivity;

public class SidePageTouchListener implements View.OnTouchListener {

    public SidePageTouchListener(OverlayActivity activity) {
        // TODO skeleton
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false; // TODO skeleton
    }
}
