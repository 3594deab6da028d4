package com.mv.ui.viewer.views;

import android.content.Context;
import android.view.View;

import com.mv.core.models.ZoomModel;

public class ZoomRoll extends View {

	final ZoomModel zoomModel;

	public ZoomRoll(Context context, ZoomModel zoomModel) {
		super(context);
		this.zoomModel = zoomModel;
	}
}
