/*
 * Layout helper that returns the same view it was given, so the call can sit inside an addView
 * call.
 */
package com.mv.emdev.utils;

import android.view.View;
import android.view.ViewGroup;

public class LayoutUtils {

	/** gives the view layout params that fill the whole of its parent */
	public static <T extends View> T fillInParent(ViewGroup parent, T view) {
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		return view;
	}

}
