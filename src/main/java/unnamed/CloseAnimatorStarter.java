package unnamed;

import android.animation.ObjectAnimator;
import com.cyvevio.actionlauncher.Shutter;

public class CloseAnimatorStarter implements Runnable {

    public CloseAnimatorStarter(Shutter shutter, ObjectAnimator animator) {
        // TODO skeleton
    }

    @Override
    public void run() {
        // TODO skeleton
    }
}
