/*
 * Exercises the book catalogue screen and the book detail screen against the PublisherServer's
 * catalogue: browsing categories, paging with Load More, refresh, downloads, previews, reading and
 * the publisher message. BookMainActivity and UIAndDataLoader keep the category index and paging
 * counters in static fields, so firstCategory resets them and every test starts from the first
 * category. open builds the screen and waits for its grid adapter, and detail clicks a cover and
 * builds the detail activity that the click starts. The download tests then wait on the action
 * button's text, which turns to Read Now once the download completes.
 */
package com.mv.books;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.mv.AppTest;
import com.mv.Activity.UIAndDataLoader;
import com.mv.bookcontent.BookContentDetailActivity;
import com.mv.config.MagURLConfig;
import com.mv.pdf.StartPDFActivity;
import com.mv.periyarapp.R;
import com.mv.webservice.MagazineDBAdapter;

import android.database.Cursor;
import android.webkit.WebView;

import java.io.File;

import net.nightwhistler.pageturner.activity.ReadingActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class BooksTest extends AppTest {

	/**
	 * Set by open and replaced on each call.
	 */
	BookMainActivity books;
	GridView grid;

	@Before
	public void firstCategory() {
		// These are static, so they outlive any activity and would otherwise carry over from the
		// previous test.
		BookMainActivity.arrayindexSub = 0;
		UIAndDataLoader.offset = 0;
		UIAndDataLoader.bookcountlimit = 0;
	}

	void open() {
		books = Robolectric.buildActivity(BookMainActivity.class).setup().get();
		grid = books.findViewById(R.id.bookContent);
		waitFor(() -> grid.getAdapter() != null);
	}

	String title() {
		return ((TextView) books.findViewById(R.id.mag_Page_Title1)).getText().toString();
	}


	/** The grid, next and previous by button and by swipe, refresh and load more. */
	@Test
	public void browseCategoriesRefreshAndLoadMore() {
		open();
		assertEquals("Novels", title());
		// Position 10 is the LoadMore cell, so the first page holds ten books plus that cell.
		assertEquals(11, grid.getAdapter().getCount());
		reloaded(grid, () -> books.findViewById(R.id.next).performClick());
		assertEquals("Essays", title());
		assertEquals(2, grid.getAdapter().getCount());
		reloaded(grid, () -> books.findViewById(R.id.previous).performClick());
		assertEquals("Novels", title());
		// A drag from x 400 to x 100 with a negative x velocity is a leftward swipe, which moves
		// to the next category; the opposite fling below moves back.
		reloaded(grid, () -> books.onFling(MotionEvent.obtain(0, 0, 0, 400, 100, 0), MotionEvent.obtain(0, 0, 0, 100, 100, 0), -1000, 0));
		assertEquals("Essays", title());
		reloaded(grid, () -> books.onFling(MotionEvent.obtain(0, 0, 0, 100, 100, 0), MotionEvent.obtain(0, 0, 0, 400, 100, 0), 1000, 0));
		assertEquals("Novels", title());

		// Refreshing after logging in syncs with the user's credentials, which makes book 101
		// downloadable.
		loggedIn();
		reloaded(grid, () -> books.findViewById(R.id.btn_Refresh).performClick());
		assertEquals("Y", BookDataLoader.getBookselectedItem(101).getDownloadable());

		GridView g = grid;
		// getView builds cell 10 outside any layout, only to reach its Load More button.
		reloaded(grid, () -> g.getAdapter().getView(10, null, g).findViewById(R.id.loadmore_btn).performClick());
		// The LoadMore cell gives way to the rest of the category: twelve cells, the last one book
		// 112.
		assertEquals(12, grid.getAdapter().getCount());
		assertEquals(112, ((BookInfo) grid.getAdapter().getItem(11)).getContentId());
		// Refresh drops the extra pages and returns to the first page, so the LoadMore cell is
		// back at position 10.
		reloaded(grid, () -> books.findViewById(R.id.btn_Refresh).performClick());
		assertEquals(11, grid.getAdapter().getCount()); // the first page again
		assertEquals(101, ((BookInfo) grid.getAdapter().getItem(0)).getContentId());
		assertEquals("LoadMore", ((BookInfo) grid.getAdapter().getItem(10)).getContentFormat());
	}

	/** With one category there is no other to go to, so neither Previous nor Next shows. */
	@Test
	public void oneCategoryShowsNoPreviousOrNext() {
		open();
		MagazineDBAdapter db = new MagazineDBAdapter(books);
		// The catalogue is replaced with one category holding one book; the screen is then
		// reopened so it loads from that data.
		db.emptyBookMenus();
		db.insertBookCategories(1, "Novels", 1);
		db.insertBooksFileds(101, "Novel 1", ".pdf", "A. Writer", 1, "0", "", "Y", "", "", "", "", "0", "", "N", "");
		open();
		assertEquals("Novels", title());
		assertEquals(View.INVISIBLE, books.findViewById(R.id.previous).getVisibility());
		assertEquals(View.INVISIBLE, books.findViewById(R.id.next).getVisibility());
	}

	BookContentDetailActivity detail(int position) {
		// getView builds an off-screen cell; clicking its cover starts the detail screen, and next
		// builds that screen.
		grid.getAdapter().getView(position, null, grid).findViewById(R.id.Mag_Artical_image).performClick();
		return next(books, BookContentDetailActivity.class);
	}

	String action(BookContentDetailActivity detail) {
		return ((TextView) detail.findViewById(R.id.action_perform_btn_txt)).getText().toString();
	}

	/** A cover opens the detail; a free book downloads, is recorded and opens its reader. */
	@Test
	public void detailDownloadAndReadNow() {
		loggedIn();
		open();
		BookContentDetailActivity detail = detail(0);
		assertEquals("Novel 1", ((TextView) detail.findViewById(R.id.magazinename_txt)).getText().toString());
		assertEquals("Novels", ((TextView) detail.findViewById(R.id.discription_txt)).getText().toString());
		// The detail's own grid shows nine cells for this book.
		assertEquals(9, ((GridView) detail.findViewById(R.id.magazineIssue)).getAdapter().getCount());
		assertEquals("Download", action(detail));

		detail.findViewById(R.id.action_perform_btn).performClick();
		// The download has finished once the action text turns to Read Now.
		waitFor(() -> action(detail).equals("Read Now"));
		File folder = new File(MagURLConfig.ROOTSUBFOLDER_BOOKS, "101");
		assertTrue(new File(folder, "content_101.pdf").exists() && new File(folder, "content_101.jpg").exists());
		// open() gives a connection for the queries below; it is closed at the end of the block.
		MagazineDBAdapter db = new MagazineDBAdapter(detail).open();
		// Queried with category 1; column 1 of the row holds the content id.
		Cursor row = db.selectAllDownloadBook(1);
		assertTrue(row.moveToFirst());
		assertEquals(101, row.getInt(1));
		row.close();
		Cursor category = db.selectAllBookDownloadMagazines();
		assertTrue(category.moveToFirst());
		assertEquals("Novels", category.getString(1));
		category.close();
		db.close();

		// After the download an alert offers to read the book; its positive button starts
		// StartPDFActivity.
		ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
		next(detail, StartPDFActivity.class);
		// mPdfFilepath is static, so it can be read after the viewer is built.
		assertEquals(new File(folder, "content_101.pdf"), StartPDFActivity.mPdfFilepath);
	}

	/** A download the server streams with no length, for a password with reserved characters. */
	@Test
	public void streamedDownloadForAPasswordWithReservedCharacters() {
		writerLoggedIn();
		// With chunked set, the server sends the file without a length, so the download must
		// finish without knowing its size.
		server.chunked = true;
		open();
		BookContentDetailActivity detail = detail(0);
		detail.findViewById(R.id.action_perform_btn).performClick();
		waitFor(() -> action(detail).equals("Read Now"));
		assertTrue(new File(MagURLConfig.ROOTSUBFOLDER_BOOKS, "101/content_101.pdf").exists());
	}

	/** An EPUB book's Read Now opens the EPUB reader with the book's title. */
	@Test
	public void epubReadNowOpensTheReader() {
		loggedIn();
		open();
		// The next category's first book is an EPUB.
		reloaded(grid, () -> books.findViewById(R.id.next).performClick());
		BookContentDetailActivity detail = detail(0);
		detail.findViewById(R.id.action_perform_btn).performClick();
		waitFor(() -> action(detail).equals("Read Now"));
		detail.findViewById(R.id.action_perform_btn).performClick();
		// started with startActivityIfNeeded, which the host does not record: the intent is the result
		Intent reader = shadowOf(detail).getResultIntent();
		// The intent names ReadingActivity as its component.
		assertEquals(ReadingActivity.class.getName(), reader.getComponent().getClassName());
		// content_Name_Title is static and holds the title set before the reader starts.
		assertEquals("Essays on Reason", ReadingActivity.content_Name_Title);
		assertTrue(reader.getData().getPath().endsWith("201/content_201.epub"));
	}

	/** The server refuses a download it may not give, and the screen says so. */
	@Test
	public void refusedDownloadShowsTheFailure() {
		loggedIn();
		open();
		BookContentDetailActivity detail = detail(0);
		// The wrong password is stored only after the detail has opened, so the catalogue and
		// detail load normally and only the download request is refused.
		detail.getSharedPreferences("PeriyarPreferences", 0).edit().putString("setPassword", "wrong").commit();
		detail.findViewById(R.id.action_perform_btn).performClick();
		// The check waits for the failure text itself, since an earlier alert may already be the
		// newest one.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).contains("Download failed"));
		// After the refusal the button still reads Download and no PDF is left on disk.
		assertEquals("Download", action(detail));
		assertTrue(!new File(MagURLConfig.ROOTSUBFOLDER_BOOKS, "101/content_101.pdf").exists());
	}

	/** The preview zip is fetched and the PDF viewer opens on the preview. */
	@Test
	public void previewOpensThePdfViewer() {
		loggedIn();
		open();
		BookContentDetailActivity detail = detail(0);
		detail.findViewById(R.id.latestissuepreview).performClick();
		StartPDFActivity viewer = next(detail, StartPDFActivity.class);
		// PriviewFlag is static and set to "preview" when the viewer opens on a preview.
		assertEquals("preview", StartPDFActivity.PriviewFlag);
		assertTrue(StartPDFActivity.mPdfFilepath.exists());
		assertEquals("preview_content_101.pdf", StartPDFActivity.mPdfFilepath.getName());
	}

	/** A new publisher message shows once. */
	@Test
	public void publisherMessageShowsOnce() {
		open();
		// A new publisher message shows as a dialog after the first load.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		WebView page = ShadowDialog.getLatestDialog().findViewById(R.id.appinfo_faq);
		assertEquals("http://sandbox.publisher.example/message.html", shadowOf(page).getLastLoadedUrl());
		ShadowDialog.getLatestDialog().dismiss();
		// Clearing the record of shown dialogs means any dialog shown after the category switch
		// would appear as non-null.
		ShadowDialog.reset();
		reloaded(grid, () -> books.findViewById(R.id.next).performClick());
		// No dialog after reloading the grid means the message is not shown a second time.
		assertEquals(null, ShadowDialog.getLatestDialog());
	}
}
