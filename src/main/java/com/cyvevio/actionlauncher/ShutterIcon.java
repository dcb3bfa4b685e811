/*
 * Builds and maintains a launcher icon that stands for a shutter. createIcon inflates the view,
 * inflates and wires a matching Shutter, picks a widget provider for it, and registers both as
 * listeners on the shared ShutterInfo. setVisibility loads the icon bitmap from the IconCache
 * while the info has none cached, may stamp a shutter indicator into the bottom-right corner, and
 * hands the result to the name label. Touch and drawable-state callbacks build an outlined
 * snapshot in pressedBitmap, and the parent CellLayout is told to draw it while the icon is
 * pressed or focused. Static resources load on the first createIcon and again after
 * onSaveInstanceState resets the flag.
 */
package com.cyvevio.actionlauncher;

import android.annotation.SuppressLint;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.android.launcher2.BubbleTextView;
import com.android.launcher2.CellLayout;
import com.android.launcher2.DragLayer;
import com.android.launcher2.Folder;
import com.android.launcher2.HolographicImageView;
import com.android.launcher2.LauncherModel;
import com.android.launcher2.ShortcutAndWidgetContainer;
import com.cyvevio.actionlauncher.pro.R;
import com.cyvevio.unreadcount.UnreadCountBadgeView;

import java.util.ArrayList;
import java.util.List;

import unnamed.BitmapHolderDrawable;
import unnamed.ComponentEntry;
import unnamed.ComponentRegistry;
import unnamed.DrawableUtils;
import unnamed.FolderIconHost;
import unnamed.ShutterInfo;
import unnamed.IconCache;
import unnamed.IconEntry;
import unnamed.IconShadowHelper;
import unnamed.LongPressHelper;

/**
 * Folder-style icon whose shutter is built in createIcon. It redraws when its ShutterInfo changes
 * and serves as the FolderIconHost for that shutter. Fields other than the drawing state are
 * filled by createIcon, not by the constructors.
 */
public class ShutterIcon extends FrameLayout implements ShutterInfo.ShutterInfoListener, FolderIconHost {

    /**
     * Label whose top compound drawable holds the icon; it is assigned in createIcon, and methods
     * that touch it assume createIcon has run.
     */
    public BubbleTextView nameLabel;
    private UnreadCountBadgeView unreadBadge;

    /**
     * Shutter created alongside this icon in createIcon; setVisibility does nothing while it is
     * null.
     */
    public Shutter shutter;

    public int position = -1;

    /**
     * Adds the outline and shadow to the snapshots made by createSnapshot.
     */
    private final IconShadowHelper shadowHelper = new IconShadowHelper();

    // Drawing stuff
    private final Rect drawingRect = new Rect();
    /**
     * Reused by createSnapshot for every snapshot; its bitmap is set back to null after each one.
     */
    private final Canvas scratchCanvas = new Canvas();
    /**
     * Target for the indicator overlay when the icon bitmap is immutable; it is created at the
     * size of the first such icon and reused after that.
     */
    private Bitmap scratchBitmap = null;
    /**
     * Outline snapshot; while it is non-null, setCellLayoutPressedOrFocusedIcon reports this icon
     * to the CellLayout, and otherwise it reports null.
     */
    public Bitmap pressedBitmap;
    private int pressedFillColor;
    private int pressedStrokeColor;
    /**
     * Records whether the view was already pressed at ACTION_DOWN, so drawableStateChanged does
     * not notify the CellLayout a second time.
     */
    private boolean wasPressed;
    /**
     * Keeps pressedBitmap alive after the pressed state drops, until setStayPressed(false) clears
     * it.
     */
    private boolean stayPressed;
    private int focusedFillColor;
    private int focusedStrokeColor;
    private boolean coverPending;

    /**
     * Resolved through ComponentRegistry in createIcon; onSizeChanged and getTitle act only when
     * it is non-null.
     */
    private ComponentName component;
    private IconCache iconCache;
    public ShutterInfo folderInfo;
    /**
     * Background from inflation, kept so drawableStateChanged can forward the drawable state to
     * it.
     */
    private Drawable defaultBackground;

    public float hoverAlpha;
    public float iconScale;

    private LauncherHelper launcherHelper;

    public int itemCount;

    public int cellX;
    public int cellY;
    public int cellSpan;

    private LongPressHelper longPressHelper;

    public boolean autoCoverWidgets;

