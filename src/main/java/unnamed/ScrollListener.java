package unnamed;

import android.widget.AbsListView;
import com.cyvevio.actionlauncher.AppsCustomizeGridView;

public class ScrollListener implements AbsListView.OnScrollListener {

    public ScrollListener(AppsCustomizeGridView gridView) {
        // TODO skeleton
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // TODO skeleton
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // TODO skeleton
    }
}
