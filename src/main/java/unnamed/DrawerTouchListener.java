package unnamed;

import android.view.MotionEvent;
import android.view.View;
import com.cyvevio.actionlauncher.NavigationDrawerAnimator;

public class DrawerTouchListener implements View.OnTouchListener {
    public LauncherCallbacks.LauncherCallbacksListener callbacksListener;

    public DrawerTouchListener(NavigationDrawerAnimator animator) {
        // TODO skeleton
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false; // TODO skeleton
    }
}
