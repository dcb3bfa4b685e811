package unnamed;

import android.view.View;
import com.android.launcher2.Launcher;
import com.cyvevio.actionlauncher.Shutter;

public class OverflowClickListener implements View.OnClickListener {

    public OverflowClickListener(Shutter shutter, Launcher launcher) {
        // TODO skeleton
    }

    @Override
    public void onClick(View v) {
        // TODO skeleton
    }
}
