/*
 * Moves a drawer view horizontally between an open and a closed x position, either by animation or
 * by following a finger. animateDrawer builds an ObjectAnimator on the view's "x" property, sets
 * the opened flag, calls the callbacks and optionally drives a linked animator the opposite way.
 * Touches start a SwipeTracker through beginTouch or onInterceptTouch. onTouchEvent then moves the
 * view on each move and, on release, settles it by the recent move deltas or by the current
 * position. The animators, listeners, swipeTracker, currentPosition and opened are shared state
 * across these calls.
 */
package com.cyvevio.actionlauncher;

import android.animation.ObjectAnimator;
import android.graphics.Point;
import android.support.v4.app.FragmentActivity;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Toast;

import org.apache.commons.collections15.buffer.CircularFifoBuffer;

import unnamed.DisplayUtils;
import unnamed.DrawerAnimatorListener;
import unnamed.DrawerAnimatorUpdateListener;
import unnamed.DrawerTouchListener;
import unnamed.GestureTouchListener;
import unnamed.LauncherCallbacks.LauncherCallbacksListener;
import unnamed.ResourceInitializer;

public final class NavigationDrawerAnimator {
	
	private final static DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator(1.5f);
	private final static AccelerateInterpolator accelerator = new AccelerateInterpolator(1.5f);
	
	/**
	 * Static accessors give listener classes built with this instance access to its drag state,
	 * touch view and callbacks; startDragging always returns true.
	 */
	public static boolean isDragging( NavigationDrawerAnimator animator ) {
		return animator.dragging;
	}
	
	public static boolean startDragging( NavigationDrawerAnimator animator ) {
		animator.dragging = true;
		return true;
	}
	
	public static View getTouchTarget( NavigationDrawerAnimator animator ) {
		return animator.touchTarget;
	}
	
	public static DrawerCallbacks getCallbacks( NavigationDrawerAnimator animator ) {
		return animator.callbacks;
	}
	
	private FragmentActivity 		activity;
	public Constant.Side 			side;
	public DrawerCallbacks 			callbacks;
	public int 						drawerWidth;
	private int 					animationDuration;
	public View 					touchTarget;
	public View 					gestureView;
	public View 					drawerView;
	public boolean 					opened = true;
	public float 					currentPosition;
	public int 						openPosition;
	public int 						closedPosition;
	public int 						screenWidth;
	public boolean 					dragging;
	public ObjectAnimator 			animator;
	public SwipeTracker 			swipeTracker = null;
	public NavigationDrawerAnimator linkedAnimator;
	public DrawerAnimatorUpdateListener	animatorUpdateListener = new DrawerAnimatorUpdateListener( this );
	private DrawerAnimatorListener 		animatorListener = new DrawerAnimatorListener( this );
	private DrawerTouchListener 		touchListener = new DrawerTouchListener( this );
	
	public static final class SwipeTracker {
		/**
		 * Holds the x deltas of the last eight move events; the circular buffer drops the oldest
		 * when a ninth is added.
		 */
		CircularFifoBuffer	velocities = new CircularFifoBuffer( 8 );
		/**
		 * Stays 0 until the first move, so the 100 ms pause test on release is skipped for a touch
		 * that never moved.
		 */
		long				lastTime;
		float				lastX;
		float				downX;
		int					pointerId;
		
		SwipeTracker() {}
	}
	
	public static interface DrawerCallbacks {
		public boolean canOpen();
		public void onDrawerClosed();
		public void onOpening();
		public void onClosing();
		public void onDragStart();
		public void onDragMove();
		public void onOffsetChanged( float offset, float dx );
		public void setDragging( boolean dragging );
		public LauncherHelper.Tweak getTweakState();
		public void onDrawerSettled();
	}
	
	public static enum AnimationState {
		Snap,
		Animate,
		AnimateNoAcceleration,
	};
	
	/**
	 * Open and closed x are measured from the screen's left edge, e.g. a 300 px drawer gives open
	 * 0 and closed -300 on the left; on the right with a 1080 px screen it gives open 780 and
	 * closed 1080.
	 */
	NavigationDrawerAnimator( FragmentActivity activity, Constant.Side side, View touchTarget, View gestureView, View drawerView, 
			int drawerWidth, int animationDuration, DrawerCallbacks callbacks ) {
		this.activity = activity;
		this.side = side;
		this.callbacks = callbacks;
		this.drawerWidth = drawerWidth;
		this.animationDuration = animationDuration;
		this.touchTarget = touchTarget;
		this.touchTarget.setOnTouchListener( this.touchListener );
		if( this.activity instanceof LauncherCallbacksListener ) {
			this.touchListener.callbacksListener = (LauncherCallbacksListener)this.activity;
		}
		this.gestureView = gestureView;
		if( this.gestureView != null	) {
			this.gestureView.setOnTouchListener( new GestureTouchListener( this ) );
			this.gestureView.setVisibility( View.GONE );
		}
		this.drawerView = drawerView;
		
		final WindowManager windowManager = (WindowManager)this.activity.getSystemService( FragmentActivity.WINDOW_SERVICE );
		final Display display = windowManager.getDefaultDisplay();
		final Point point = new Point();
		display.getSize( point );
		this.screenWidth = point.x;
		if( this.side == Constant.Side.Left ) {
			this.openPosition = 0;
			this.closedPosition = -this.drawerWidth;
		}
		else {
			this.openPosition = this.screenWidth - this.drawerWidth;
			this.closedPosition = this.screenWidth;
		}
		this.currentPosition = this.closedPosition;
	}
	
