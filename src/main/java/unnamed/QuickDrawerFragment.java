/*
 * onCreateView inflates the pager and calls refreshPages. refreshPages rebuilds one grid per tab
 * into the shared pages and titles lists, then hands the pager a fresh Pages adapter that reads
 * those lists directly. refreshPages returns early while pager is null, so calls made before the
 * view exists do nothing. The isLauncher argument, which newInstance stores, decides whether the
 * event is posted.
 */
package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import com.android.launcher2.LauncherModel;
import com.cyvevio.actionlauncher.ActionLauncherApplication;
import com.cyvevio.actionlauncher.LauncherPreferences;
import com.cyvevio.actionlauncher.QuickDrawerViewPager;
import com.cyvevio.actionlauncher.pro.R;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The left drawer: a QuickDrawerViewPager with a page per tab of preference_quick_drawer_tabs
 * ("apps": the apps; "apps_widgets": and the widgets; "all": and the shortcuts), the apps from
 * the application's list sorted by name. The pager stops paging while state.locked. In the
 * overlay, every build of the pages posts AllAppsConfiguredEvent.
 */
public class QuickDrawerFragment extends Fragment {

    /**
     * Public so QuickDrawerListener.setDragging can write locked directly while a drag runs.
     */
    public static class State {
        public boolean locked;
    }

    /**
     * Final, so the same State object lives as long as the fragment.
     */
    public final State state = new State();

    /**
     * Null until onCreateView runs; reset and refreshPages check it first.
     */
    private QuickDrawerViewPager pager;
    /**
     * Grids indexed by page position, built in step with titles; Pages reads both lists live, so
     * they must stay the same length.
     */
    private final ArrayList<View> pages = new ArrayList<View>();
    private final ArrayList<CharSequence> titles = new ArrayList<CharSequence>();

    /**
     * Puts isLauncher in the arguments bundle, which refreshPages reads, so the fragment should be
     * built through this method.
     */
    public static QuickDrawerFragment newInstance(boolean isLauncher) {
        QuickDrawerFragment fragment = new QuickDrawerFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean("isLauncher", isLauncher);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery attaches the returned view; the
        // layout root must be a QuickDrawerViewPager, or the cast throws.
        pager = (QuickDrawerViewPager) inflater.inflate(R.layout.quick_drawer, container, false);
        pager.setQuickDrawerFragment(this);
        refreshPages();
        return pager;
    }

    /**
     * Jumps to the first page without animation; does nothing before the view exists.
     */
    public void reset() {
        if (pager != null) {
            pager.setCurrentItem(0, false);
        }
    }

    public void refreshPages() {
        if (pager == null) {
            return;
        }
        // Needs an attached fragment, since getActivity supplies the context.
        Context context = getActivity();
        ActionLauncherApplication application = (ActionLauncherApplication) context.getApplicationContext();
        PackageManager packageManager = context.getPackageManager();
        // A missing preference counts as "all", which gives three tabs.
        String tabs = LauncherPreferences.getInstance().preferences.getString("preference_quick_drawer_tabs", "all");

        // Cleared first so repeated refreshes don't stack duplicate pages.
        pages.clear();
        titles.clear();
        ArrayList<AppInfo> apps = application.getShownApps();
        // Sorts in place with the name comparator before the apps adapter gets the list.
        Collections.sort(apps, LauncherModel.getAppNameComparator());
        // The apps page always comes first, with 4 columns; the widget and shortcut pages use 2.
        addPage(context, R.string.drawer_tab_apps, 4, new AppsAdapter(application, null, apps, false));
        // Example: "apps" gives 1 page, "apps_widgets" 2 and "all" 3. Any other value gives 2,
        // since it is neither "apps" nor "all".
        if (!"apps".equals(tabs)) {
            // Copied into a List<Object> so the same WidgetsAdapter type takes the providers here
            // and the shortcut activities below.
            ArrayList<Object> widgets = new ArrayList<Object>(AppWidgetManager.getInstance(context).getInstalledProviders());
            addPage(context, R.string.drawer_tab_widgets, 2, new WidgetsAdapter(packageManager, null, widgets));
        }
        if ("all".equals(tabs)) {
            // Activities answering ACTION_CREATE_SHORTCUT, queried with flags 0, make up the
            // shortcuts page.
            ArrayList<Object> shortcuts = new ArrayList<Object>(
                    packageManager.queryIntentActivities(new Intent(Intent.ACTION_CREATE_SHORTCUT), 0));
            addPage(context, R.string.drawer_tab_shortcuts, 2, new WidgetsAdapter(packageManager, null, shortcuts));
        }

        // Read before setAdapter, which moves the pager back to page 0.
        int current = pager.getCurrentItem();
        // A new adapter makes the pager instantiate every page again from the rebuilt lists.
        pager.setAdapter(new Pages());
        // Clamps to the new last page. On page 2 of 3, switching tabs to "apps" leaves 1 page, and
        // min(2, 0) lands on 0. There is always at least the apps page, so the result is never
        // negative.
        pager.setCurrentItem(Math.min(current, pages.size() - 1), false);

        if (!getArguments().getBoolean("isLauncher")) {
            EventBus.getDefault().post(new AllAppsConfiguredEvent());
        }
    }

    /**
     * Appends the grid and its title at the same index.
     */
    private void addPage(Context context, int title, int columns, ListAdapter adapter) {
        GridView grid = new GridView(context);
        grid.setNumColumns(columns);
        grid.setAdapter(adapter);
        pages.add(grid);
        titles.add(context.getString(title));
    }

    /**
     * Each page is its own key object, so isViewFromObject compares identity.
     */
    private class Pages extends PagerAdapter {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Adds the prebuilt grid instead of inflating one. A view can have only one parent, so
            // destroyItem must remove it before it is added again.
            container.addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object page) {
            container.removeView((View) page);
        }

        @Override
        public boolean isViewFromObject(View view, Object page) {
            return view == page;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Lines up with pages because addPage appends to both lists together.
            return titles.get(position);
        }
    }
}
