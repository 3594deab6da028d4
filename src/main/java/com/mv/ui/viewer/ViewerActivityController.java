/*
 * Renders every PDF page once into a bitmap, then draws them stacked top to bottom with PAGE_GAP
 * pixels between them. The widest page is scaled to the view's width times the zoom. scale,
 * getScrollLimits and onDraw all use that same scale, so scrolling stops at the last page. A zoom
 * change re-clamps the scroll and redraws; a single tap toggles the zoom controls.
 */
package com.mv.ui.viewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.mv.core.ViewState;
import com.mv.core.models.ZoomModel;
import com.mv.ui.viewer.views.DragMark;
import com.mv.ui.viewer.views.ViewEffects;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Renders the document's pages and lays them out one under the other, as wide as the view times
 * the zoom; the page view scrolls within the limits that this gives.
 */
public class ViewerActivityController implements ZoomModel.ZoomListener {

	/**
	 * The gap is in screen pixels and is not scaled by the zoom.
	 */
	static final int PAGE_GAP = 8;

	final ZoomModel zoomModel = new ZoomModel();
	/**
	 * Pages are kept at their natural size, and scaling happens only when they are drawn.
	 */
	final List<Bitmap> pages = new ArrayList<Bitmap>();
	PagesView view;
	View zoomControls;

	public ViewerActivityController() {
		zoomModel.addListener(this);
	}

	View createView(Context context) {
		view = new PagesView(context);
		return view;
	}

	public ZoomModel getZoomModel() {
		return zoomModel;
	}

	void setZoomControls(View zoomControls) {
		this.zoomControls = zoomControls;
	}

	/** renders every page of the file at its own size */
	void open(Uri uri) {
		try {
			ParcelFileDescriptor input = ParcelFileDescriptor.open(new File(uri.getPath()), ParcelFileDescriptor.MODE_READ_ONLY);
			PdfRenderer renderer = new PdfRenderer(input);
			for (int i = 0; i < renderer.getPageCount(); i++) {
				PdfRenderer.Page page = renderer.openPage(i);
				Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
				// Each page starts as a white bitmap so its unpainted areas show white.
				bitmap.eraseColor(Color.WHITE);
				page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
				page.close();
				pages.add(bitmap);
			}
			renderer.close();
			input.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		view.invalidate();
	}

	/** how many pixels a page point takes at the current zoom */
	float scale() {
		// Starting at 1 keeps the division valid when no pages loaded; the scale is then just
		// width times zoom.
		int widest = 1;
		for (Bitmap page : pages)
			widest = Math.max(widest, page.getWidth());
		// For example, a 1080-pixel view at zoom 2 with a widest page of 540 gives a scale of 4.
		return view.getWidth() * zoomModel.getZoom() / widest;
	}

	public Rect getScrollLimits() {
		// The height is summed the same way onDraw steps down the pages, so the bottom limit meets
		// the end of the last page.
		float scale = scale(), height = 0;
		for (Bitmap page : pages)
			height += page.getHeight() * scale + PAGE_GAP;
		// At zoom 2 in a 1080-pixel view, the right limit is 2160 - 1080 = 1080. At zoom 1, or
		// when the content is shorter than the view, the limit is 0.
		return new Rect(0, 0, Math.max(0, (int) (view.getWidth() * zoomModel.getZoom()) - view.getWidth()),
				Math.max(0, (int) height - view.getHeight()));
	}

	public IView getView() {
		return view;
	}

	@Override
	public void zoomChanged(float zoom) {
		// scrollBy(0, 0) passes through the clamping scrollTo, which pulls the scroll back inside
		// the new limits after zooming out.
		view.scrollBy(0, 0);
		view.invalidate();
	}

	class PagesView extends View implements IView {

		final GestureDetector gestures;

		PagesView(Context context) {
			super(context);
			gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
				@Override
				public boolean onDown(MotionEvent e) {
					// Returning true on down is what lets the detector receive the scroll and tap
					// events that follow.
					return true;
				}

				@Override
				public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
					scrollBy((int) distanceX, (int) distanceY);
					return true;
				}

				@Override
				public boolean onSingleTapUp(MotionEvent e) {
					ViewEffects.toggleControls(zoomControls);
					return true;
				}
			});
		}

		/** keeps the scroll within the limits */
		@Override
		public void scrollTo(int x, int y) {
			// Each scroll, whether from a drag or from a zoom change, is clamped to 0..right and
			// 0..bottom.
			Rect limits = getScrollLimits();
			super.scrollTo(Math.max(limits.left, Math.min(limits.right, x)), Math.max(limits.top, Math.min(limits.bottom, y)));
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			return gestures.onTouchEvent(event);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			float scale = scale(), top = 0;
			for (Bitmap page : pages) {
				// View drawing already shifts the canvas by the scroll offset, so pages are placed
				// in content coordinates starting at 0.
				canvas.drawBitmap(page, null, new Rect(0, (int) top, (int) (page.getWidth() * scale),
						(int) (top + page.getHeight() * scale)), null);
				top += page.getHeight() * scale + PAGE_GAP;
			}
			DragMark.draw(canvas, new ViewState(ViewerActivityController.this, new PointF()));
		}
	}
}
