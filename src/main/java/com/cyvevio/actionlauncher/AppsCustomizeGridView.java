/*
 * Shows launcher items (applications, wallpaper apps, or widgets and shortcuts) in a scrolling
 * grid that can be moved through with keys and dragged onto the workspace. setup and
 * setContentType must run before the first layout; onMeasure then calls loadContent once, as soon
 * as content exists, to install the matching adapter, and setApps later refreshes or relayouts. A
 * widget drag goes through onShortPress, which stores pendingWidget, then beginDragging, which
 * renders the preview and outline and starts the drag, then onDropCompleted or cleanUpShortPress,
 * which reset the state through resetPendingWidget. draw adds a centered section-letter bubble
 * taken from the host's index scroller.
 */
package com.cyvevio.actionlauncher;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.Toast;

import com.android.launcher2.CellLayout;
import com.android.launcher2.DeleteDropTarget;
import com.android.launcher2.Launcher;
import com.android.launcher2.LauncherApplication;
import com.android.launcher2.LauncherModel;
import com.android.launcher2.PagedView;
import com.android.launcher2.PagedViewCellLayout;
import com.android.launcher2.PagedViewCellLayoutChildren;
import com.android.launcher2.PagedViewIcon;
import com.android.launcher2.PagedViewWidget;
import com.android.launcher2.Workspace;
import com.cyvevio.actionlauncher.pro.R;
import com.woozzu.widget.IndexableView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import unnamed.AppInfo;
import unnamed.AsyncLoadTask;
import unnamed.DeletableWidgetView;
import unnamed.DragController;
import unnamed.DragObject;
import unnamed.IconCache;
import unnamed.IconInfo;
import unnamed.IconRunnable;
import unnamed.ItemInfo;
import unnamed.ListPool;
import unnamed.ObjectPool;
import unnamed.PendingLoad;
import unnamed.RectPool;
import unnamed.ScrollListener;
import unnamed.SoftPool;
import unnamed.DelayedRunnable;
import unnamed.BitmapHolderDrawable;
import unnamed.IndexScroller;
import unnamed.ViewHost;
import unnamed.ViewTag;
import unnamed.WidgetItemInfo;
import unnamed.WidgetSizeInfo;
import unnamed.WidgetsAdapter;
import unnamed.AppsAdapter;

public class AppsCustomizeGridView extends GridViewWithDraggableItems implements View.OnClickListener, View.OnKeyListener, DragObject, PagedViewIcon.PressedCallback, PagedViewWidget.ShortPressListener {

	/**
	 * When null, draw paints only the grid, with no section bubble.
	 */
	private DrawHolder drawListener;

	/**
	 * Carries the ViewHost whose indexableView, gridView, viewWidth and viewHeight are read by
	 * draw.
	 */
	public static final class DrawHolder {
		
		ViewHost host;

		public DrawHolder(ViewHost host) {
			this.host = host;
		}
	}

	public DragController dragController;
	private int currentIndex = -1;

	/**
	 * Static accessor that returns the instance's launcher field.
	 */
	public static Launcher getLauncher(AppsCustomizeGridView appsCustomizeGridView) {
		return appsCustomizeGridView.launcher;
	}

	private Workspace.ZoomInterpolator workspaceAnimator;
	private AccelerateInterpolator accelerateInterpolator;
	private DecelerateInterpolator decelerateInterpolator;

	public Launcher launcher;
	public ArrayList<AppInfo> apps;
	public ArrayList<Object> widgets;

	/**
	 * The last icon passed to iconPressed; the one it replaces has its drawable-state lock
	 * cleared.
	 */
	public PagedViewIcon pressedIcon;
	/**
	 * Decides whether Widgets content counts as present in onMeasure, and whether
	 * setupWidgetsAdapter installs an adapter.
	 */
	public boolean hasWidgets;

	private ArrayList<PendingLoad> pendingLoads;
	private ArrayList<Runnable> pendingRunnables;

	private ListPool listPool;
	private SoftPool bitmapPool;
	private ObjectPool tempPool;
	private ObjectPool canvasPool;
	private RectPool rectPool;
	private RectPool secondRectPool;
	private SoftPool paintPool;

	/**
	 * resetPendingWidget treats the values 0, 1 and 2 differently; -1 is the reset value.
	 */
	private int widgetState;
	/**
	 * -1 when no app widget id is held; otherwise resetPendingWidget deletes the id from the
	 * widget host in states 1 and 2.
	 */
	private int widgetId;
	/**
	 * A copy of the tag taken on short press; beginDragging refuses to drag a widget tag when this
	 * is null.
	 */
	private WidgetItemInfo pendingWidget;
	public WidgetSizeInfo widgetSizeInfo;

