/*
 * Immutable pair passed to drawing code; ViewerActivityController builds one for each draw with a
 * zero origin.
 */
package com.mv.core;

import android.graphics.PointF;

import com.mv.ui.viewer.ViewerActivityController;

/**
 * What a drawing pass of the page view needs: its controller and the origin of the pages.
 */
public class ViewState {

	public final ViewerActivityController ctrl;
	public final PointF viewBase;

	public ViewState(ViewerActivityController ctrl, PointF viewBase) {
		this.ctrl = ctrl;
		this.viewBase = viewBase;
	}
}
