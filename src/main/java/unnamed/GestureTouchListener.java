package unnamed;

import android.view.MotionEvent;
import android.view.View;
import com.cyvevio.actionlauncher.NavigationDrawerAnimator;

public class GestureTouchListener implements View.OnTouchListener {

    public GestureTouchListener(NavigationDrawerAnimator animator) {
        // TODO skeleton
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false; // TODO skeleton
    }
}
