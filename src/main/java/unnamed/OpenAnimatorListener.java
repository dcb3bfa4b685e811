package unnamed;

import com.cyvevio.actionlauncher.Shutter;

public class OpenAnimatorListener extends android.animation.AnimatorListenerAdapter {

    public OpenAnimatorListener(Shutter shutter) {
        // TODO skeleton
    }
}
