/*
 * Stand-in for android.graphics.pdf.PdfRenderer.Page (see ShadowPdfRenderer): a page of the size
 * that the file gives, rendered blank.
 */
package com.mv.stubs;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

@Implements(PdfRenderer.Page.class)
public class ShadowPdfRendererPage {

	int width, height;

	@Implementation
	protected void __constructor__(PdfRenderer renderer, int index) {
		int[] size = ((ShadowPdfRenderer) Shadow.extract(renderer)).pageSizes.get(index);
		width = size[0];
		height = size[1];
	}

	@Implementation
	protected int getWidth() {
		return width;
	}

	@Implementation
	protected int getHeight() {
		return height;
	}

	@Implementation
	protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {
		destination.eraseColor(Color.WHITE);
	}

	@Implementation
	protected void close() {
	}
}
