package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import com.android.launcher2.LauncherApplication;
import com.cyvevio.actionlauncher.AppsCustomizeGridView;
import java.util.ArrayList;

public class AppsAdapter extends BaseAdapter {

    public AppsAdapter(LauncherApplication application, AppsCustomizeGridView gridView, ArrayList<AppInfo> apps, boolean draggable) {
        // TODO skeleton
    }

    @Override
    public int getCount() {
        return 0; // TODO skeleton
    }

    @Override
    public Object getItem(int position) {
        return null; // TODO skeleton
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null; // TODO skeleton
    }
}