	/**
	 * Returns false when the tamper check, canOpen() or start() stops the move; when canOpen() stops
	 * an opening, the drawer closes instead. Snap skips both checks and runs with zero duration.
	 */
	public final boolean animateDrawer( boolean open, AnimationState animationCurve, boolean fireLinked ) {
		if( open && animationCurve != AnimationState.Snap ) {
			if( this.callbacks.getTweakState() == LauncherHelper.Tweak.Tweaked ) {
				Toast.makeText( this.activity, "The application has been illegally modified, and will not work reliably", Toast.LENGTH_LONG ).show();
				return false;
			}
		}
		
		// Dropping the tracker ends any gesture in progress, so later move events are ignored
		// until a new touch starts one.
		this.swipeTracker = null;
		// Cancels the previous animation so two animators never drive the same x at once.
		if( this.animator != null ) {
			this.animator.cancel();
			this.animator = null;
		}
		
		// Fraction of the full duration to use; it stays 1.0 for closing and for right-side
		// opening.
		float progress = 1.0f;
		DecelerateInterpolator interpolator = decelerateInterpolator;
		if( open ) {
			if( animationCurve != AnimationState.Snap && this.callbacks.canOpen() == false ) {
				this.animateDrawer( false, animationCurve, fireLinked );
				return false;
			}
			
			interpolator = NavigationDrawerAnimator.decelerateInterpolator;
			if( this.side == Constant.Side.Left ) {
				// Remaining distance over the drawer width, e.g. at x -150 with width 300 this is
				// 0.5, so the open takes half the duration; from fully closed (-300) it is 1.0.
				progress = ( this.currentPosition - this.openPosition ) / (float)-this.drawerWidth;
				// With one target value the animator starts from the view's current x.
				this.animator = ObjectAnimator.ofFloat( this.drawerView, "x", new float[] { 0 } );
			}
			else {
				this.animator = ObjectAnimator.ofFloat( this.drawerView, "x", new float[] { this.currentPosition, this.openPosition } );
			}
			this.opened = true;
			this.callbacks.onOpening();
		}
		else {
			interpolator = NavigationDrawerAnimator.decelerateInterpolator;
			if( this.side == Constant.Side.Left ) {
				this.animator = ObjectAnimator.ofFloat( this.drawerView, "x", new float[] { -this.drawerWidth } );
			}
			else {
				this.animator = ObjectAnimator.ofFloat( this.drawerView, "x", new float[] { this.screenWidth } );
			}
			this.opened = false;
			if( animationCurve != AnimationState.Snap ) {
				this.callbacks.onClosing();
			}
		}
		
		// Passing false to the linked animator keeps it from calling back into this one and
		// recursing.
		if( fireLinked && this.linkedAnimator != null ) {
			this.linkedAnimator.animateDrawer( !open, animationCurve, false );
		}
		
		// e.g. 300 ms at progress 0.5 gives 150 ms; Snap gives 0 so the view jumps straight to the
		// target.
		int duration = animationCurve == AnimationState.Snap ? 0 : (int)( this.animationDuration * progress );
		
		this.animator.setDuration( duration );
		this.animator.setInterpolator( interpolator );
		this.animator.addUpdateListener( this.animatorUpdateListener );
		this.animator.addListener( this.animatorListener );

		// If start throws, the error is reported and false is returned, though opened and the
		// callbacks have already been updated.
		try {
			this.animator.start();
		}
		catch( RuntimeException e ) {
			ResourceInitializer.reportError( e );
			return false;
		}
		
		return true;
	}
	
	public final boolean beginTouch( MotionEvent event ) {
		// Multi-finger touches do not start a drag.
		if( event.getPointerCount() != 1 ) {
			return false;
		}
		
		this.swipeTracker = new SwipeTracker();
		this.swipeTracker.downX = event.getRawX();
		this.swipeTracker.lastX = event.getRawX();
		this.swipeTracker.pointerId = event.getPointerId( 0 );
		
		// The drag starts with the raw screen x of the down event as both start and last position.
		this.callbacks.onDragStart();
		
		return true;
	}
	
	public final boolean onInterceptTouch( MotionEvent event ) {
		if( this.opened == false ) {	// Only intercept events when the drawer is open. 
			return false;
		}
		
		switch( event.getAction() ) {
			case MotionEvent.ACTION_DOWN: {
				this.swipeTracker = new SwipeTracker();
				this.swipeTracker.downX = event.getRawX();
				this.swipeTracker.lastX = event.getRawX();
				this.swipeTracker.pointerId = event.getPointerId( 0 );
				return true;
			}
		}
		
		return false;
	}
	
