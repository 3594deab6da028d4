/*
 * Stand-in for android.graphics.pdf.PdfRenderer, which the host (Robolectric) can't run; it is
 * registered for Robolectric runs only, in src/test/resources/robolectric.properties. It reads the
 * page count and each page's MediaBox from the file; ShadowPdfRendererPage renders pages blank.
 */
package com.mv.stubs;

import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {

	private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?!s)(.*?)endobj", Pattern.DOTALL);
	private static final Pattern MEDIA_BOX = Pattern.compile("/MediaBox\\s*\\[\\s*([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s*\\]");

	@RealObject
	PdfRenderer realRenderer;
	/** width and height of each page, in points */
	final List<int[]> pageSizes = new ArrayList<int[]>();

	@Implementation
	protected void __constructor__(ParcelFileDescriptor input) throws IOException {
		FileInputStream in = new FileInputStream(input.getFileDescriptor());
		String pdf = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
		if (!pdf.startsWith("%PDF"))
			throw new IOException("not a PDF file");
		Matcher page = PAGE.matcher(pdf);
		while (page.find()) {
			Matcher box = MEDIA_BOX.matcher(page.group(1));
			pageSizes.add(box.find()
					? new int[] { (int) (Float.parseFloat(box.group(3)) - Float.parseFloat(box.group(1))),
							(int) (Float.parseFloat(box.group(4)) - Float.parseFloat(box.group(2))) }
					: new int[] { 612, 792 });
		}
	}

	@Implementation
	protected int getPageCount() {
		return pageSizes.size();
	}

	@Implementation
	protected PdfRenderer.Page openPage(int index) {
		return ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
				ClassParameter.from(PdfRenderer.class, realRenderer), ClassParameter.from(int.class, index));
	}

	@Implementation
	protected void close() {
	}
}
