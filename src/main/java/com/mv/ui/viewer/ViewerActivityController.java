package com.mv.ui.viewer;

import android.graphics.Rect;

public class ViewerActivityController {

	final ViewerActivity activity;
	IView view;

	public ViewerActivityController(ViewerActivity activity) {
		this.activity = activity;
	}

	public Rect getScrollLimits() {
		return new Rect();
	}

	public IView getView() {
		return view;
	}
}
