/*
 * Read access to the page view's scroll offset and size, which PagesView provides.
 */
package com.mv.ui.viewer;

/**
 * The view that shows the document's pages.
 */
public interface IView {

	int getScrollX();

	int getScrollY();

	int getWidth();

	int getHeight();
}
