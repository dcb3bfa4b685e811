/*
 * Reuses OpenAnimatorStarter unchanged with the shutter and animator; it adds no behaviour of its
 * own.
 */
package unnamed;

import android.animation.ObjectAnimator;
import com.cyvevio.actionlauncher.Shutter;

public class CloseAnimatorStarter extends OpenAnimatorStarter {

    public CloseAnimatorStarter(Shutter shutter, ObjectAnimator animator) {
        super(shutter, animator);
    }
}