    private int previewSize;
    private int previewOffsetX;
    private int previewOffsetY;

    public ShutterIcon(Context context) {
        super(context);
        init();
    }

    public ShutterIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Runs from both constructors, before createIcon fills the remaining fields. The pressed and
     * focused outlines take fill and stroke from one colour resource, so all four colours match.
     */
    private void init() {
        longPressHelper = new LongPressHelper(this);

        defaultBackground = getBackground();

        Resources res = getContext().getResources();

        pressedFillColor = res.getColor(R.color.outline_color);
        pressedStrokeColor = pressedFillColor;

        focusedFillColor = res.getColor(R.color.outline_color);
        focusedStrokeColor = focusedFillColor;

        previewOffsetX = res.getDimensionPixelSize(R.dimen.folder_preview_x_offset);
        previewOffsetY = res.getDimensionPixelSize(R.dimen.folder_preview_y_offset);

        // Skipped in the layout editor, where autoCoverWidgets keeps its default of false.
        if (!isInEditMode()) {
            autoCoverWidgets = LauncherPreferences.getInstance().preferences.getBoolean("preference_auto_cover_widgets", true);
        }
    }

    /**
     * Once the view has a non-zero size and a resolved component, this reapplies the icon with
     * async true, which skips the early return in setVisibility. It then shows the unread badge
     * again and redraws it.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (w != 0 && h != 0 && component != null) {
            setVisibility(true, folderInfo.container);

            unreadBadge.setVisibility(View.VISIBLE);
            unreadBadge.invalidate();
        }
    }

    /**
     * Shared by all instances; each stays -1 until the first createIcon reads the dimension
     * resources.
     */
    public static int folderPreviewSize = -1;
    public static int folderPreviewPadding = -1;

    /**
     * Bitmap stamped onto icons by setVisibility; it is loaded together with the other static
     * resources.
     */
    private static Bitmap shutterIndicator = null;

    /**
     * True until createIcon loads the static resources; onSaveInstanceState sets it back to true,
     * so the next createIcon loads them again.
     */
    static private boolean resourcesPending = true;

    /**
     * The label sizes its icon for the given container value.
     */
    public void setSize(long container) {
        nameLabel.applyIconSize(container);
    }

    /**
     * Applies the icon bitmap to the label and shows the unread badge; it does not change this
     * view's own visibility. With async false, it returns early when the label already has a top
     * drawable and component is null.
     */
    public void setVisibility(boolean async, long dropTargetArea) {
        if (shutter == null || folderInfo == null) {
            return;
        }

        if (!async && nameLabel.getCompoundDrawables()[1] != null && component == null) {
            return;
        }

        // Load the icon once and remember whether the cache fell back to its default icon
        IconEntry entry = folderInfo;
        IconCache cache = iconCache;
        // Caching on the entry means the IconCache is queried only while iconBitmap is null;
        // usingFallbackIcon compares by reference against the cache's default bitmap.
        if (entry.iconBitmap == null) {
            entry.iconBitmap = cache.getIcon(entry.intent);
            entry.usingFallbackIcon = cache.defaultIcon == entry.iconBitmap;
        }

        Bitmap b = entry.iconBitmap;
        if (b != null) {
            try {

                coverPending = false;

                unreadBadge.setVisibility(View.VISIBLE);
                unreadBadge.invalidate();

                // The overlay runs only when the auto-cover preference (default true) is on and
                // the indicator setting is Always or DesktopOnly; every other case passes the
                // bitmap through unchanged.
                if (LauncherPreferences.getInstance().preferences.getBoolean("preference_auto_cover_widgets", true) == true) {
                    LauncherPreferences prefs = LauncherPreferences.getInstance();
                    boolean cover =
                        prefs.coverShutterIndicator == LauncherPreferences.CoverShutterIndicator.Always ||
                            prefs.coverShutterIndicator == LauncherPreferences.CoverShutterIndicator.DesktopOnly;

                    if (cover) {
                        Bitmap toUse;
                        // A mutable source gets its indicator on a createBitmap copy. An immutable
                        // source is first painted into scratchBitmap, which receives the indicator
                        // instead.
                        if (b.isMutable()) {
                            toUse = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), null, true);
                        }
                        else {
                            if (scratchBitmap == null) {
                                scratchBitmap = Bitmap.createBitmap(b.getWidth(), b.getHeight(), b.getConfig());
                            }
                            toUse = scratchBitmap;
                        }

                        Canvas c = new Canvas(toUse);

                        if (b.isMutable() == false) {
                            c.drawBitmap(b, 0f, 0f, null);
                        }

                        // The indicator sits flush in the bottom-right corner: a 96×96 icon with a
                        // 24×24 indicator draws it at (72, 72).
                        c.drawBitmap(shutterIndicator, toUse.getWidth() - shutterIndicator.getWidth(), toUse.getHeight() - shutterIndicator.getHeight(), null);

                        nameLabel.setIconBitmap(toUse, dropTargetArea);
                    }
                    else {
                        nameLabel.setIconBitmap(b, dropTargetArea);
                    }
                }
                else {
                    nameLabel.setIconBitmap(b, dropTargetArea);
                }
            }
            catch (OutOfMemoryError e) {
                // If allocating the overlay bitmap runs out of memory, the plain bitmap is used.
                nameLabel.setIconBitmap(b, dropTargetArea);
            }

