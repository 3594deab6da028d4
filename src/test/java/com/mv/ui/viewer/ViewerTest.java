package com.mv.ui.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.mv.AppTest;
import com.mv.pdf.StartPDFActivity;
import com.mv.ui.viewer.views.PageViewZoomControls;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ViewerTest extends AppTest {

	static void touch(View view, int action, float x) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 10, 0));
	}

	static void tap(View view) {
		touch(view, MotionEvent.ACTION_DOWN, 10);
		touch(view, MotionEvent.ACTION_UP, 10);
	}

	/** Two pages laid out, the zoom controls toggled by a tap, and the zoom rolled. */
	@Test
	public void pagesZoomAndControls() {
		StartPDFActivity.mPdfFilepath = new File("stubs/content/book.pdf").getAbsoluteFile(); // two pages, 300 x 400
		ViewerActivity viewer = next(Robolectric.buildActivity(StartPDFActivity.class).setup().get(), ViewerActivity.class);
		ViewerActivityController ctrl = viewer.getController();
		View pages = (View) ctrl.getView();
		assertEquals(2, ctrl.pages.size());
		int width = pages.getWidth(), height = pages.getHeight();
		assertTrue(width > 0);
		float pageHeight = 400f * width / 300;
		Rect limits = ctrl.getScrollLimits();
		assertEquals(0, limits.width());
		assertEquals((int) (2 * (pageHeight + ViewerActivityController.PAGE_GAP)) - height, limits.height());

		View controls = ((ViewGroup) pages.getParent()).getChildAt(1);
		assertTrue(controls instanceof PageViewZoomControls);
		assertEquals(View.GONE, controls.getVisibility());
		tap(pages);
		assertEquals(View.VISIBLE, controls.getVisibility());

		controls.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(48, View.MeasureSpec.EXACTLY));
		controls.layout(0, 0, width, 48);
		View roll = ((ViewGroup) controls).getChildAt(0);
		touch(roll, MotionEvent.ACTION_DOWN, 0);
		touch(roll, MotionEvent.ACTION_MOVE, roll.getWidth() / 2f);
		touch(roll, MotionEvent.ACTION_UP, roll.getWidth() / 2f);
		assertEquals(2.0f, ctrl.getZoomModel().getZoom(), 0.01f);
		Rect zoomed = ctrl.getScrollLimits();
		assertEquals(width, zoomed.width());
		assertEquals((int) (2 * (2 * pageHeight + ViewerActivityController.PAGE_GAP)) - height, zoomed.height());

		pages.scrollTo(10000, 10000);
		assertEquals(zoomed.right, pages.getScrollX());
		assertEquals(zoomed.bottom, pages.getScrollY());

		tap(pages);
		assertEquals(View.GONE, controls.getVisibility());
	}
}
