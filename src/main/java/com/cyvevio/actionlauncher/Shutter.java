/*
 * Hosts one app widget in a panel on the launcher's drag layer, shows it over a launcher icon, and
 * lets the user rename it inline. addWidget puts the widget in place and sets contentWidth and
 * contentHeight in whole workspace cells, limited to the screen; onMeasure and positionOverIcon
 * both read those sizes, so addWidget has to run before the panel is measured or opened.
 * animateOpen starts from a smaller, transparent state and grows from a pivot over the icon;
 * animateClose fades and shrinks it. Static accessors let the separate animator and listener
 * classes reach private state. Renaming ends in finishEditing, reached from the keyboard's Done
 * action or from the back key in ShutterEditText, and removeWidgetFromWorkspace can turn a pending
 * entry back into a plain icon.
 */
package com.cyvevio.actionlauncher;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.support.v4.app.FragmentActivity;
import android.text.InputType;
import android.text.Selection;
import android.util.AttributeSet;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.launcher2.CellLayout;
import com.android.launcher2.DragLayer;
import com.android.launcher2.Folder;
import com.android.launcher2.Launcher;
import com.android.launcher2.LauncherModel;
import com.cyvevio.actionlauncher.pro.R;

import unnamed.AnimatorHelper;
import unnamed.CloseAnimatorListener;
import unnamed.CloseAnimatorStarter;
import unnamed.DeletableWidgetView;
import unnamed.DragController;
import unnamed.ShutterInfo;
import unnamed.IconEntry;
import unnamed.OpenAnimatorListener;
import unnamed.OpenAnimatorStarter;
import unnamed.OverflowClickListener;
import unnamed.SelectionActionCallback;
import unnamed.LicenseChecker;

