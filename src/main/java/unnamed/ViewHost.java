package unnamed;

import android.view.View;
import android.widget.GridView;
import com.woozzu.widget.IndexableView;

/**
 * Joins a grid to its section index: gives the index a scroller over the grid, and keeps the
 * grid's size, in which the grid centres the section preview.
 */
public class ViewHost implements View.OnLayoutChangeListener {
    public GridView gridView;
    public IndexableView indexableView;
    public int viewWidth;
    public int viewHeight;

    public ViewHost(GridView gridView, IndexableView indexableView) {
        this.gridView = gridView;
        this.indexableView = indexableView;
        indexableView.indexScroller = new IndexScroller(gridView);
        gridView.addOnLayoutChangeListener(this);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
            int oldLeft, int oldTop, int oldRight, int oldBottom) {
        viewWidth = right - left;
        viewHeight = bottom - top;
    }
}
