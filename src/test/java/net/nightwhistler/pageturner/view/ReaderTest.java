package net.nightwhistler.pageturner.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.mv.AppTest;
import com.mv.periyarapp.R;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import net.nightwhistler.pageturner.activity.Menuinfo;
import net.nightwhistler.pageturner.activity.ReadingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class ReaderTest extends AppTest {

	static void put(ZipOutputStream zip, String name, String text) throws Exception {
		zip.putNextEntry(new ZipEntry(name));
		zip.write(text.getBytes("UTF-8"));
		zip.closeEntry();
	}

	static void tap(BookView view, float x) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 10, 0));
	}

	/** a two-chapter EPUB whose first chapter takes several pages */
	static File epub() throws Exception {
		File file = File.createTempFile("book", ".epub");
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
			put(zip, "mimetype", "application/epub+zip");
			put(zip, "META-INF/container.xml", "<?xml version=\"1.0\"?><container version=\"1.0\" xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\"><rootfiles><rootfile full-path=\"content.opf\" media-type=\"application/oebps-package+xml\"/></rootfiles></container>");
			put(zip, "content.opf", "<?xml version=\"1.0\"?><package xmlns=\"http://www.idpf.org/2007/opf\" version=\"2.0\" unique-identifier=\"id\"><metadata xmlns:dc=\"http://purl.org/dc/elements/1.1/\"><dc:title>Test Book</dc:title><dc:identifier id=\"id\">t1</dc:identifier></metadata>"
					+ "<manifest><item id=\"ncx\" href=\"toc.ncx\" media-type=\"application/x-dtbncx+xml\"/><item id=\"c1\" href=\"c1.html\" media-type=\"application/xhtml+xml\"/><item id=\"c2\" href=\"c2.html\" media-type=\"application/xhtml+xml\"/></manifest>"
					+ "<spine toc=\"ncx\"><itemref idref=\"c1\"/><itemref idref=\"c2\"/></spine></package>");
			put(zip, "toc.ncx", "<?xml version=\"1.0\"?><ncx xmlns=\"http://www.daisy.org/z3986/2005/ncx/\" version=\"2005-1\"><navMap>"
					+ "<navPoint id=\"n1\" playOrder=\"1\"><navLabel><text>First Chapter</text></navLabel><content src=\"c1.html\"/></navPoint>"
					+ "<navPoint id=\"n2\" playOrder=\"2\"><navLabel><text>Second Chapter</text></navLabel><content src=\"c2.html\"/></navPoint></navMap></ncx>");
			put(zip, "c1.html", "<html><head><title>c1</title></head><body><p>Opening words.</p>" + "<p>A line of the first chapter.</p>".repeat(80) + "</body></html>");
			put(zip, "c2.html", "<html><body><p>Second chapter begins here.</p></body></html>");
		}
		return file;
	}

	/** Title and text, paging, the contents and the info screen from the menu. */
	@Test
	public void readsPagesContentsAndMenu() throws Exception {
		ReadingActivity.content_Name_Title = "Test Book";
		ReadingActivity reader = Robolectric.buildActivity(ReadingActivity.class,
				new Intent().setData(Uri.parse(epub().getAbsolutePath()))).setup().get();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("Test Book", ((TextView) reader.findViewById(R.id.myTitleBarTextView)).getText().toString());
		BookView book = reader.findViewById(R.id.bookView);
		TextView page = book.getInnerView();
		String first = page.getText().toString();
		assertTrue(first.startsWith("Opening words."));
		assertTrue(book.strategy.isAtStart());
		assertFalse(book.strategy.isAtEnd());

		tap(book, book.getWidth() * 0.75f); // the right half turns forward
		assertFalse(page.getText().toString().startsWith("Opening words."));
		tap(book, book.getWidth() * 0.25f); // the left half turns back
		assertEquals(first, page.getText().toString());
		while (!book.strategy.isAtEnd())
			book.pageDown();
		assertTrue(page.getText().toString().contains("Second chapter begins here."));

		shadowOf(reader).clickMenuItem(R.id.show_toc);
		ListView contents = ShadowDialog.getLatestDialog().findViewById(R.id.list);
		assertEquals(2, contents.getAdapter().getCount());
		assertEquals("Second Chapter", ((TextView) contents.getAdapter().getView(1, null, contents).findViewById(R.id.toc)).getText().toString());
		shadowOf(contents).performItemClick(1);
		assertTrue(page.getText().toString().contains("Second chapter begins here."));
		assertFalse(book.strategy.isAtStart());

		shadowOf(reader).clickMenuItem(R.id.info);
		assertEquals(Menuinfo.class.getName(), shadowOf(reader).getNextStartedActivity().getComponent().getClassName());
	}

	/** A file that is not an EPUB shows the corrupt-file alert. */
	@Test
	public void notAnEpubShowsTheCorruptFileAlert() throws Exception {
		File file = File.createTempFile("book", ".epub");
		Files.write(file.toPath(), "this is not an epub".getBytes("UTF-8"));
		ReadingActivity reader = Robolectric.buildActivity(ReadingActivity.class, new Intent().setData(Uri.parse(file.getAbsolutePath()))).setup().get();
		assertTrue(texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).contains(reader.getString(R.string.t_file_crpt_msg)));
	}
}