	public final boolean onTouchEvent( MotionEvent event ) {
		switch( event.getAction() ) {
			case MotionEvent.ACTION_DOWN: {	// Close the drawer if the app has been tampered with
				if( this.callbacks.getTweakState() == LauncherHelper.Tweak.Tweaked ) {	
					this.animateDrawer( false, AnimationState.Animate, false );
					return false;
				}
				break;
			}
			
			// A second finger going down ends the drag the same way a lift does.
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_2_DOWN: {
				// Read before clearing so the linked drawer is moved only when this gesture was a
				// real drag.
				final boolean wasDragging = this.dragging;
				this.dragging = false;
				
				if( this.swipeTracker == null ) {
					break;
				}
				
				final long time = System.currentTimeMillis();
				// A pause of more than 100 ms between the last move and release counts as a stop,
				// so position rather than speed decides.
				boolean inflection = this.swipeTracker.lastTime > 0 && time - this.swipeTracker.lastTime > 100;
				float averageVelocity = 0;
				final Object[] velocities = this.swipeTracker.velocities.toArray();
				if( velocities.length > 0 ) {
					float totalVelocity = 0;
					for( int i = 0; i < velocities.length; i++ ) {
						totalVelocity += (Float)velocities[ i ];
					}
					
					averageVelocity = totalVelocity / velocities.length;
					// Average of up to eight per-event deltas; under 2 px per event is also
					// treated as a stop.
					if( Math.abs( averageVelocity ) < 2.0f ) {
						inflection = true;
					}
				}
				
				if( inflection ) {
					if( this.side == Constant.Side.Left ) {
						// Left drawer closes if more than half hidden, e.g. width 300 closes below
						// x -150.
						if( this.currentPosition < -this.drawerWidth / 2 ) {
							this.animateDrawer( false, AnimationState.Animate, wasDragging );
						}
						else {
							this.animateDrawer( true, AnimationState.Animate, wasDragging );
						}
					}
					else {
						// Right drawer closes if more than half off screen, e.g. 1080 px screen
						// and width 300 closes above x 930.
						if( this.currentPosition > this.screenWidth - this.drawerWidth + this.drawerWidth / 2 ) {
							this.animateDrawer( false, AnimationState.Animate, wasDragging );
						}
						else {
							this.animateDrawer( true, AnimationState.Animate, wasDragging );
						}
					}
					
					this.swipeTracker = null;
					return true;
				}
				
				// A fling decides by direction: on the left a rightward average opens, and on the
				// right a zero or leftward average opens.
				if( this.side == Constant.Side.Left ) {
					this.animateDrawer( averageVelocity > 0, AnimationState.AnimateNoAcceleration, wasDragging );
				}
				else {
					this.animateDrawer( !( averageVelocity > 0 ), AnimationState.AnimateNoAcceleration, wasDragging );
				}
				this.swipeTracker = null;
				return true;
			}
			
			case MotionEvent.ACTION_MOVE:
				break;
				
			default:
				return false;
		}

		if( this.swipeTracker == null ) {
			return false;
		}
		
		final float lastX = this.swipeTracker.lastX;
		final float currentX = event.getRawX();
		// Stores the raw pixel delta per event, not per unit of time, so the speed test depends on
		// how often move events arrive.
		this.swipeTracker.velocities.add( currentX - this.swipeTracker.lastX );
		this.swipeTracker.lastTime = System.currentTimeMillis();
		this.swipeTracker.lastX = currentX;
		final float dx = currentX - lastX;
		
		float newValue;
		if( this.side == Constant.Side.Left ) {
			// Keeps the view between fully closed and fully open for its side.
			newValue = DisplayUtils.clamp( this.currentPosition + dx, -this.drawerWidth, this.openPosition );
			if( newValue < -this.drawerWidth ) {
				this.callbacks.onDragMove();
			}
			else {
				this.callbacks.onDragMove();
			}
		}
		else {
			newValue = DisplayUtils.clamp( this.currentPosition + dx, this.openPosition, this.screenWidth );
		}
		
		// A zero-duration animator moves the view so the shared update listener sees drag moves
		// just as it sees animated ones.
		final ObjectAnimator anim = ObjectAnimator.ofFloat( this.drawerView, "x", new float[] { newValue } );
		anim.setDuration( 0 );
		anim.addUpdateListener( this.animatorUpdateListener );
		anim.start();
		return true;
	}
	
	/**
	 * Reports open while the view is anywhere past the closed position; only at the closed
	 * position does it fall back to the opened flag.
	 */
	public final boolean isOpen() {
		if( this.side == Constant.Side.Left ) {
			if( this.currentPosition > this.closedPosition ) {
				return true;
			}
		}
		else {
			if( this.currentPosition < this.closedPosition ) {
				return true;
			}
		}
		
		return this.opened;
	}
	
}
