/*
 * A CellLayout page shifted right by pageOffset, which is derived from the display width, the side
 * page width and the drawer shadow width. getHitRect and getHorizontalOffset both report the
 * shift. Mostly horizontal drags past the touch slop are intercepted as swipes, so children stop
 * receiving them. addQuickPages places up to two quick page widgets and one provider found by name
 * into container -102.
 */
package com.cyvevio.actionlauncher;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.android.launcher2.CellLayout;
import com.android.launcher2.LauncherModel;

import java.util.List;

import unnamed.QuickPage;
import unnamed.WidgetItemInfo;

public class SidePage extends CellLayout {

    public int pageOffset;

    public boolean swiping;

    private int touchSlop;
    private float touchStartX;
    private float touchStartY;

    public SidePage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        WindowManager wm =
            (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        // Computed once from the default display: a display 1080 wide, a side page width of 900
        // and a shadow width of 20 give 200.
        pageOffset = size.x -
            LauncherPreferences.getInstance().sidePageWidth +
            LauncherPreferences.getInstance().navigationDrawerShadowWidth;

        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        swiping = false;
    }

    public SidePage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SidePage(Context context) {
        this(context, null);
    }

    @Override
    public final int getHorizontalOffset() {
        return pageOffset;
    }

    @Override
    public void getHitRect(Rect outRect) {
        super.getHitRect(outRect);
        outRect.left += pageOffset;
        outRect.right += pageOffset;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (getChildCount() <= 0) {
            return super.onInterceptTouchEvent(event);
        }

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                // An intercepted swipe ends in onTouchEvent, so a new touch starts unswiped here.
                swiping = false;
                touchStartX = event.getRawX();
                touchStartY = event.getRawY();
                break;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP: {
                swiping = false;
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                // Recomputed on every move from the ACTION_DOWN point, so a swipe can end if the
                // drag turns vertical.
                swiping = false;

                float dx = Math.abs(event.getRawX() - touchStartX);
                float dy = Math.abs(event.getRawY() - touchStartY);

                // Once the drag leaves the slop with some horizontal movement, the long press is
                // cancelled. A swipe needs dx above the slop and above twice dy: with a slop of
                // 16, dx 40 and dy 15 swipe, while dx 40 and dy 25 do not, because 50 exceeds 40.
                if (Float.compare(dx, 0F) != 0 && (dx > touchSlop || dy > touchSlop)) {
                    cancelLongPress();
                    if (dx > touchSlop && dx > dy * 2) {
                        swiping = true;
                    }
                }

                break;
            }
        }

        if (swiping) {
            return true;
        }

        return super.onInterceptTouchEvent(event);
    }

    /**
     * Places quick page 1 at (0,1) spanning the column preference by 3, quick page 2 at (0,0)
     * spanning columns by 1, and, on JELLY_BEAN or later, the named provider at (0,4) spanning
     * columns by 1. The column preference defaults to 4. The result is that of the last placement
     * attempted.
     */
    public static boolean addQuickPages(ActionLauncher launcher) {
        boolean result = false;

        QuickPage quickPage =
            ((ActionLauncherApplication) launcher.getApplication()).getQuickPage(1);

        if (quickPage != null) {
            int[] spans = new int[] {
                LauncherPreferences.getInstance().preferences.getInt("preference_quickpage_columns", 4), 3
            };
            int[] position = new int[] {
                0, 1
            };

            result = launcher.placeWidget(new WidgetItemInfo(quickPage),
                -102L,
                1,
                position,
                spans,
                true);
        }

        quickPage =
            ((ActionLauncherApplication) launcher.getApplication()).getQuickPage(2);

        if (quickPage != null) {
            int[] spans = new int[] {
                LauncherPreferences.getInstance().preferences.getInt("preference_quickpage_columns", 4), 1
            };
            int[] position = new int[] {
                0, 0
            };

            result = launcher.placeWidget(new WidgetItemInfo(quickPage),
                -102L,
                1,
                position,
                spans,
                true);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            List<AppWidgetProviderInfo> appWidgets = AppWidgetManager.getInstance(launcher.getApplicationContext()).getInstalledProviders();

            // Read before placeWidget runs, so the check below can tell whether this call left a
            // pending widget.
            AppWidgetProviderInfo pendingInfo = launcher.pendingWidgetInfo;

            AppWidgetProviderInfo p =
                LauncherModel.findProvider(appWidgets,
                    "com.google.android.music",
                    "com.android.music.MediaAppWidgetProvider");

            if (p != null) {
                int[] spans = new int[] {
                    LauncherPreferences.getInstance().preferences.getInt("preference_quickpage_columns", 4), 1
                };
                int[] position = new int[] {
                    0, 4
                };

                result = launcher.placeWidget(new WidgetItemInfo(p),
                    -102L,
                    1,
                    position,
                    spans,
                    false);
            }

            // If the last placement failed and a pending widget appeared during this call, the
            // launcher is marked as awaiting widget configuration.
            if (!result && pendingInfo == null && launcher.pendingWidgetInfo != null) {
                launcher.awaitingWidgetConfig = true;
            }
        }

        return result;
    }
}
