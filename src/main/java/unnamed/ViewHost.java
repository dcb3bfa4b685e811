package unnamed;

import android.widget.GridView;
import com.woozzu.widget.IndexableView;

public class ViewHost {
    public GridView gridView;
    public IndexableView indexableView;
    public int viewWidth;
    public int viewHeight;
}
