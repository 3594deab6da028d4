/*
 * A GridView that, once expanded, measures itself to the full height of its rows and hands
 * scrollTo calls to its enclosing ScrollView, if one is set, so that the outer view does the
 * scrolling.
 */
package com.mv.mag.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.ScrollView;

/**
 * A grid that, once expanded, takes the full height of all its rows so that the ScrollView around
 * it does the scrolling.
 */
public class GrowingGridView extends GridView {

	/**
	 * Grids that are not expanded measure and scroll like a plain GridView.
	 */
	boolean expanded = false;
	ScrollView scrollView;

	public GrowingGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
		// requestLayout is needed so the new height rule takes effect on the next measure pass.
		requestLayout();
	}

	public void setScrollView(ScrollView scrollView) {
		this.scrollView = scrollView;
	}

	/** once a ScrollView holds the grid, it is the ScrollView that scrolls */
	@Override
	public void scrollTo(int x, int y) {
		if (scrollView != null)
			scrollView.scrollTo(x, y);
		else
			super.scrollTo(x, y);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (expanded) {
			// A measure spec keeps its mode in the top two bits, so the size is shifted right by 2
			// to fit the remaining bits. AT_MOST with this huge size lets the grid report the
			// height of all its rows.
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
