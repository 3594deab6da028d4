/*
 * Builds the viewer screen in a fixed order: the controller's page view, then the zoom controls
 * along the bottom, then the layout, and only then the file is opened. The PDF path comes from the
 * intent's data URI.
 */
package com.mv.ui.viewer;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mv.emdev.ui.AbstractActionActivity;
import com.mv.ui.viewer.views.PageViewZoomControls;

/**
 * Shows the pages of the PDF file given as the intent's data, with the zoom controls over them.
 */
public class ViewerActivity extends AbstractActionActivity<ViewerActivity, ViewerActivityController> {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The superclass has already created the controller at this point, so getController is
		// non-null from here on.
		super.onCreate(savedInstanceState);
		FrameLayout frame = new FrameLayout(this);
		frame.addView(getController().createView(this));
		PageViewZoomControls zoomControls = new PageViewZoomControls(this, getController().getZoomModel());
		// The bar is 48 dp tall, for example 96 pixels at density 2.
		frame.addView(zoomControls, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				(int) (48 * getResources().getDisplayMetrics().density), Gravity.BOTTOM));
		getController().setZoomControls(zoomControls);
		setContentView(frame);
		// Opening comes last so that the view and the zoom controls exist when the pages are added
		// and the view is redrawn.
		getController().open(getIntent().getData());
	}

	@Override
	protected ViewerActivityController createController() {
		return new ViewerActivityController();
	}
}
