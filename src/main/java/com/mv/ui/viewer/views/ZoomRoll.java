/*
 * A zoom control drawn as a horizontal roll: a drag sideways changes the ZoomModel, and tick marks
 * shift with the zoom so the roll seems to turn. It redraws after each move.
 */
package com.mv.ui.viewer.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.mv.core.models.ZoomModel;
import com.mv.periyarapp.R;

/**
 * A roll that is dragged sideways to zoom: a drag over the roll's whole width changes the zoom
 * by 2.
 */
public class ZoomRoll extends View {

	final ZoomModel zoomModel;
	private final Bitmap left, right, center, serifs;
	private float lastX;

	public ZoomRoll(Context context, ZoomModel zoomModel) {
		super(context);
		this.zoomModel = zoomModel;
		left = BitmapFactory.decodeResource(getResources(), R.drawable.components_zoomroll_left);
		right = BitmapFactory.decodeResource(getResources(), R.drawable.components_zoomroll_right);
		center = BitmapFactory.decodeResource(getResources(), R.drawable.components_zoomroll_center);
		serifs = BitmapFactory.decodeResource(getResources(), R.drawable.components_zoomroll_serifs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The end caps are square, each as wide as the view is tall, and the center image
		// stretches between them.
		int w = getWidth(), h = getHeight(), edge = h;
		canvas.drawBitmap(center, null, new Rect(edge, 0, w - edge, h), null);
		// the serifs roll with the zoom
		int step = Math.max(1, h / 2), shift = (int) (zoomModel.getZoom() * w / 2) % step;
		for (int x = edge + shift; x < w - edge; x += step)
			canvas.drawBitmap(serifs, null, new Rect(x, h / 4, x + 2, h * 3 / 4), null);
		// The caps are drawn last so they cover any tick that reaches the edges.
		canvas.drawBitmap(left, null, new Rect(0, 0, edge, h), null);
		canvas.drawBitmap(right, null, new Rect(w - edge, 0, w, h), null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The press position becomes the base for the first move.
			lastX = event.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			// With a width of 400, a 100-pixel drag to the right adds 2 × 100 / 400 = 0.5. lastX
			// is updated after each move, so each step adds only its own delta. The Math.max guard
			// keeps the division valid when the width is 0.
			zoomModel.setZoom(zoomModel.getZoom() + 2.0f * (event.getX() - lastX) / Math.max(1, getWidth()));
			lastX = event.getX();
			invalidate();
			break;
		}
		// Returning true for every event keeps the move events coming after the down event.
		return true;
	}
}
