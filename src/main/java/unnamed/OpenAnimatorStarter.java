package unnamed;

import android.animation.ObjectAnimator;
import com.cyvevio.actionlauncher.Shutter;

public class OpenAnimatorStarter implements Runnable {

    public OpenAnimatorStarter(Shutter shutter, ObjectAnimator animator) {
        // TODO skeleton
    }

    @Override
    public void run() {
        // TODO skeleton
    }
}
