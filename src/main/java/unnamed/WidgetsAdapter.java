/*
 * Adapter over a mixed list of AppWidgetProviderInfo and ResolveInfo objects. Each getView builds
 * a fresh tag and a PendingLoad that the preview ImageView keeps as its own tag. While flinging,
 * loads wait in pendingLoads, and setFlinging(false) starts only those whose ImageView still holds
 * them, so recycled rows never load a stale preview.
 */
package unnamed;

import android.appwidget.AppWidgetProviderInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import com.android.launcher2.PagedViewWidget;
import com.cyvevio.actionlauncher.AppsCustomizeGridView;
import com.cyvevio.actionlauncher.pro.R;
import java.util.ArrayList;

/**
 * The widgets grid: a PagedViewWidget per widget provider (tagged with a WidgetItemInfo) or
 * shortcut activity (tagged with an IconInfo), its preview loaded by an AsyncLoadTask. In the
 * drawer's grid a short press, a long press and the keys go to that grid.
 */
public class WidgetsAdapter extends BaseAdapter {

    private final PackageManager packageManager;
    private final AppsCustomizeGridView gridView;
    private final ArrayList<Object> widgets;
    private final ArrayList<PendingLoad> pendingLoads = new ArrayList<PendingLoad>();
    /**
     * While true, new preview loads are queued instead of started.
     */
    private boolean flinging;

    public WidgetsAdapter(PackageManager packageManager, AppsCustomizeGridView gridView, ArrayList<Object> widgets) {
        this.packageManager = packageManager;
        this.gridView = gridView;
        this.widgets = widgets;
    }

    @Override
    public int getCount() {
        return widgets.size();
    }

    @Override
    public Object getItem(int position) {
        return widgets.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PagedViewWidget view = (PagedViewWidget) (convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.apps_customize_widget, parent, false));
        Object item = widgets.get(position);
        ViewTag tag;
        CharSequence label;
        // Any item that is not an AppWidgetProviderInfo is taken as a ResolveInfo, so another type
        // would fail the cast.
        if (item instanceof AppWidgetProviderInfo) {
            tag = new WidgetItemInfo((AppWidgetProviderInfo) item);
            label = ((AppWidgetProviderInfo) item).loadLabel(packageManager);
        } else {
            IconInfo shortcut = new IconInfo();
            shortcut.activityInfo = ((ResolveInfo) item).activityInfo;
            tag = shortcut;
            label = ((ResolveInfo) item).loadLabel(packageManager);
        }
        view.setTag(tag);
        ((TextView) view.findViewById(R.id.widget_name)).setText(label);

        ImageView image = (ImageView) view.findViewById(R.id.widget_preview);
        // Clearing the preview first keeps a recycled view from showing the previous item's image
        // while the new one loads.
        image.setImageDrawable(null);
        PendingLoad load = new PendingLoad(tag, image);
        // The image's tag marks the newest load for this view; an older queued load no longer
        // matches and is skipped later.
        image.setTag(load);
        if (flinging) {
            pendingLoads.add(load);
        } else {
            start(load);
        }

        // Without a grid, the views get no press, long-press or key listeners.
        if (gridView != null) {
            view.setShortPressListener(gridView);
            view.setOnLongClickListener(gridView);
            view.setOnKeyListener(gridView);
        }
        return view;
    }

    private void start(PendingLoad load) {
        // Each load runs in its own AsyncLoadTask, built with the image's resources.
        new AsyncLoadTask(packageManager, load.image.getResources()).execute(load);
    }

    public void setFlinging(boolean flinging) {
        this.flinging = flinging;
        if (!flinging) {
            for (PendingLoad load : pendingLoads) {
                // Skips loads whose view was rebound to another position after they were queued.
                if (load.image.getTag() == load) {
                    start(load);
                }
            }
            // The queue is emptied even of skipped loads, so none lingers into the next fling.
            pendingLoads.clear();
        }
    }
}
