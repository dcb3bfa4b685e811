package unnamed;

import com.cyvevio.actionlauncher.Shutter;

public class CloseAnimatorListener extends android.animation.AnimatorListenerAdapter {

    public CloseAnimatorListener(Shutter shutter) {
        // TODO skeleton
    }
}