            // previewSize is taken from preferences only when the layout is not stale and
            // dropTargetArea is -100; otherwise it keeps its earlier value.
            if (!LauncherPreferences.getInstance().isLayoutStale && dropTargetArea == -100L) {
                previewSize = LauncherPreferences.getInstance().folderPreviewSize;
            }

            setSize(dropTargetArea);
        }
    }

    /**
     * The order of steps matters. The label and badge are looked up before setVisibility uses
     * them. The shutter receives its helper and info before the provider lookup reads them.
     * component is resolved before setVisibility runs. The icon is inflated with attachToRoot
     * false, so it is returned unattached to layout.
     */
    @SuppressLint("NewApi")
    public static ShutterIcon createIcon(LauncherHelper launcherHelper, ViewGroup layout, ShutterInfo folderInfo, IconCache iconCache, long dropTargetArea) {
        Context context = launcherHelper.activity;

        Resources resources = context.getResources();

        // Runs on the first call and on the first call after a save: it reads the preview
        // dimensions, fetches the ring drawables and converts the indicator drawable to a bitmap.
        if (resourcesPending) {
            folderPreviewSize = resources.getDimensionPixelSize(R.dimen.folder_preview_size);
            folderPreviewPadding = resources.getDimensionPixelSize(R.dimen.folder_preview_padding);

            resources.getDrawable(R.drawable.portal_ring_outer_holo);
            resources.getDrawable(R.drawable.portal_ring_inner_holo);
            resources.getDrawable(R.drawable.portal_ring_rest);

            shutterIndicator = DrawableUtils.toBitmap(resources.getDrawable(R.drawable.shutter_indicator));

            resourcesPending = false;
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        ShutterIcon shutterIcon = (ShutterIcon) inflater.inflate(R.layout.shutter_icon, layout, false);

        shutterIcon.nameLabel = (BubbleTextView) shutterIcon.findViewById(R.id.shutter_icon_name);
        shutterIcon.nameLabel.setText(folderInfo.title);

        shutterIcon.unreadBadge = (UnreadCountBadgeView) shutterIcon.findViewById(R.id.unread_count_badge);
        shutterIcon.unreadBadge.setOwner(shutterIcon);

        shutterIcon.iconCache = iconCache;

        shutterIcon.setTag(folderInfo);
        shutterIcon.setOnClickListener(launcherHelper);
        shutterIcon.setOnTouchListener(launcherHelper.touchHandler);

        shutterIcon.folderInfo = folderInfo;
        shutterIcon.launcherHelper = launcherHelper;
        // The accessibility description wraps the title in a format string resource, and setTitle
        // later repeats this.
        shutterIcon.setContentDescription(String.format(launcherHelper.activity.getString(R.string.folder_name_format), folderInfo.title));

        Shutter shutter = Shutter.inflateShutter(launcherHelper.activity);
        shutter.setLauncherHelper(launcherHelper);
        shutter.setDragController(launcherHelper.getDragController());
        shutter.icon = shutterIcon;
        shutter.folderInfo = folderInfo;

        // Prefer the bound widget; otherwise pick one of the providers of the shutter's package
        LauncherHelper shutterHelper = shutter.launcherHelper;
        ShutterInfo shutterInfo = shutter.folderInfo;
        List<AppWidgetProviderInfo> installedProviders = AppWidgetManager.getInstance(shutterHelper.activity.getApplicationContext())
            .getInstalledProviders();
        AppWidgetProviderInfo widgetInfo = null;
        // An id of zero or more is resolved through the helper's manager. A negative id, a missing
        // manager or an unknown id all fall through to the package search.
        if (shutterInfo.appWidgetId >= 0) {
            AppWidgetManager manager = shutterHelper.getAppWidgetManager();
            if (manager != null) {
                widgetInfo = manager.getAppWidgetInfo(shutterInfo.appWidgetId);
            }
        }
        if (widgetInfo == null) {
            ComponentName widgetComponent = shutterInfo.intent.getComponent();
            if (widgetComponent != null) {
                // If the intent has no component or no provider matches the package, widgetInfo
                // stays null.
                ArrayList<AppWidgetProviderInfo> providers = LauncherModel.findProvidersForPackage(installedProviders, widgetComponent.getPackageName());
                if (providers != null) {
                    widgetInfo = LauncherHelper.findWidgetProvider(providers);
                }
            }
        }
        shutter.widgetInfo = widgetInfo;

        // Zero-size DragLayer params with customPosition are set only when the shutter has no
        // params yet, so params already present are kept.
        if (shutter.getLayoutParams() == null) {
            DragLayer.LayoutParams lp = new DragLayer.LayoutParams(0, 0);
            lp.customPosition = true;
            shutter.setLayoutParams(lp);
        }

        shutter.positionOverIcon();

        shutter.allowEdit = true;

        // Every focus direction from the name field leads to the last child of shutterContent;
        // when the content is empty, the focus defaults stay.
        int idx = shutter.shutterContent.getChildCount() - 1;
        View view = shutter.shutterContent.getChildAt(idx);
        if (view != null) {
            int id = view.getId();
            shutter.nameEditText.setNextFocusDownId(id);
            shutter.nameEditText.setNextFocusRightId(id);
            shutter.nameEditText.setNextFocusLeftId(id);
            shutter.nameEditText.setNextFocusUpId(id);
        }

        // The shutter and, a few lines below, the icon both listen on the same ShutterInfo, so a
        // rename reaches both.
        shutter.folderInfo.listeners.add(shutter);

        // A title equal to the default folder name shows as an empty field; any other title is
        // shown as it is.
        if (Shutter.folderName.contentEquals(shutter.folderInfo.title) == false) {
            shutter.nameEditText.setText(shutter.folderInfo.title);
        }
        else {
            shutter.nameEditText.setText("");
        }

        // The preference (default off) switches the background, overflow icon and name colours to
        // light variants. setBackground is tried first, and on platforms without it the
        // NoSuchMethodError falls back to setBackgroundDrawable.
        if (LauncherPreferences.getInstance().preferences.getBoolean("preference_kitkat_folder_style", false) ==
            true) {
            Drawable d = resources.getDrawable(R.drawable.portal_container_holo_light);
            try {
                shutter.setBackground(d);
            }
            catch (NoSuchMethodError ex) {
                shutter.setBackgroundDrawable(d);
            }

            HolographicImageView overflow = (HolographicImageView) shutter.findViewById(R.id.shutter_overflow);
            overflow.setImageResource(R.drawable.ic_folder_overflow_light);

            ShutterEditText nameEditText = (ShutterEditText) shutter.findViewById(R.id.shutter_name);
            nameEditText.setTextColor(resources.getColor(R.color.folder_edit_text_light_color));
            nameEditText.setHighlightColor(resources.getColor(R.color.folder_edit_text_light_color_highlight));
        }

        shutterIcon.shutter = shutter;

        folderInfo.listeners.add(shutterIcon);

        shutterIcon.component = ComponentRegistry.getInstance().lookup(folderInfo.intent.getComponent());

        // Uses the same rule as setVisibility: the preference value for area -100 with a layout
        // that is not stale, and the dimension resource otherwise.
        if (!LauncherPreferences.getInstance().isLayoutStale && dropTargetArea == -100L) {
            shutterIcon.previewSize = LauncherPreferences.getInstance().folderPreviewSize;
        }
        else {
            shutterIcon.previewSize = launcherHelper.activity.getResources().getDimensionPixelSize(R.dimen.folder_preview_size);
        }

        shutterIcon.setSize(dropTargetArea);

        // Called with async false; a fresh label with no top drawable yet still gets its icon
        // applied here.
        shutterIcon.setVisibility(false, dropTargetArea);

        shutterIcon.nameLabel.updateForContainer(dropTargetArea);

        return shutterIcon;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        resourcesPending = true;

        return super.onSaveInstanceState();
    }

    /**
     * Walks exactly three parents, ShortcutAndWidgetContainer, then CellLayout, then Folder; any
     * other chain returns null.
     */
    public final Folder getFolder() {
        ViewParent vp = getParent();
        if (vp instanceof ShortcutAndWidgetContainer) {
            ViewParent vp2 = vp.getParent();
            if (vp2 instanceof CellLayout) {
                ViewParent v3 = vp2.getParent();
                if (v3 instanceof Folder) {
                    return (Folder) v3;
                }
            }
        }

        return null;
    }

    @Override
    public final ComponentName getComponent() {
        return component;
    }

    /**
     * Same as the onSizeChanged path, but without the size and component checks.
     */
    @Override
    public final void refresh() {
        setVisibility(true, folderInfo.container);

        unreadBadge.setVisibility(View.VISIBLE);
        unreadBadge.invalidate();
    }

    @Override
    public final boolean isEditing() {
        return false;
    }

    @Override
    public final FrameLayout asView() {
        return this;
    }

    @Override
    public final BubbleTextView getNameLabel() {
        return nameLabel;
    }

    /**
     * Returns the label of the registry entry for component, not the label text; it returns null
     * when component is null or has no entry.
     */
    @Override
    public final String getTitle() {
        ComponentRegistry cr = ComponentRegistry.getInstance();
        ComponentName cn = component;
        ComponentEntry ce = cn != null ? cr.entries.get(cn) : null;

        if (ce != null) {
            return ce.label;
        }

        return null;
    }

    /**
     * string must be non-null because toString is called on it; both the label and the content
     * description are updated.
     */
    @Override
    public final void setTitle(String string) {
        nameLabel.setText(string.toString());
        this.setContentDescription(String.format(getContext().getString(R.string.folder_name_format), string));
    }

    @Override
    public final void onFolderNameChanged(String title) {
        setTitle(title);
    }

    final class TouchState {
        private ShutterIcon owner = ShutterIcon.this;
        private float startX = 0;
        private float startY = 0;
        private float startRadius = 0;
        private int pressCount = 0;
    }

    private TouchState touchState = new TouchState();

    private ArrayList<IconEntry> entries = new ArrayList<IconEntry>();

    /**
     * super handles clicks first. ACTION_DOWN refreshes the drawable state, builds the pressed
     * snapshot if none exists, notifies the CellLayout when the view is already pressed, and posts
     * a long-press check. ACTION_UP and ACTION_CANCEL clear the helper's flag and remove any
     * pending check, just like cancelLongPress.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = super.onTouchEvent(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                refreshDrawableState();
                if (pressedBitmap == null) {
                    // The snapshot is built before the pressed check so the CellLayout sees it. If
                    // allocation fails it stays null, and the icon is reported as not pressed.
                    pressedBitmap = createSnapshot(scratchCanvas, pressedFillColor, pressedStrokeColor);
                }
                if (isPressed()) {
                    wasPressed = true;
                    setCellLayoutPressedOrFocusedIcon();
                }
                else {
                    wasPressed = false;
                }
                longPressHelper.postCheckForLongPress();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                LongPressHelper helper = longPressHelper;
                helper.hasPerformedLongPress = false;
                if (helper.pendingCheckForLongPress != null) {
                    helper.view.removeCallbacks(helper.pendingCheckForLongPress);
                    helper.pendingCheckForLongPress = null;
                }
                break;
            }
        }

        return result;
    }

    /**
     * true registers this icon as the helper's pressedShutterIcon. false drops the snapshot, so
     * the following notification tells the CellLayout null.
     */
    public void setStayPressed(boolean stayPressed) {
        this.stayPressed = stayPressed;
        if (stayPressed) {
            launcherHelper.pressedShutterIcon = this;
        }
        else {
            pressedBitmap = null;
        }

        setCellLayoutPressedOrFocusedIcon();
    }

    /**
     * Acts only when the direct parent is a ShortcutAndWidgetContainer, and it casts that
     * container's parent to CellLayout.
     */
    public final void setCellLayoutPressedOrFocusedIcon() {
        if (getParent() instanceof ShortcutAndWidgetContainer) {
            ShortcutAndWidgetContainer parent = (ShortcutAndWidgetContainer) getParent();
            if (parent != null) {
                ((CellLayout) parent.getParent()).setPressedOrFocusedShutterIcon(pressedBitmap != null ? this : null);
            }
        }
    }

    /**
     * Half the shadow padding, because createSnapshot offsets the drawing by padding/2 on each
     * side; a padding of 4 gives 2.
     */
    public static int getShadowInset() {
        return IconShadowHelper.padding / 2;
    }

    /**
     * Makes a bitmap larger than the view by the padding in each dimension and draws the view
     * scaled about its centre, shifted by half the padding. The drawing is clipped to the icon
     * area, then the shadow helper adds the outline. It returns null on out-of-memory, and the
     * canvas loses its bitmap afterwards.
     */
    private Bitmap createSnapshot(Canvas canvas, int fillColor, int strokeColor) {
        int shadowInset = IconShadowHelper.padding;

        try {
            Bitmap snapshot = Bitmap.createBitmap(getWidth() + shadowInset, getHeight() + shadowInset, Bitmap.Config.ARGB_8888);
            canvas.setBitmap(snapshot);

            // Draw into the snapshot
            final Rect tempRect = drawingRect;
            getDrawingRect(tempRect);

            // Limit the clip to the icon when the top drawable carries a bitmap
            Drawable[] drs = nameLabel.getCompoundDrawables();
            if (drs[1] != null && drs[1] instanceof BitmapHolderDrawable) {
                Bitmap iconBitmap = ((BitmapHolderDrawable) drs[1]).bitmap;
                if (iconBitmap != null) {
                    // This keeps the label text out of the snapshot: with top 0, a 72-pixel icon
                    // and 8 pixels of top padding, the clip ends at 80.
                    tempRect.bottom = tempRect.top + iconBitmap.getHeight() + nameLabel.getPaddingTop();
                }
            }
            canvas.save();
            canvas.scale(getScaleX(), getScaleY(), (getWidth() + shadowInset) / 2, (getHeight() + shadowInset) / 2);
            canvas.translate(-getScrollX() + shadowInset / 2, -getScrollY() + shadowInset / 2);
            // REPLACE sets the clip to this rect instead of intersecting it with any existing
            // clip.
            canvas.clipRect(tempRect, Region.Op.REPLACE);
            draw(canvas);
            canvas.restore();

            // Shadow it
            shadowHelper.applyShadow(snapshot, canvas, strokeColor, fillColor, true, 2);

            // Clear the bitmap
            canvas.setBitmap(null);

            return snapshot;
        }
        catch (OutOfMemoryError oom) {
            return null;
        }
    }

    /**
     * When pressed, it notifies the CellLayout unless ACTION_DOWN already did, then stays pressed.
     * Otherwise it drops the snapshot unless stayPressed is set; when focused, it builds a focus
     * snapshot and clears stayPressed. Finally the state is forwarded to the default background
     * before super runs.
     */
    @Override
    protected void drawableStateChanged() {
        if (isPressed()) {
            if (!wasPressed) {
                setCellLayoutPressedOrFocusedIcon();
            }
            setStayPressed(true);
        }
        else {
            // With newChecked this detects a snapshot going from present to absent, so the
            // CellLayout is told to clear the highlight once.
            boolean oldChecked = pressedBitmap == null;
            if (!stayPressed) {
                pressedBitmap = null;
            }

            if (isFocused()) {
                pressedBitmap = createSnapshot(scratchCanvas, focusedFillColor, focusedStrokeColor);
                stayPressed = false;
                setCellLayoutPressedOrFocusedIcon();
            }

            boolean newChecked = pressedBitmap == null;
            if (!oldChecked && newChecked) {
                setCellLayoutPressedOrFocusedIcon();
            }
        }

        final Drawable dbg = defaultBackground;
        if (dbg != null && dbg.isStateful()) {
            dbg.setState(getDrawableState());
        }

        super.drawableStateChanged();
    }

    @Override
    public void cancelLongPress() {
        super.cancelLongPress();
        LongPressHelper helper = longPressHelper;
        helper.hasPerformedLongPress = false;
        if (helper.pendingCheckForLongPress != null) {
            helper.view.removeCallbacks(helper.pendingCheckForLongPress);
            helper.pendingCheckForLongPress = null;
        }
    }
}
