/*
 * Paints a cached drag-handle bitmap in the bottom-right corner of the visible area whenever the
 * controller reports any scroll range; the bitmap is decoded once, on the first draw, and reused
 * afterwards.
 */
package com.mv.ui.viewer.views;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.mv.core.ViewState;
import com.mv.pdf.Fublish;
import com.mv.periyarapp.R;
import com.mv.ui.viewer.IView;

public class DragMark {
	private static final Paint PAINT = new Paint(
			Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG | Paint.ANTI_ALIAS_FLAG);
	private static Bitmap	dragBitmap;

	/**
	 * drawing functions
	 */
	public static synchronized void draw(Canvas canvas, ViewState viewState) {
		if (dragBitmap == null)
			dragBitmap = BitmapFactory.decodeResource(Fublish.context.getResources(), R.drawable.components_curler_drag);
		Rect scrollLimits = viewState.ctrl.getScrollLimits();
		// A sum of zero or less means there is no scroll range, so nothing is drawn.
		if (scrollLimits.width() + scrollLimits.height() > 0) {
			IView view = viewState.ctrl.getView();
			// Subtracting viewBase maps the scrolled viewport into canvas coordinates; the bitmap
			// size plus one pixel keeps the image inside the edges.
			float left = view.getScrollX() - viewState.viewBase.x + view.getWidth() - dragBitmap.getWidth() - 1.0F;
			float top = view.getScrollY() - viewState.viewBase.y + view.getHeight() - dragBitmap.getHeight() - 1.0F;
			// paint
			canvas.drawBitmap(dragBitmap, left, top, PAINT);
		}
	}
}
