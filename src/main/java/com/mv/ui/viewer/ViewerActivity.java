package com.mv.ui.viewer;

import com.mv.emdev.ui.AbstractActionActivity;

public class ViewerActivity extends AbstractActionActivity<ViewerActivity, ViewerActivityController> {

	@Override
	protected ViewerActivityController createController() {
		return new ViewerActivityController(this);
	}
}
