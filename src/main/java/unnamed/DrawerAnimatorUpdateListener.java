package unnamed;

import android.animation.ValueAnimator;
import com.cyvevio.actionlauncher.NavigationDrawerAnimator;

public class DrawerAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public DrawerAnimatorUpdateListener(NavigationDrawerAnimator animator) {
        // TODO skeleton
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // TODO skeleton
    }
}
