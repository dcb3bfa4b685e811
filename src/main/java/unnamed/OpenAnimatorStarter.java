/*
 * Runnable that starts the animator only while the Shutter still holds that same instance. A run
 * posted before the shutter swapped in another animator then does nothing.
 */
package unnamed;

import android.animation.ObjectAnimator;
import com.cyvevio.actionlauncher.Shutter;

public class OpenAnimatorStarter implements Runnable {

    private final Shutter shutter;
    private final ObjectAnimator animator;

    public OpenAnimatorStarter(Shutter shutter, ObjectAnimator animator) {
        this.shutter = shutter;
        this.animator = animator;
    }

    @Override
    public void run() {
        // Compares by identity, not equality.
        if (Shutter.getAnimator(shutter) == animator) {
            animator.start();
        }
    }
}
