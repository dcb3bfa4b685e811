package unnamed;

import com.cyvevio.actionlauncher.NavigationDrawerAnimator;

public class DrawerAnimatorListener extends android.animation.AnimatorListenerAdapter {

    public DrawerAnimatorListener(NavigationDrawerAnimator animator) {
        // TODO skeleton
    }
}
