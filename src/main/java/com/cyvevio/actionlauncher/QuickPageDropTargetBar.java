/*
 * Fades a drag target bar in and out while a drag runs, and wires a quick-page drop target into
 * the drag controller. onFinishInflate finds the bar and its target, sets the bar to alpha 0 and
 * builds a single 200 ms alpha animator from 0 to 1. show plays the animator forward and the hide
 * methods reverse it. setup must run after inflation, because it registers the target found there.
 */
package com.cyvevio.actionlauncher;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;

import com.android.launcher2.Launcher;
import com.cyvevio.actionlauncher.pro.R;

import unnamed.AnimatorHelper;
import unnamed.DragController;
import unnamed.DragObject;
import unnamed.DragTargetBarListener;
import unnamed.DropTargetBarListener;

public class QuickPageDropTargetBar extends FrameLayout implements DragController.DragListener, DropTargetBarListener {

	private static final AccelerateInterpolator interpolator = new AccelerateInterpolator();

	private View dragTargetBar;
	private ObjectAnimator alphaAnimator;

	/**
	 * One-shot flag: when true, the next hideUnlessSuppressed call is used up without fading out,
	 * and the flag clears itself.
	 */
	private boolean suppressHide = false;

	private QuickPageDropTarget quickPageTarget;

	public QuickPageDropTargetBar(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public QuickPageDropTargetBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public void setup(Launcher launcher, DragController dragController) {
		// Adds this bar and the target as listeners and the target as a drop target.
		// quickPageTarget is null until onFinishInflate has run.
		dragController.dragListeners.add(this);
		dragController.dragListeners.add(quickPageTarget);

		dragController.dropTargets.add(quickPageTarget);
		quickPageTarget.setLauncher(launcher);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		dragTargetBar = findViewById(R.id.drag_target_bar);
		quickPageTarget = (QuickPageDropTarget) dragTargetBar
				.findViewById(R.id.quickpage_target_text);
		quickPageTarget.setDropTargetBar(this);

		// The bar starts invisible so that the first show fades it from 0 to 1.
		dragTargetBar.setAlpha(0);

		alphaAnimator = AnimatorHelper.ofFloat(dragTargetBar, "alpha",
				new float[] { 0f, 1f });
		alphaAnimator.setInterpolator(interpolator);
		alphaAnimator.setDuration(200);
		alphaAnimator.addListener(new DragTargetBarListener(this,
				dragTargetBar));
	}

	@Override
	public final void hide() {
		dragTargetBar.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		// reverse runs the same animator from its current alpha back to 0, so a hide during a
		// fade-in turns around midway.
		alphaAnimator.reverse();
	}

	@Override
	public final void show(DragObject dragObj, Object ignored) {
		dragTargetBar.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		alphaAnimator.start();
	}

	@Override
	public final void suppressNextHide() {
		suppressHide = true;
	}

	@Override
	public final void hideUnlessSuppressed() {
		if (!suppressHide) {
			dragTargetBar.setLayerType(View.LAYER_TYPE_HARDWARE, null);
			alphaAnimator.reverse();
		} else {
			suppressHide = false;
		}
	}

}
