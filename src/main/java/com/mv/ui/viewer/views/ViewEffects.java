/*
 * Shows or hides a view with a 500 ms vertical slide whose distance is the view's width, and sets
 * the new visibility right away instead of waiting for the animation to end.
 */
package com.mv.ui.viewer.views;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class ViewEffects {

	public static void toggleControls(View ctrls) {
		if (ctrls.getVisibility() == View.VISIBLE)
			fade(ctrls, View.GONE, 0, ctrls.getWidth());
		else
			fade(ctrls, View.VISIBLE, ctrls.getWidth(), 0);
	}

	private static void fade(View ctrls, int vis, float start, float end) {
		Animation a = new TranslateAnimation(0, 0, start, end);
		a.setDuration(500);
		ctrls.startAnimation(a);
		ctrls.setVisibility(vis);
	}

}
