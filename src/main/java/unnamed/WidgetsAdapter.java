package unnamed;

import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import com.cyvevio.actionlauncher.AppsCustomizeGridView;
import java.util.ArrayList;

public class WidgetsAdapter extends BaseAdapter {

    public WidgetsAdapter(PackageManager packageManager, AppsCustomizeGridView gridView, ArrayList<Object> widgets) {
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