	private Runnable pendingRunnable;

	/**
	 * True from the start of a widget or shortcut drag until the drop completes, so
	 * cleanUpShortPress leaves pendingWidget alone in the meantime.
	 */
	private boolean widgetDragging;

	private Runnable deferredAction;

	/**
	 * onMeasure switches on this value, so it has to be set before the first layout.
	 */
	private ContentType contentType;

	private final LayoutInflater inflater;

	private AppsAdapter appsAdapter;

	private Drawable defaultPreview;
	private IconCache iconCache;
	private int iconSize;
	private Canvas scratchCanvas;

	/**
	 * A quarter of the icon size is the minimum margin kept around the icon in a generated widget
	 * preview.
	 */
	private final float iconScale = 0.25f;
	private ArrayList<AsyncLoadTask> asyncTasks;

	/**
	 * Set once in the constructor through reflection; createWidgetPreview uses it to load widget
	 * preview drawables from their packages.
	 */
	public final PackageManager packageManager;

	public static enum ContentType {
		Applications, Widgets, WallpaperApps;
	}

	@SuppressLint("NewApi")
	public AppsCustomizeGridView(Context context, AttributeSet attrs) throws Throwable {
		super(context, attrs);

		pendingRunnable = null;
		deferredAction = null;

		// -1 and null mark that no widget is pending; resetPendingWidget restores these same
		// values.
		widgetState = -1;
		widgetId = -1;
		pendingWidget = null;
		widgetDragging = false;
		pendingLoads = new ArrayList<PendingLoad>();
		pendingRunnables = new ArrayList<Runnable>();

		listPool = new ListPool();
		bitmapPool = new SoftPool();
		tempPool = new ObjectPool();
		canvasPool = new ObjectPool();
		rectPool = new RectPool();
		secondRectPool = new RectPool();
		paintPool = new SoftPool();

		inflater = LayoutInflater.from(context);

		// The package manager is looked up through reflection
		PackageManager manager;
		try {
			// The class name comes from decodeString(0, 0, 0); the method name comes from
			// decodeString at an index one less than table entry 8; that method is called with no
			// arguments on the context, and its result is cast to PackageManager.
			Class<?> contextClass = Class.forName(decodeString(0, 0, 0).intern());
			int index = decodeTable[8] - 1;
			manager = (PackageManager) contextClass.getMethod(decodeString(index, index, index).intern(), null).invoke(context, null);
		} catch (Throwable e) {
			// A failure inside the invoked method arrives wrapped in an InvocationTargetException,
			// so its cause is rethrown to give the original exception.
			throw e.getCause();
		}
		packageManager = manager;

		apps = new ArrayList<AppInfo>();
		widgets = new ArrayList<Object>();

		iconCache = ((LauncherApplication) context.getApplicationContext()).iconCache;
		scratchCanvas = new Canvas();

		asyncTasks = new ArrayList<AsyncLoadTask>();

		workspaceAnimator = new Workspace.ZoomInterpolator(0.5f);
		accelerateInterpolator = new AccelerateInterpolator(0.9f);
		decelerateInterpolator = new DecelerateInterpolator(4f);

		Resources r = context.getResources();
		defaultPreview = r.getDrawable(R.drawable.default_widget_preview_holo);
		iconSize = r.getDimensionPixelSize(R.dimen.app_icon_size);

		// On API 16 and up, an "auto" accessibility setting is raised to "yes" so accessibility
		// services see the grid.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
			&& getImportantForAccessibility() == View.IMPORTANT_FOR_ACCESSIBILITY_AUTO) {
			setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
		}
	}

	public void setOnDrawInterface(DrawHolder drawListener) {

		this.drawListener = drawListener;
	}

	@Override
	public void draw(Canvas canvas) {

		super.draw(canvas);

		if (this.drawListener != null) {

			// Draw the index here
			if (drawListener.host.indexableView != null) {
	
				// The adapter is set again on every frame, so the index always follows whatever
				// adapter the host grid has at that moment.
				drawListener.host.indexableView.setAdapter(drawListener.host.gridView.getAdapter());
				IndexableView indexableView = drawListener.host.indexableView;
				int width = drawListener.host.viewWidth;
				int height = drawListener.host.viewHeight;

				if (indexableView.indexScroller != null) {
					IndexScroller scroller = indexableView.indexScroller;

					// Draw the preview of the current section in the center
					if (scroller.state != 0 && scroller.indexer != null && scroller.sections != null && scroller.sections.length > 0
						&& scroller.currentSection >= 0) {
						Paint previewPaint = new Paint();
						previewPaint.setColor(Color.BLACK);
						previewPaint.setAlpha(96);
						previewPaint.setAntiAlias(true);
						previewPaint.setShadowLayer(3.0f, 0.0f, 0.0f, Color.argb(64, 0, 0, 0));

						Paint previewTextPaint = new Paint();
						previewTextPaint.setColor(Color.WHITE);
						previewTextPaint.setAntiAlias(true);
						previewTextPaint.setTextSize(scroller.scaledDensity * 50.0f);
						Typeface typeface = LauncherPreferences.getInstance().typeface;
						if (typeface != null) {
							previewTextPaint.setTypeface(typeface);
						}

						float previewTextWidth = previewTextPaint.measureText(scroller.sections[scroller.currentSection]);
						// The bubble is a square whose side is the text height (descent minus
						// ascent) plus padding on both sides. With padding 5, ascent -40 and
						// descent 10 the side is 60, so in a 480x800 host it spans x 210..270 and
						// y 370..430.
						float previewSize = scroller.previewPadding * 2.0f + previewTextPaint.descent() - previewTextPaint.ascent();
						RectF previewRect = new RectF((width - previewSize) / 2.0f, (height - previewSize) / 2.0f,
							(width - previewSize) / 2.0f + previewSize, (height - previewSize) / 2.0f + previewSize);

						canvas.drawRoundRect(previewRect, scroller.density * 5.0f, scroller.density * 5.0f, previewPaint);
						// The text is centered horizontally, its baseline sits one padding plus
						// the ascent below the top, and it is nudged 1px left and 1px down.
						canvas.drawText(scroller.sections[scroller.currentSection], previewRect.left + (previewSize - previewTextWidth) / 2.0f - 1.0f,
							previewRect.top + scroller.previewPadding - previewTextPaint.ascent() + 1.0f, previewTextPaint);
					}
				}
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int wSpecSize = MeasureSpec.getSize(widthMeasureSpec);
		int hSpecSize = MeasureSpec.getSize(heightMeasureSpec);

		// contentLoaded is set only once content exists, so loadContent runs one time, on the
		// first measure that finds apps or widgets. Both app types depend on apps being non-empty.
		if (!contentLoaded) {
			boolean hasContent = false;
			switch (contentType) {
			case WallpaperApps:
			case Applications:
				hasContent = !apps.isEmpty();
				break;
			case Widgets:
				hasContent = hasWidgets;
				break;
			}

			if (hasContent) {
				contentLoaded = true;

				// Load the content
				loadContent();

				// The spec sizes are recorded right after the adapter is installed;
				// super.onMeasure below then does the real measurement.
				setMeasuredDimension(wSpecSize, hSpecSize);

				// Create the widget size info on the first measure
				if (widgetSizeInfo == null) {

					// The widget size info is square, one column width per side: a column width of
					// 200 gives the size name "200x200".
					widgetSizeInfo = new WidgetSizeInfo(launcher);
					int cWidth = getResources().getDimensionPixelSize(R.dimen.customize_widget_column_width);
					PagedViewCellLayout cellLayout = new PagedViewCellLayout(getContext());
					widgetSizeInfo.width = cWidth;
					widgetSizeInfo.height = cWidth;
					widgetSizeInfo.sizeName = cWidth + "x" + cWidth;
					widgetSizeInfo.cellLayout = cellLayout;
				}
			}
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	private void setupAppsAdapter() {

		// The final flag is the only difference from setupWallpaperAdapter, which passes false.
		appsAdapter = new AppsAdapter((LauncherApplication) launcher.getApplication(), this, apps, true);
		setAdapter(appsAdapter);
	}

	private void setupWallpaperAdapter() {

		appsAdapter = new AppsAdapter((LauncherApplication) launcher.getApplication(), this, apps, false);
		setAdapter(appsAdapter);
	}

	private void setupWidgetsAdapter() {

		// Without widgets no adapter is installed, but the scroll listener is attached either way.
		if (hasWidgets) {
			setAdapter(new WidgetsAdapter(launcher.getPackageManager(), this, widgets));
		}

		this.setOnScrollListener(new ScrollListener(this));
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * Maps D-pad, Home/End, Page Up/Down and Enter to focus moves within the item's container, to
	 * neighbouring pages of the enclosing PagedView, and up to the TabHost's tab widget. Each
	 * handled key returns true, but it acts only on non-UP actions, so a press moves focus on key
	 * down and on repeats, not on release.
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {

		ViewGroup contentView;
		ViewGroup layout;
		int cellCountX;
		int cellCountY;

		// Items inside a paged cell layout take their grid size from the layout. Items placed
		// directly in this grid use the grid's column count, with the row count taken from its
		// laid-out children.
		if (v.getParent() instanceof PagedViewCellLayoutChildren) {
			contentView = (ViewGroup) v.getParent();
			layout = (ViewGroup) contentView.getParent();
			cellCountX = ((PagedViewCellLayout) layout).cellCountX;
			cellCountY = ((PagedViewCellLayout) layout).cellCountY;
		} else {
			contentView = (ViewGroup) v.getParent();
			layout = contentView;
			cellCountX = getNumColumns();
			// The rows next to the focused item are scrolled fully into view first, so the keys
			// below reach items that were off screen.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				// On API 19 and up the list is scrolled so the rows next to the item are fully
				// visible. For example, with the view bottom at 900, a row height of 200, a list
				// height of 1000 and no padding, the list scrolls down by 100 when a row exists
				// below.
				int position = getPositionForView(v);
				int rowHeight = v.getHeight() + getVerticalSpacing();
				if (position / cellCountX < (getCount() - 1) / cellCountX)
					scrollListBy(Math.max(0, v.getBottom() + rowHeight - getHeight() + getPaddingBottom()));
				if (position >= cellCountX)
					scrollListBy(Math.min(0, v.getTop() - rowHeight - getPaddingTop()));
			}
			// Rows among the laid-out children: 7 children in 3 columns give 6/3+1 = 3.
			cellCountY = (getChildCount() - 1) / cellCountX + 1;
		}

		PagedView pagedView = (PagedView) layout.getParent();

		ViewParent viewParent;
		// Walks up the parents to the first TabHost; its tab widget takes focus when moving up
		// from the top row.
		for (viewParent = pagedView.getParent(); viewParent != null && !(viewParent instanceof TabHost); viewParent = viewParent.getParent()) {
		}

		TabWidget tabWidget = ((TabHost) viewParent).getTabWidget();
		int current = contentView.indexOfChild(v);
		int childCount = contentView.getChildCount();
		// indexToPage turns the layout's child index in the PagedView into a page number.
		int pageIndex = PagedView.indexToPage(pagedView.indexOfChild(layout));
		int pageCount = pagedView.getChildCount();
		// Row and column of the focused child: index 7 in 3 columns gives x=1, y=2.
		int x = current % cellCountX;
		int y = current / cellCountX;

		boolean triggerKey = false;
		if (event.getAction() != KeyEvent.ACTION_UP) {

			triggerKey = true;
		}

		switch (keyCode) {

		case KeyEvent.KEYCODE_DPAD_LEFT:

			if (triggerKey) {
				if (current > 0) {
					contentView.getChildAt(current - 1).requestFocus();
				} else {
					// Left from the first item jumps to the last item of the previous page. For a
					// PagedViewCellLayout page, the items live in its first child.
					if (pageIndex > 0) {
						ViewGroup group = (ViewGroup) pagedView.getChildAt(pageIndex - 1);
						if (group instanceof PagedViewCellLayout)
							group = (ViewGroup) group.getChildAt(0);
						if (group != null) {
							pagedView.snapToPage(pageIndex - 1);
							View viewChild = group.getChildAt(group.getChildCount() - 1);
							if (viewChild != null)
								viewChild.requestFocus();
						}
					}
				}
			}

			return true;

		case KeyEvent.KEYCODE_DPAD_RIGHT:

			if (triggerKey) {
				if (current < childCount - 1) {
					contentView.getChildAt(current + 1).requestFocus();
				} else {
					if (pageIndex < pageCount - 1) {
						ViewGroup group = (ViewGroup) pagedView.getChildAt(pageIndex + 1);
						if (group instanceof PagedViewCellLayout)
							group = (ViewGroup) group.getChildAt(0);
						if (group != null) {
							pagedView.snapToPage(pageIndex + 1);
							View viewChild = group.getChildAt(0);
							if (viewChild != null)
								viewChild.requestFocus();
						}
					}
				}
			}

			return true;

		case KeyEvent.KEYCODE_DPAD_UP:

			if (triggerKey) {
				if (y > 0) {
					contentView.getChildAt((y - 1) * cellCountX + x).requestFocus();
				} else {
					tabWidget.requestFocus();
				}
			}

			return true;

		case KeyEvent.KEYCODE_DPAD_DOWN:

			if (triggerKey) {

				if (y < cellCountY - 1)
					contentView.getChildAt(Math.min(childCount - 1, (y + 1) * cellCountX + x)).requestFocus();
			}

			return true;

		case KeyEvent.KEYCODE_MOVE_HOME:

			if (triggerKey) {
				contentView.getChildAt(0).requestFocus();
			}

			return true;

		case KeyEvent.KEYCODE_MOVE_END:

			if (triggerKey) {
				contentView.getChildAt(childCount - 1).requestFocus();
			}

			return true;

		case KeyEvent.KEYCODE_PAGE_UP:

			if (triggerKey) {
				// Page Up goes to the first item of the previous page, or to the first item of the
				// current page when already on page 0.
				if (pageIndex > 0) {
					ViewGroup group = (ViewGroup) pagedView.getChildAt(pageIndex - 1);
					if (group instanceof PagedViewCellLayout)
						group = (ViewGroup) group.getChildAt(0);
					if (group != null) {
						pagedView.snapToPage(pageIndex - 1);
						View viewChild = group.getChildAt(0);
						if (viewChild != null)
							viewChild.requestFocus();
					}
				} else {
					contentView.getChildAt(0).requestFocus();
				}
			}

			return true;

		case KeyEvent.KEYCODE_PAGE_DOWN:

			if (triggerKey) {
				if (pageIndex < pageCount - 1) {
					ViewGroup group = (ViewGroup) pagedView.getChildAt(pageIndex + 1);
					if (group instanceof PagedViewCellLayout)
						group = (ViewGroup) group.getChildAt(0);
					if (group != null) {
						pagedView.snapToPage(pageIndex + 1);
						View viewChild = group.getChildAt(0);
						if (viewChild != null)
							viewChild.requestFocus();
					}
				} else {
					contentView.getChildAt(childCount - 1).requestFocus();
				}
			}

			return true;

		case KeyEvent.KEYCODE_ENTER:
		case KeyEvent.KEYCODE_DPAD_CENTER:

			if (triggerKey)
				((View.OnClickListener) pagedView).onClick(v);

			return true;
		}

		// Other keys are not consumed, so default handling still applies.
		return false;
	}

	@Override
	public final void onShortPress(PagedViewWidget v) {
		// Any earlier pending widget is fully undone, including its widget id and bound view,
		// before the new tag is copied.
		if (pendingWidget != null) {
			resetPendingWidget(false);
		}
		pendingWidget = new WidgetItemInfo((WidgetItemInfo) v.getTag());
	}

	/**
	 * If the widget was not added, undoes what its state set up: states 1 and 2 delete the
	 * allocated widget id, and state 2 also removes the bound widget view from the drag layer. If
	 * it was added, those remain in place. In every case the markers and the static short-press
	 * target are cleared.
	 */
	private void resetPendingWidget(boolean widgetWasAdded) {
		if (!widgetWasAdded) {
			WidgetItemInfo item;
			// The item is captured before pendingWidget is cleared so that state 2 can still
			// remove its bound view.
			item = pendingWidget;
			pendingWidget = null;

			if (widgetState == 0) {
				removeCallbacks(null);
				removeCallbacks(null);
			} else if (widgetState == 1) {
				if (widgetId != -1)
					launcher.appWidgetHost.deleteAppWidgetId(widgetId);
				removeCallbacks(null);
			} else if (widgetState == 2) {
				if (widgetId != -1)
					launcher.appWidgetHost.deleteAppWidgetId(widgetId);
				launcher.dragLayer.removeView(item.boundWidget);
			}
		}

		widgetState = -1;
		widgetId = -1;
		pendingWidget = null;
		PagedViewWidget.resetShortPressTarget();
	}

	@Override
	public final void cleanUpShortPress() {
		// While a drag is running, onDropCompleted performs the reset instead.
		if (!widgetDragging)
			resetPendingWidget(false);
	}

	@Override
	protected final boolean beginDragging(View view) {

		// Icons hand the drag to the workspace. Widgets and shortcuts get a preview bitmap and an
		// outline sized to their span, then a copy drag. Returns false when the superclass
		// refuses, the preview image is empty, or a widget has no pendingWidget, and clears
		// widgetDragging on each of those exits.
		if (!super.beginDragging(view)) {
			return false;
		}

		if (view instanceof PagedViewIcon) {
			// For icons, we manually render the drag visual from the Workspace
			launcher.workspace.dragOutline = launcher.workspace.createDragOutline(view, new Canvas());
			launcher.workspace.beginDragShared(view, this);

		} else if (view instanceof PagedViewWidget) {
			// Render the drag view for widgets from the preview thumbnail
			widgetDragging = true;
			ImageView image = (ImageView) view.findViewById(R.id.widget_preview);
			ViewTag viewTag = (ViewTag) view.getTag();

			if (image.getDrawable() == null) {
				widgetDragging = false;
				return false;
			}

			float previewScale = 1.0f;
			Bitmap preview;

			if (viewTag instanceof WidgetItemInfo) {
				if (pendingWidget == null) {
					widgetDragging = false;
					return false;
				}

				WidgetItemInfo widgetInfo = pendingWidget;
				viewTag = widgetInfo;
				int col = viewTag.spanX;
				int row = viewTag.spanY;

				// Render the widget thumbnail
				int[] size = launcher.workspace.estimateItemSize(col, row, true);
				BitmapHolderDrawable thumbnail = (BitmapHolderDrawable) image.getDrawable();
				// The preview may be at most 1.25 times the thumbnail width, capped at the span's
				// estimated width: a 160px thumbnail gives 200, which a 300px span leaves
				// unchanged.
				int maxWidth = Math.min((int) (thumbnail.getIntrinsicWidth() * 1.25f), size[0]);

				preview = createWidgetPreview(widgetInfo.componentName, widgetInfo.previewImage, widgetInfo.iconId, col, row, maxWidth);
				final float[] values = new float[9];

				// Work out how much the preview is scaled down to the thumbnail
				final Matrix m = new Matrix();
				// START fitting scales uniformly, so values[0] (the x scale) is the
				// preview-to-thumbnail ratio: a 200x100 preview and a 160x80 thumbnail give 0.8,
				// which is passed to startDrag.
				m.setRectToRect(new RectF(0, 0, preview.getWidth(), preview.getHeight()), new RectF(0, 0, thumbnail.getIntrinsicWidth(), thumbnail.getIntrinsicHeight()), Matrix.ScaleToFit.START);
				m.getValues(values);
				previewScale = values[0];
			} else {
				// It's a shortcut, so render the icon
				IconInfo item = (IconInfo) view.getTag();
				Drawable icon = iconCache.getFullResIcon(item.activityInfo);
				preview = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
				Canvas c = scratchCanvas;
				c.setBitmap(preview);
				c.save();
				drawDrawableToBitmap(icon, preview, 0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());

				c.restore();
				c.setBitmap(null);

				// Shortcuts take a single cell
				viewTag.spanY = 1;
				viewTag.spanX = 1;
			}

			// texture is false only for widgets without a preview image, whose preview is the
			// generated tile picture.
			boolean texture = !(viewTag instanceof WidgetItemInfo) || ((WidgetItemInfo) viewTag).previewImage != 0;
			Bitmap dragOutline = Bitmap.createScaledBitmap(preview, preview.getWidth(), preview.getHeight(), false);

			launcher.lockScreenOrientation();
			launcher.prepareForDrag();

			// Prepare the drag outline bitmap
			Workspace workspace = launcher.workspace;

			Canvas canvas = new Canvas();
			int[] px = workspace.estimateItemSize(viewTag.spanX, viewTag.spanY, false);
			int width = px[0];
			int height = px[1];
			Resources resources = workspace.getResources();
			int outlineColor = resources.getColor(R.color.outline_color);

			// Draw the scaled bitmap into the create drag outline
			Bitmap dragBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			canvas.setBitmap(dragBitmap);

			int sWidth = dragOutline.getWidth();
			int sHeight = dragOutline.getHeight();
			Rect src = new Rect(0, 0, sWidth, sHeight);
			// The outline keeps a 1px margin on each side. For a 300x200 area and a 200x100
			// source, scale = min(298/200, 198/100) = 1.49, giving 298x149 offset by (1, 25).
			float scale = Math.min((float) (width - 2) / sWidth, (float) (height - 2) / sHeight);
			int scaledWidth = (int) (scale * sWidth);
			int scaledHeight = (int) (scale * sHeight);
			Rect dest = new Rect(0, 0, scaledWidth, scaledHeight);

			// Center the scaled bitmap
			dest.offset((width - scaledWidth) / 2, (height - scaledHeight) / 2);
			canvas.drawBitmap(dragOutline, src, dest, null);

			// Draw the bitmap outline into the new dragOutline bitmap
			workspace.outlineHelper.applyOutline(dragBitmap, canvas, outlineColor, outlineColor, texture);

			canvas.setBitmap(null);
			workspace.dragOutline = dragBitmap;

			dragController.startDrag(image, preview, this, viewTag, DragController.DRAG_ACTION_COPY, previewScale);

			// Both bitmaps are recycled right after startDrag returns, so nothing may draw them
			// after this point.
			dragOutline.recycle();
			preview.recycle();
		}

		postDelayed(new DelayedRunnable(this), 150);

		return true;
	}

	@Override
	public final void onDropCompleted(View target, DeletableWidgetView.DragState dragInfo, boolean isFlingToDelete, boolean success) {

		// A fling to delete skips the drop handling below, but still unlocks the orientation and
		// resets the pending widget.
		if (isFlingToDelete) {
			launcher.unlockScreenOrientation(false);
			resetPendingWidget(false);
			widgetDragging = false;
			return;
		}

		if (!success || ((target != launcher.workspace) && !(target instanceof DeleteDropTarget))) {
			// Exit spring loaded mode if we have not successfully dropped
			// or we did not drop onto the workspace
			if (launcher.state == Launcher.State.APPS_CUSTOMIZE_SPRING_LOADED)
				launcher.state = Launcher.State.APPS_CUSTOMIZE;
		}

		launcher.unlockScreenOrientation(false);

		if (!success) {
			boolean error = false;
			if (target instanceof Workspace) {
				Workspace workspace = (Workspace) target;
				int position = launcher.getCurrentWorkspaceScreen();
				CellLayout dropLayout = (CellLayout) workspace.getChildAt(position);
				ItemInfo item = (ItemInfo) dragInfo.info;
				if (dropLayout != null) {
					// calculateSpans fills the item's span, and the check then looks for a free
					// area of that span in the current screen's occupied grid.
					dropLayout.calculateSpans(item);
					// Show an error if there is no room for the item
					if (!dropLayout.findCellForSpan(null, item.spanX, item.spanY, -1, -1, dropLayout.occupied)) {
						error = true;
					}
				}
			}
			if (error) {
				Toast.makeText(launcher, launcher.getString(R.string.out_of_space), Toast.LENGTH_SHORT).show();
			}
			// The drag view is cleaned up without waiting when the drop failed.
			dragInfo.deferDragViewCleanup = false;
		}

		// Clean up
		resetPendingWidget(success);
		widgetDragging = false;
	}

	@Override
	public final boolean supportsFlingToDelete() {
		return true;
	}

	@Override
	protected void onDetachedFromWindow() {

		super.onDetachedFromWindow();

		this.clearPending();
	}

	/**
	 * Cancels each running load task without interrupting it and removes it from the list, then
	 * drops queued loads and runnables; runs on detach and when the app list changes.
	 */
	public final void clearPending() {

		Iterator<AsyncLoadTask> iter = asyncTasks.iterator();
		while (iter.hasNext()) {
			iter.next().cancel(false);
			iter.remove();
		}

		pendingLoads.clear();
		pendingRunnables.clear();
	}

	public void setContentType(ContentType type) {

		this.contentType = type;
	}

	/**
	 * Picks the adapter by content type; a null type installs nothing.
	 */
	public final void loadContent() {

		if (contentType == ContentType.Widgets) {
			setupWidgetsAdapter();
		} else if (contentType == ContentType.Applications) {
			setupAppsAdapter();
		} else if (contentType == ContentType.WallpaperApps) {
			setupWallpaperAdapter();
		}
	}

	/**
	 * Draws the drawable into the given rectangle of the bitmap, then restores the drawable's
	 * bounds so shared drawables are not left resized. A null bitmap does nothing.
	 */
	private static void drawDrawableToBitmap(Drawable d, Bitmap bitmap, int xDst, int yDst, int scaleWidth, int scaleHeight) {
		if (bitmap != null) {
			Canvas c = new Canvas(bitmap);
			c.scale(1.0f, 1.0f);
			Rect oldBounds = d.copyBounds();
			d.setBounds(xDst, yDst, xDst + scaleWidth, yDst + scaleHeight);
			d.draw(c);
			d.setBounds(oldBounds); // Restore the bounds
			c.setBitmap(null);
		}
	}

	// Create a bitmap for the given widget
	private Bitmap createWidgetPreview(ComponentName componentName, int previewImage, int iconId, int cellHSpan, int cellVSpan, int maxWidth) {

		Bitmap preview;
		Bitmap placeholder = null;
		try {

			final String packageName = componentName.getPackageName();
			if (maxWidth < 0)
				maxWidth = Integer.MAX_VALUE;

			int width = -1;
			int height = -1;

			// Try to load the preview image
			Drawable drawable = null;
			if (previewImage != 0) {
				drawable = packageManager.getDrawable(packageName, previewImage, null);
			}

			boolean cacheable;
			if (drawable != null) {
				cacheable = true;
				width = drawable.getIntrinsicWidth();
				height = drawable.getIntrinsicHeight();
			} else {
				// Generate a preview image if we couldn't load one
				cacheable = false;

				// Spans of 0 or less are treated as 1
				if (cellHSpan <= 0)
					cellHSpan = 1;
				if (cellVSpan <= 0)
					cellVSpan = 1;

				BitmapDrawable previewDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.widget_preview_tile);
				final int tileWidth = previewDrawable.getIntrinsicWidth();
				final int tileHeight = previewDrawable.getIntrinsicHeight();

				// Tile size times span: 100x120 tiles at 2x1 give 200x120.
				width = tileWidth * cellHSpan;
				height = tileHeight * cellVSpan;

				placeholder = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				Canvas c = (Canvas) canvasPool.get();
				c.setBitmap(placeholder);
				previewDrawable.setBounds(0, 0, width, height);
				previewDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
				previewDrawable.draw(c);
				c.setBitmap(null);

				// Draw the icon centered in the first tile
				int minOffset = (int) (iconSize * iconScale);
				int smallestSide = Math.min(width, height);
				float iconScale = Math.min((float) smallestSide / (iconSize + 2 * minOffset), 1f);

				try {
					int xOffset = (int) ((tileWidth - iconSize * iconScale) / 2);
					int yOffset = (int) ((tileHeight - iconSize * iconScale) / 2);
					// Only a positive iconId loads an icon; a missing resource is ignored, leaving
					// just the tiles.
					if (iconId > 0)
						drawable = iconCache.getFullResIcon(packageName, iconId);

					if (drawable != null) {
						drawDrawableToBitmap(drawable, placeholder, xOffset, yOffset, (int) (iconSize * iconScale), (int) (iconSize * iconScale));
					}
				} catch (Resources.NotFoundException e) {
				}
			}

			// Scale down the widget preview image if necessary
			float scale = 1f;
			// Width alone drives the scale: 400 wide with a maxWidth of 200 gives 0.5, turning
			// 400x240 into 200x120.
			if (width > maxWidth) {
				scale = maxWidth / (float) width;
			}

			if (scale != 1f) {
				width = (int) (scale * width);
				height = (int) (scale * height);
			}

			// Map the preview to a bitmap
			if ((width <= 0) || (height <= 0)) {
				return null;
			}

			preview = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			if (cacheable) {
				drawDrawableToBitmap(drawable, preview, 0, 0, width, height);
			} else {
				Canvas c = (Canvas) canvasPool.get();
				Rect srcRect = (Rect) rectPool.get();
				Rect dstRect = (Rect) secondRectPool.get();
				c.setBitmap(preview);
				srcRect.set(0, 0, placeholder.getWidth(), placeholder.getHeight());
				dstRect.set(0, 0, preview.getWidth(), preview.getHeight());

				// The filtering Paint is kept behind a soft reference, so it can be reclaimed
				// under memory pressure and is rebuilt here when gone.
				Paint pPaint = (Paint) paintPool.get();
				if (pPaint == null) {
					pPaint = new Paint();
					pPaint.setFilterBitmap(true);
					paintPool.reference.set(new SoftReference<Paint>(pPaint));
				}

				c.drawBitmap(placeholder, srcRect, dstRect, pPaint);
				c.setBitmap(null);
			}

		} catch (OutOfMemoryError e) {
			return null;
		}

		return preview;
	}

	/**
	 * Has to be called before the first layout, because the adapters and widget size info read
	 * launcher.
	 */
	public void setup(Launcher launcher, DragController dragController) {
		this.launcher = launcher;
		this.dragController = dragController;
	}

	public void setApps(ArrayList<AppInfo> apps) {

		this.apps = apps;
		// Sorts the caller's list in place by app name. Once content is loaded, pending loads are
		// cancelled and visible rows redrawn; before that, a layout request lets onMeasure load
		// the content.
		Collections.sort(apps, LauncherModel.getAppNameComparator());
		if (contentLoaded) {
			this.clearPending();
			invalidateViews();
		} else
			requestLayout();
	}

	@Override
	public final void iconPressed(PagedViewIcon v) {
		// The previously pressed icon has its state lock released and an IconRunnable posted on it
		// before the new icon is stored.
		if (pressedIcon != null) {
			pressedIcon.lockDrawableState = false;
			(pressedIcon).post(new IconRunnable(pressedIcon));
		}
		pressedIcon = v;
	}

	/**
	 * Builds a string of 23 - 6*len bytes. The first byte is 97 + 6*seed; each next byte adds the
	 * table entry, minus 8, to the previous one, reading from offset 22*mul + 4. Each byte is
	 * widened to a char with a zero high byte. len 0 gives 23 chars and len 1 gives 17; mul 0
	 * starts at offset 4 and mul 1 at 26.
	 */
	private static String decodeString(int mul, int len, int seed) {

		byte[] encoded = decodeTable;

		// Decode the bytes
		byte[] decoded = new byte[23 - (6 * len)];
		int offset = (22 * mul) + 4;
		int constant = 97 + (6 * seed);
		int i = 0;
		while (true) {
			decoded[i] = (byte) constant;
			if (++i == decoded.length) {
				break;
			}
			constant = constant + encoded[offset] - 8;
			offset++;
		}
		return new String(decoded, 0);
	}

	// Table used by decodeString
	private static final byte[] decodeTable = {

	58, -34, -127, 12, 21, -2, 22, 5, 2, 3, -46, 61, 20, 7, 14, -7, 17, 14, -62, 29, 52, 7, 14, -7, 27, 4, 6, 23, -28, 25, 10, 16, -2, 14, 6, -16, 28, 21, -5, 14, 6, 21

	};
}