public class Shutter extends LinearLayout implements
        ShutterInfo.ShutterInfoListener, TextView.OnEditorActionListener,
        View.OnFocusChangeListener
{

    /**
     * Loaded from resources by the first instance's constructor and then shared by every later
     * instance.
     */
    static String folderName;
    /**
     * Shown as the name field's hint; onFocusChange clears it and finishEditing puts it back.
     */
    private static String folderHintText;

    /**
     * Read only in removeWidgetFromWorkspace, to drop a deletable icon from its list, so it must
     * be set through setDragController before that runs.
     */
    private DragController dragController;
    
    private int mode;

    // Animation info.
    private ObjectAnimator animator;
    /**
     * Milliseconds read from config_folderAnimDuration and used by both the open and the close
     * animation.
     */
    private int animationDuration;
    /**
     * Starts at -1; prepareAnimation sets it to 0, and other classes change it through the static
     * setAnimState.
     */
    private int animState = -1;

    private boolean isEditing = false;
    
    boolean allowEdit = false;

    /**
     * Only ever written by passing it to computeScale in positionOverIcon, which then reads the
     * icon's rectangle from it.
     */
    private Rect cellRect = new Rect();
    
    /**
     * Set only through setPendingAdd and never reset here; when true, removeWidgetFromWorkspace
     * turns the entry back into an icon instead of just returning focus to the icon.
     */
    private boolean pendingAdd;

    /**
     * Becomes true once removeWidgetFromWorkspace has replaced the database entry with an icon
     * entry.
     */
    boolean widgetRemoved;
    
    private boolean isDragging = false;
    private boolean isRemoving = false;
    
    /**
     * True from the moment the name field gains focus until finishEditing runs.
     */
    public boolean isEditingName = false;

    /**
     * Database item for this panel; finishEditing writes its title and addWidget its widget id.
     */
    public ShutterInfo folderInfo;

    /**
     * Launcher icon the panel opens over; positionOverIcon uses its rectangle and measured size.
     */
    ShutterIcon icon;

    RelativeLayout shutterContent;
    public ShutterEditText nameEditText;

    private FrameLayout nameFrame;
    /**
     * Natural height of the name row, measured once in onFinishInflate and added to the panel
     * height in both onMeasure and positionOverIcon.
     */
    private int nameHeight;

    /**
     * A value of -1 means the screen limits have not been worked out yet; addWidget computes both
     * limits on its first call and keeps them for the life of the view.
     */
    private int maxWidth = -1;
    private int maxHeight = -1;
    /**
     * Set only in the same first-call block of addWidget, and reused afterwards to widen the width
     * limit.
     */
    private int horizontalPadding;
    
    private SelectionActionCallback selectionCallback =
            new SelectionActionCallback( this );
    
    public InputMethodManager inputMethodManager;
    
    /**
     * Set by addWidget and already includes shutterContent's own padding.
     */
    private int contentWidth;
    private int contentHeight;

    /**
     * Set by positionOverIcon to the part of the icon's width or height that lies before the
     * pivot, truncated to a whole number.
     */
    float scaleXFactor;
    float scaleYFactor;

    public AppWidgetProviderInfo widgetInfo;

    /**
     * Supplies the activity, drag layer, workspace bounds and bar heights; setLauncherHelper must
     * run before addWidget, positionOverIcon or finishEditing.
     */
    LauncherHelper launcherHelper;
    
    // CONSTRUCTORS

    public Shutter(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        // Don't draw children from their drawing cache.
        setAlwaysDrawnWithCacheEnabled(false); 

        // Get the resources.
        Resources resources = getResources();

        mode = 1;
        
        // Used to hide the soft keyboard when the Done action is pressed.
        inputMethodManager = (InputMethodManager)getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        
        animationDuration = resources.getInteger(
                R.integer.config_folderAnimDuration );

        // Strings are loaded only while still null, so the first instance's resources fill them
        // for all instances.
        if ( folderName == null )
        {
            folderName = resources.getString(R.string.folder_name);
        }

        if ( folderHintText == null )
        {
            folderHintText = resources.getString(R.string.folder_hint_text);
        }
        
        // Lets the panel itself take focus in touch mode, which finishEditing relies on to pull
        // focus away from the name field.
        setFocusableInTouchMode(true);
    }
    

    // OVERRIDES / INTERFACES

    
    @Override
    protected void onFinishInflate()
    {
        // Finds the child views that every later method uses, so none of them can be called before
        // inflation finishes.
        super.onFinishInflate();
        
        shutterContent =
                (RelativeLayout) findViewById(R.id.shutter_content);
        nameEditText = (ShutterEditText) findViewById(R.id.shutter_name);
        // Links the field back to this panel so that its back-key handling can call finishEditing.
        nameEditText.setShutter( this );
        nameEditText.setOnFocusChangeListener( this );
        
        nameFrame = (FrameLayout) findViewById(R.id.shutter_name_frame);
        
        // Measuring with 0, 0 means UNSPECIFIED in both directions, so nameHeight is the frame's
        // natural height.
        nameFrame.measure(0, 0);
        nameHeight = nameFrame.getMeasuredHeight();
        
        nameEditText.setCustomSelectionActionModeCallback( selectionCallback );

        nameEditText.setOnEditorActionListener( this );
        // The whole old title is selected when the field gains focus, so typing replaces it.
        nameEditText.setSelectAllOnFocus( true );

        // Adds flags to the type already set on the field: no suggestion strip, and a capital
        // letter at the start of each word.
        nameEditText.setInputType( nameEditText.getInputType() |
                InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS |
                InputType.TYPE_TEXT_FLAG_CAP_WORDS );
    }
    

    /**
     * Saves the typed title to folderInfo and the database, announces the rename, and moves focus
     * off the field; reached from onEditorAction and from the back key in ShutterEditText.
     */
    public final void finishEditing()
    {
        nameEditText.setHint(folderHintText);
        
        // An empty field saves an empty title, and the restored hint is then what shows.
        String title = nameEditText.getText().toString();
        folderInfo.setTitle( title );

        LauncherModel.updateItemInDatabase( launcherHelper.activity, folderInfo,
                "Shutter.doneEditingFolderName()" );

        // For example, with the title "Mail", folder_renamed is formatted with "Mail" and spoken
        // if accessibility is on.
        announceRename(String.format(
                getContext().getString(R.string.folder_renamed), title));

        // Focus goes to the panel and the selection collapses to position 0, so the field is left
        // without a highlight.
        requestFocus();
        Selection.setSelection(nameEditText.getText(), 0, 0);
        
        isEditingName = false;
    }

    
    /**
     * Only IME_ACTION_DONE is handled: the keyboard is hidden first and the title is then saved.
     * Returning false for any other action leaves it to TextView's default handling.
     */
    @Override
    public boolean onEditorAction( TextView v, int actionId, KeyEvent event )
    {
        boolean handled;
        switch ( actionId )
        {
        case EditorInfo.IME_ACTION_DONE:
            inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
            finishEditing();
            handled = true;
            break;
        
        default:
            handled = false;
            break;
        }
        
        return handled;
    }

    
    /**
     * Consumes every touch, so touches on the panel don't fall through to views beneath it.
     */
    @Override
    public boolean onTouchEvent( MotionEvent ev )
    {
        return true;
    }
    
    
    @Override
    public final void onFolderNameChanged( String folderName ) {}

    
    /**
     * Registered only on the name field; losing focus does not clear isEditingName, only
     * finishEditing does.
     */
    @Override
    public void onFocusChange( View v, boolean hasFocus )
    {
        boolean enterState = v == nameEditText && hasFocus;
        
        if ( enterState )
        {
            // The user is renaming: clear the hint.
            nameEditText.setHint( "" );
            isEditingName = true;
        }
    }
    
    
    // SHUTTER

    public void setLauncherHelper( LauncherHelper launcherHelper )
    {
        // The overflow button works only when the host activity is a Launcher; otherwise it is
        // made INVISIBLE, which keeps its space in the layout.
        this.launcherHelper = launcherHelper;
        
        ImageView overflowImage =
                (ImageView) findViewById( R.id.shutter_overflow );

        Launcher launcher;
        if ( launcherHelper.activity instanceof Launcher )
        {
            launcher = (Launcher) launcherHelper.activity;
        }
        else
        {
            launcher = null;
        }

        if ( launcher == null )
        {
            overflowImage.setVisibility( View.INVISIBLE );
        }
        else
        {
            overflowImage.setOnClickListener(
                    new OverflowClickListener( this, launcher ) );
        }
    }

    
    public void setDragController(DragController dragger) {
        this.dragController = dragger;
    }


    /**
     * Returning true without adding anything means no child text is added to these events; the
     * rename is spoken through announceRename instead.
     */
    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event)
    {
        return true;
    }


    // CLASS

    static Shutter inflateShutter( FragmentActivity activity )
    {
        // Inflated without a parent, so it has no layout params until it is attached;
        // positionOverIcon needs DragLayer.LayoutParams, so the caller must add it to a DragLayer.
        LayoutInflater inflater = LayoutInflater.from( activity );
        return (Shutter)inflater.inflate(
                R.layout.user_shutter, null);
    }


    // ANIMATION
    
    public static int setAnimState( Shutter instance, int value )
    {
        // Returns the value it stores, so callers can use the assignment inside an expression.
        instance.animState = value;
        return value;
    }

    
    public static ShutterIcon getIcon( Shutter instance )
    {
        return instance.icon;
    }

    
    /**
     * Puts the view into its starting state at 80% size and fully transparent; it does nothing
     * unless the view is attached to a DragLayer.
     */
    private void prepareAnimation() {
        if (!(getParent() instanceof DragLayer)) {
            return; // not attached to the drag layer
        }

        // Never animate from nothing. Always start with scaled down version.
        setScaleX( 0.8f );
        setScaleY( 0.8f );
        setAlpha( 0f );
        animState = 0;
    }

    
    // The name can't be edited while the launcher or the desktop is locked.
    public void setEditTextEnabledState()
    {
        // Any Throwable from the check is passed to sneakyThrow, so it propagates unchanged even
        // though this method declares no exceptions.
        try
        {
            boolean enabled;
            // A blocked launcher always disables the field, without looking at the preference.
            if ( launcherHelper.isLaunchBlocked() )
            {
                enabled = false;
            }
            else
            {
                boolean desktopLocked = false;
                // The reflective check below runs only when the desktop-locked preference is on;
                // with it off, desktopLocked stays false and the field is enabled.
                if ( LauncherPreferences.getInstance().preferences
                        .getBoolean( "preference_desktop_locked", false ) )
                {
                    try
                    {
                        // Calls a static method with no arguments on a class loaded through
                        // LicenseChecker, and takes its Boolean result as the lock state.
                        desktopLocked = (Boolean) LicenseChecker.load( "\u1d3f" )
                                .getMethod( "\u02ca", null ).invoke( null, null );
                    }
                    catch ( Throwable e )
                    {
                        // Rethrows the cause, so an exception raised inside the invoked method
                        // surfaces as itself rather than wrapped.
                        throw e.getCause();
                    }
                }
                enabled = !desktopLocked;
            }
            nameEditText.setEnabled( enabled );
        }
        catch ( Throwable thrown )
        {
            throw sneakyThrow( thrown );
        }
    }

    
    /**
     * Steps run in this order: set the start state, stop if the view is detached, update the name
     * field, then set the position and pivot before the animator is built to grow back to full
     * size and full opacity.
     */
    public final void animateOpen() {
        prepareAnimation();
        // prepareAnimation also returns quietly when the view is detached, so the same check is
        // repeated here to stop the whole open.
        if (!(getParent() instanceof DragLayer)) {
            return; // not attached to the drag layer
        }

        setEditTextEnabledState();
        
        positionOverIcon();

        animator = AnimatorHelper.animate( this,
                new PropertyValuesHolder[] {
                PropertyValuesHolder.ofFloat("alpha", 1f),
                PropertyValuesHolder.ofFloat("scaleX", 1f),
                PropertyValuesHolder.ofFloat("scaleY", 1f) } );
        animator.addListener( new OpenAnimatorListener( this ) );
        animator.setDuration( animationDuration );
        // Draws the panel to a hardware layer while alpha and scale change; buildLayer creates
        // that layer now rather than on the first frame.
        setLayerType( LAYER_TYPE_HARDWARE, null );
        buildLayer();
        // The start is posted to the view's message queue instead of running inline.
        post( new OpenAnimatorStarter( this, animator ) );
    }

    
    private void announceRename( String textToAnnounce )
    {
        // Sends nothing unless accessibility is turned on.
        AccessibilityManager am = (AccessibilityManager) getContext()
            .getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (am.isEnabled()) {
            // Constructs an accessibility event with the minimum recommended
            // attributes. An event without a class name or package may be
            // dropped.
            final AccessibilityEvent event = AccessibilityEvent
                    .obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
            onInitializeAccessibilityEvent(event);
            event.getText().add(textToAnnounce);
            am.sendAccessibilityEvent(event);
        }
    }


    /**
     * Unlike animateOpen, nothing is reset first: the animation runs from the current state to
     * fully transparent at 90% size.
     */
    public final void animateClose() {
        if (!(getParent() instanceof DragLayer)) {
            return; // not attached to the drag layer
        }

        animator = AnimatorHelper.animate( this,
                new PropertyValuesHolder[] {
                PropertyValuesHolder.ofFloat("alpha", 0f),
                PropertyValuesHolder.ofFloat("scaleX", 0.9f),
                PropertyValuesHolder.ofFloat("scaleY", 0.9f) } );
        animator.addListener( new CloseAnimatorListener( this ) );
        animator.setDuration(animationDuration);
        setLayerType(LAYER_TYPE_HARDWARE, null);
        buildLayer();
        post(new CloseAnimatorStarter( this, animator ));
    }


    // Centers the shutter over its icon, kept inside the workspace bounds.
    final void positionOverIcon()
    {
        // The cast is valid only while the parent is a DragLayer, which animateOpen checks before
        // calling.
        DragLayer.LayoutParams lp = ( DragLayer.LayoutParams )getLayoutParams();

        // The same sums as in onMeasure, so the position is worked out for the size the panel will
        // measure to.
        int havingWidth = getPaddingLeft() + getPaddingRight() +
                contentWidth + shutterContent.getPaddingLeft() +
                shutterContent.getPaddingRight();
        int havingHeight = getPaddingTop() + getPaddingBottom() +
                contentHeight + shutterContent.getPaddingTop() +
                shutterContent.getPaddingBottom() + nameHeight;

        // Find the icon's rect and scale, and from them its center.
        float scale = launcherHelper.dragLayer.computeScale(icon, cellRect);
        // Example: cellRect.left = 100, width = 80 and scale = 1.5 give centerX = 100 + 60 = 160.
        int centerX = (int) (cellRect.left + cellRect.width() * scale / 2.f);
        int centerY = (int) (cellRect.top + cellRect.height() * scale / 2.f);

        int left = centerX - havingWidth / 2;
        int top = centerY - havingHeight / 2;

        // Now we clamp the top left position into reasonable values
        Rect bounds = launcherHelper.getWorkspaceRect();
        // With no workspace bounds, the method returns before changing the pivot or the layout
        // params.
        if ( bounds == null ) {
            return;
        }
        // Keeps the panel inside the bounds. Example: bounds 0–720, width 400 and left -50 give
        // min(max(0, -50), 320) = 0.
        int clampedLeft = Math.min(Math.max(bounds.left, left), bounds.left
                + bounds.width() - havingWidth);
        int clampedTop = Math.min(Math.max(bounds.top, top),
                bounds.top + bounds.height() - havingHeight);

        // If the shutter is larger than the workspace, center it in the
        // workspace.
        if (havingWidth >= bounds.width()) {
            // Example: width 800 in a 720-wide workspace gives left = 0 + (720 - 800) / 2 = -40,
            // overflowing evenly on both sides.
            clampedLeft = bounds.left + (bounds.width() - havingWidth) / 2;
        }
        if (havingHeight >= bounds.height()) {
            clampedTop = bounds.top + (bounds.height() - havingHeight) / 2;
        }

        // The pivot moves by the amount the clamping shifted the panel, so it stays over the
        // icon's center. Example: left -50 clamped to 0 gives pivotX = 200 - 50 = 150.
        int pivotX = havingWidth / 2 + (left - clampedLeft);
        int pivotY = havingHeight / 2 + (top - clampedTop);
        setPivotX( pivotX );
        setPivotY( pivotY );

        // Example: an icon 80 wide with pivotX 150 of 400 gives 80 × 0.375 = 30.
        scaleXFactor = ( int ) ( icon.getMeasuredWidth() *
                ( ( float ) pivotX / havingWidth ) );
        scaleYFactor = ( int ) ( icon.getMeasuredHeight() *
                ( ( float ) pivotY / havingHeight ) );

        // The params object is changed in place; nothing here calls setLayoutParams.
        lp.width = havingWidth;
        lp.height = havingHeight;
        lp.x = clampedLeft;
        lp.y = clampedTop;
    }


    // CONTENT

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The incoming specs are ignored; the size comes only from contentWidth, contentHeight,
        // the paddings and the name row, so it is fixed until addWidget runs again.
        int width = getPaddingLeft() + getPaddingRight() + contentWidth +
                shutterContent.getPaddingLeft() +
                shutterContent.getPaddingRight();
        int height = getPaddingTop() + getPaddingBottom() + contentHeight +
                shutterContent.getPaddingTop() +
                shutterContent.getPaddingBottom() + nameHeight;

        int contentWidthSpec = MeasureSpec.makeMeasureSpec(contentWidth +
                shutterContent.getPaddingLeft() +
                shutterContent.getPaddingRight(), MeasureSpec.EXACTLY);
        int contentHeightSpec = MeasureSpec.makeMeasureSpec(contentHeight +
                shutterContent.getPaddingTop() +
                shutterContent.getPaddingBottom(), MeasureSpec.EXACTLY);
        
        // The content and the name row are both measured EXACTLY, with the name row as wide as the
        // content.
        shutterContent.measure(contentWidthSpec, contentHeightSpec);
        nameFrame.measure( contentWidthSpec, MeasureSpec.makeMeasureSpec(
                nameHeight, MeasureSpec.EXACTLY ) );
        
        setMeasuredDimension(width, height);
    }


    /**
     * Puts the widget into the content area and sizes the content to whole workspace cells,
     * limited to the screen; if isWidgetPick is true, it also saves folderInfo with the new widget
     * id.
     */
    public final void addWidget( AppWidgetHostView widget,
            int appWidgetId, AppWidgetProviderInfo info, boolean isWidgetPick )
    {
        widgetInfo = info;
        folderInfo.appWidgetId = appWidgetId;
        
        // Any earlier child is removed, so the content holds at most this one widget, which
        // getWidgetView reads back as child 0.
        shutterContent.removeAllViews();
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        lp.addRule( RelativeLayout.CENTER_IN_PARENT );
        shutterContent.addView(widget, lp);

        if ( ( maxWidth == -1 ) || ( maxHeight == -1 ) )
        {
            // Work out the available view bounds for the shutter.
            Resources res = getResources();
            horizontalPadding =
                    res.getDimensionPixelSize(
                            R.dimen.shutter_open_padding_horizontal );
            Display display = launcherHelper.activity
                    .getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            // Example: a display 1080 wide with horizontalPadding 16 gives maxWidth = 1048.
            maxWidth = size.x - ( horizontalPadding * 2 );
            maxHeight =
                    size.y -
                    launcherHelper.getStatusBarHeight() -
                    launcherHelper.getNavigationBarHeight() -
                    res.getDimensionPixelSize(
                            R.dimen.shutter_open_padding_vertical ) * 2;

            // Take the button bar off the side it sits on: the width when
            // the hotseat is transposed in landscape, else the height.
            boolean landscape = res.getConfiguration().orientation ==
                    Configuration.ORIENTATION_LANDSCAPE;
            boolean offsetShutter =
                    res.getBoolean(R.bool.hotseat_transpose_layout_with_orientation);

            if ( offsetShutter && landscape )
            {
                maxWidth -= res.getDimensionPixelSize(
                    R.dimen.button_bar_height_plus_padding );
            }
            else
            {
                maxHeight -= res.getDimensionPixelSize(
                    R.dimen.button_bar_height_plus_padding );
            }
        }
        
        // Work out how big the shutter is, based on the fact that we want
        // to use whole numbers of cells.

        Context context = getContext();
        Resources res = context.getResources();
        // Default padding the platform adds around this provider's widget; it is added to the
        // widget's minimum size so the cell count covers the padded size.
        Rect appWidgetPadding = AppWidgetHostView.getDefaultPaddingForWidget(
                context, widgetInfo.provider, null);
        int requiredWidth = widgetInfo.minWidth + appWidgetPadding.left +
                appWidgetPadding.right;
        int requiredHeight = widgetInfo.minHeight + appWidgetPadding.top +
                appWidgetPadding.bottom;
        
        // The larger of the landscape and portrait cell sizes is used in each direction.
        int cellWidth = Math.max(
                res.getDimensionPixelSize( R.dimen.workspace_cell_width_land ),
                res.getDimensionPixelSize( R.dimen.workspace_cell_width_port ));
        int cellHeight = Math.max(
                res.getDimensionPixelSize( R.dimen.workspace_cell_height_land ),
                res.getDimensionPixelSize( R.dimen.workspace_cell_height_port
                        ));
        
        int[] cells = CellLayout.rectToCell(cellWidth, cellHeight,
                requiredWidth, requiredHeight);
        
        // A widget that can be resized horizontally gets at least 4 columns; likewise at least 4
        // rows below for vertical resizing.
        if ( ( widgetInfo.resizeMode & AppWidgetProviderInfo.RESIZE_HORIZONTAL )
                != 0)
        {
            cells[0] = Math.max(4, cells[0]);
        }
        if ( ( widgetInfo.resizeMode & AppWidgetProviderInfo.RESIZE_VERTICAL )
                != 0)
        {
            cells[1] = Math.max(4, cells[1]);
        }

        int numCellsX = cells[0];
        int widthGap = res.getDimensionPixelSize(
                R.dimen.workspace_width_gap);
        // Example: padding 16, 4 columns of 80 and gap 8 give 16 + 320 + 3 × 8 = 360; the max
        // keeps the gap count from going negative when there are 0 columns.
        contentWidth = shutterContent.getPaddingLeft() +
                shutterContent.getPaddingRight() +
                ( numCellsX * cellWidth ) + (Math.max((numCellsX - 1), 0) *
                widthGap);
        
        int limitWidth = maxWidth;
        
        CharSequence providerPackageName = widgetInfo.provider.getPackageName();
        // Providers whose package name contains "com.sec" may also use the side padding, so their
        // width limit grows by twice horizontalPadding.
        if (providerPackageName != null &&
                providerPackageName.toString().contains("com.sec"))
        {
             limitWidth += ( horizontalPadding * 2 );
        }
        
        // Don't go too wide.
        if ( contentWidth > limitWidth )
        {
            contentWidth = limitWidth;
        }
        
        int numCellsY = cells[1];
        int heightGap = res.getDimensionPixelSize(
                R.dimen.workspace_height_gap);
        contentHeight = shutterContent.getPaddingTop() +
                shutterContent.getPaddingBottom() +
                ( numCellsY * cellHeight ) + ( Math.max( ( numCellsY - 1 ), 0 ) *
                heightGap );
        
        // Again, don't go too tall.
        if ( contentHeight > maxHeight )
        {
            contentHeight = maxHeight;
        }
        
        // Save the shutter's info to the database when asked to.
        if ( isWidgetPick )
        {
            // The text argument names the caller for the database update.
            LauncherModel.updateItemInDatabase( launcherHelper.activity, folderInfo,
                    "Shutter.addWidget()" );
        }
    }

    /**
     * Clears only the content area; super is not called, so the name row and the other children
     * stay.
     */
    @Override
    public void removeAllViews() {
        shutterContent.removeAllViews();
    }

    /**
     * Returns null when the content area is empty or when its first child is not an
     * AppWidgetHostView.
     */
    public final AppWidgetHostView getWidgetView()
    {
        AppWidgetHostView widget = null;
        
        if ( shutterContent.getChildCount() > 0 )
        {
            View view = shutterContent.getChildAt( 0 );
            
            if ( view instanceof AppWidgetHostView )
            {
                widget = ( AppWidgetHostView )view;
            }
        }
        
        return widget;
    }
    
    
    public static void announceText( Shutter instance, String textToAnnounce )
    {
        instance.announceRename(textToAnnounce);
    }
    
    
    /**
     * Always returns true, so it can be used inside an expression.
     */
    public static boolean setPendingAdd( Shutter instance )
    {
        instance.pendingAdd = true;
        return true;
    }


    /**
     * getChildAt returns null when the content area is empty, hence the check.
     */
    public static void focusContent( Shutter instance )
    {
        View contentChild = instance.shutterContent.getChildAt( 0 );
        
        if ( contentChild != null )
        {
            contentChild.requestFocus();
        }
    }


    public static ObjectAnimator getAnimator( Shutter instance )
    {
        return instance.animator;
    }
    
    
    /**
     * Detaches the panel from its drag layer and clears focus. If an add is pending, the panel's
     * database entry and view are replaced by a plain icon in the same container, screen and cell;
     * otherwise focus goes back to the icon.
     */
    public static void removeWidgetFromWorkspace( Shutter instance )
    {
        // Detach from the drag layer.
        DragLayer parent = ( DragLayer )instance.getParent();
        if ( parent != null )
        {
            parent.removeView( instance );
        }
        
        instance.clearFocus();
    
        if ( instance.pendingAdd )
        {
            FragmentActivity activity = instance.launcherHelper.activity;

            // Conversion happens only under a Launcher host; under any other activity the panel is
            // just detached.
            if ( activity instanceof Launcher )
            {
                Launcher launcher = ( Launcher )activity;
                
                Folder folder = instance.icon.getFolder();
                CellLayout targetLayout;
                // Find the layout holding the icon, through its folder if
                // it is in one.
                if ( folder != null )
                {
                    targetLayout = launcher.getCellLayout(
                            folder.getItemInfo().container,
                            folder.getItemInfo().screen );
                }
                else
                {
                    targetLayout = launcher.getCellLayout(
                            instance.folderInfo.container,
                            instance.folderInfo.screen );
                }
                
                // With no layout found, nothing in the database changes and widgetRemoved stays
                // false.
                if ( targetLayout != null )
                {
                    // Replace the shutter's database entry with an icon entry.
                    if ( instance.folderInfo.appWidgetId >= 0 )
                    {
                        instance.launcherHelper.deleteAppWidget( instance.folderInfo.appWidgetId );
                    }
                    
                    LauncherModel.deleteItemFromDatabase( activity, instance.folderInfo );
                    
                    // The new entry is built from folderInfo and keeps its container, screen and
                    // cell position.
                    IconEntry info = new IconEntry( instance.folderInfo );
                    info.itemType = 1;
                    
                    LauncherModel.addOrMoveItemInDatabase(
                            activity,
                            info,
                            info.container,
                            instance.folderInfo.screen,
                            instance.folderInfo.cellX,
                            instance.folderInfo.cellY,
                            false );
                    
                    View newIcon = instance.launcherHelper.createView(
                            targetLayout,
                            info,
                            info.container );
                    
                    // If createView returns null, the database already holds the icon entry but no
                    // view is swapped in.
                    if ( newIcon != null )
                    {
                        targetLayout.removeView( instance.icon );
                        
                        // Deletable icons are also dropped from the drag controller's list, so a
                        // stale view isn't left in it.
                        if ( instance.icon instanceof DeletableWidgetView )
                        {
                            instance.dragController.deletableWidgets.remove(
                                    ( DeletableWidgetView )instance.icon );
                        }
                        
                        // Inside a folder the new icon takes the old view's place at info.index;
                        // otherwise it is added to the workspace screen at the saved cell and
                        // span.
                        if ( folder != null )
                        {
                            folder.replaceView(
                                    instance.icon,
                                    newIcon,
                                    info.index );
                        }
                        else
                            {
                                launcher.workspace.addInScreen(
                                        newIcon,
                                        info.container, info.screen,
                                        info.cellX, info.cellY,
                                        info.spanX, info.spanY,
                                        false);
                            }
                    }
                    
                    Toast.makeText(
                            activity,
                            R.string.popup_menu_remove_cover_widget_toast,
                            Toast.LENGTH_LONG)
                            .show();

                    instance.widgetRemoved = true;
                }
            }
        }
        else
        {
            instance.icon.requestFocus();
        }
        
        // Reset on every path, whether or not any conversion happened.
        instance.isRemoving = false;
    }


    /**
     * The unchecked cast lets a checked Throwable be thrown without a throws clause; the
     * RuntimeException return type lets callers write "throw sneakyThrow(...)" so the method reads
     * as ending there.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow( Throwable thrown ) throws T
    {
        throw ( T )thrown;
    }
    
}
