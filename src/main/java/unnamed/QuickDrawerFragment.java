package unnamed;

import android.support.v4.app.Fragment;

public class QuickDrawerFragment extends Fragment {

    public static class State {
        public boolean locked;
    }

    public final State state = new State();

    public static QuickDrawerFragment newInstance(boolean isLauncher) {
        return new QuickDrawerFragment(); // TODO skeleton
    }

    public void reset() {
        // TODO skeleton
    }

    public void refreshPages() {
        // TODO skeleton
    }
}
