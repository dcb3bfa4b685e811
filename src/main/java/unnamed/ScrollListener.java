package unnamed;

import android.widget.AbsListView;
import com.cyvevio.actionlauncher.AppsCustomizeGridView;

/**
 * Holds back the widget previews while the widgets grid flings, and loads them when it stops.
 */
public class ScrollListener implements AbsListView.OnScrollListener {

    private final AppsCustomizeGridView gridView;

    public ScrollListener(AppsCustomizeGridView gridView) {
        this.gridView = gridView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (gridView.getAdapter() instanceof WidgetsAdapter) {
            ((WidgetsAdapter) gridView.getAdapter()).setFlinging(scrollState == SCROLL_STATE_FLING);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
