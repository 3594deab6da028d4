/*
 * A horizontal, bottom-aligned bar holding a single ZoomRoll for the given zoom model, wrapped by
 * LayoutUtils.fillInParent; it starts GONE, so it must be made visible before it shows.
 */
package com.mv.ui.viewer.views;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.mv.core.models.ZoomModel;
import com.mv.emdev.utils.LayoutUtils;

public class PageViewZoomControls extends LinearLayout {

	/**
	 * Constructor
	 */
	public PageViewZoomControls(Context context, ZoomModel zoomModel) {
		super(context);
		setVisibility(View.GONE);
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.BOTTOM);
		addView(LayoutUtils.fillInParent(this, new ZoomRoll(context, zoomModel)));
	}

	// touches are left to the child views
	@Override
	public boolean onTouchEvent(MotionEvent event) { return false; }

}
