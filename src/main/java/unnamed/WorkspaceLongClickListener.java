package unnamed;

import android.view.View;
import com.cyvevio.actionlauncher.OverlayActivity;

public class WorkspaceLongClickListener implements View.OnLongClickListener {

    public WorkspaceLongClickListener(OverlayActivity activity) {
        // TODO skeleton
    }

    @Override
    public boolean onLongClick(View v) {
        return false; // TODO skeleton
    }
}
