package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import com.android.launcher2.LauncherApplication;
import com.android.launcher2.PagedViewIcon;
import com.cyvevio.actionlauncher.AppsCustomizeGridView;
import com.cyvevio.actionlauncher.LauncherPreferences;
import com.cyvevio.actionlauncher.pro.R;
import java.util.ArrayList;

/**
 * A PagedViewIcon per app (label and icon from the icon cache, tagged with the AppInfo); a tap
 * posts an OpenFromAppDrawerEvent, which the activity showing the drawer launches. In the
 * drawer's grid the keys and the pressed state go to that grid, and a long press drags when
 * draggable. Its sections are the first letters of the titles.
 */
public class AppsAdapter extends BaseAdapter implements SectionIndexer, View.OnClickListener {

    private final IconCache iconCache;
    private final AppsCustomizeGridView gridView;
    private final ArrayList<AppInfo> apps;
    private final boolean draggable;

    public AppsAdapter(LauncherApplication application, AppsCustomizeGridView gridView, ArrayList<AppInfo> apps, boolean draggable) {
        iconCache = application.iconCache;
        this.gridView = gridView;
        this.apps = apps;
        this.draggable = draggable;
    }

    // A grid's list is read each time, since setApps may give the grid another list.
    private ArrayList<AppInfo> apps() {
        return gridView != null ? gridView.apps : apps;
    }

    @Override
    public int getCount() {
        return apps().size();
    }

    @Override
    public Object getItem(int position) {
        return apps().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PagedViewIcon icon = (PagedViewIcon) (convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.apps_customize_application, parent, false));
        AppInfo info = apps().get(position);
        icon.applyFromApplicationInfo(info, info.iconBitmap != null ? info.iconBitmap : iconCache.getIcon(info.intent), gridView);
        LauncherPreferences.getInstance().applyTypeface(icon);
        icon.setOnClickListener(this);
        if (gridView != null) {
            icon.setOnKeyListener(gridView);
            icon.setOnLongClickListener(draggable ? gridView : null);
        }
        return icon;
    }

    @Override
    public void onClick(View v) {
        AppInfo info = (AppInfo) v.getTag();
        ((PagedViewIcon) v).lockDrawableState = true;
        EventBus.getDefault().post(new OpenFromAppDrawerEvent(info.intent, info));
    }

    private static String sectionOf(AppInfo app) {
        String title = String.valueOf(app.title).trim();
        return title.isEmpty() ? " " : title.substring(0, 1).toUpperCase();
    }

    @Override
    public Object[] getSections() {
        ArrayList<String> sections = new ArrayList<String>();
        for (AppInfo app : apps()) {
            if (!sections.contains(sectionOf(app))) {
                sections.add(sectionOf(app));
            }
        }
        return sections.toArray(new String[sections.size()]);
    }

    @Override
    public int getPositionForSection(int section) {
        Object[] sections = getSections();
        for (int i = 0; i < getCount(); i++) {
            if (sectionOf(apps().get(i)).equals(sections[section])) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        String section = sectionOf(apps().get(position));
        Object[] sections = getSections();
        for (int i = 0; i < sections.length; i++) {
            if (sections[i].equals(section)) {
                return i;
            }
        }
        return 0;
    }
}
