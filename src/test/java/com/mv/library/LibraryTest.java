/*
 * Checks the library screen, which lists downloaded books and magazine issues in a ViewPager with
 * one tab per category. Each test lays down a download's files with downloaded and writes matching
 * records through MagazineDBAdapter. It then builds LibraryActivity with open and reaches the
 * current tab's grid through tab, which waits until the pager has an adapter and a page. Tests
 * click cells, switch between edit mode and book or magazine mode, and check what StartPDFActivity
 * was given or what is left on disk and in the database.
 */
package com.mv.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import com.mv.AppTest;
import com.mv.config.MagURLConfig;
import com.mv.pdf.StartPDFActivity;
import com.mv.periyarapp.R;
import com.mv.webservice.MagazineDBAdapter;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class LibraryTest extends AppTest {

	/**
	 * Set by open.
	 */
	LibraryActivity library;

	/** the files and the record that a finished download leaves */
	static void downloaded(String root, int id) throws Exception {
		// The files go in a folder named by the id, named content_<id>.pdf and .jpg; for example,
		// id 101 gives 101/content_101.pdf. Files.copy throws if the target exists, which device()
		// prevents by wiping the root before each test.
		File folder = new File(root, String.valueOf(id));
		folder.mkdirs();
		Files.copy(Paths.get("stubs/content/book.pdf"), new File(folder, "content_" + id + ".pdf").toPath());
		Files.copy(Paths.get("stubs/content/cover.jpg"), new File(folder, "content_" + id + ".jpg").toPath());
	}

	/**
	 * The grid is found by id within the pager, so it is the page currently attached, and it is
	 * looked up again after each reload.
	 */
	GridView tab() {
		ViewPager pager = library.findViewById(R.id.indicator);
		waitFor(() -> pager.getAdapter() != null && pager.findViewById(R.id.down_issue_view) != null);
		return pager.findViewById(R.id.down_issue_view);
	}

	void open() {
		library = Robolectric.buildActivity(LibraryActivity.class).setup().get();
	}

	/** A downloaded book under its category's tab opens; edit mode asks, then deletes it. */
	@Test
	public void downloadedBookOpensAndIsDeletedInEditMode() throws Exception {
		downloaded(MagURLConfig.ROOTSUBFOLDER_BOOKS, 101);
		MagazineDBAdapter db = new MagazineDBAdapter(org.robolectric.RuntimeEnvironment.getApplication());
		// Two records are written, but only book 101 has files on disk.
		db.insertdownloadBookDetail(1, "Novels", 101, "2013-01-01", ".pdf", "Novel 1");
		db.insertdownloadBookDetail(1, "Novels", 102, "2013-01-02", ".pdf", "Novel 2");
		db.insertBooksFileds(101, "Novel 1", ".pdf", "A. Writer", 1, "0", "", "Y", "", "", "", "", "0", "", "N", ""); // the catalogue synced
		open();
		GridView grid = tab();
		assertEquals("Novels", ((ViewPager) library.findViewById(R.id.indicator)).getAdapter().getPageTitle(0));
		assertEquals(2, grid.getAdapter().getCount());
		// newest first: Novel 2, whose file is gone, so its cell removes its record
		assertEquals(1, LibraryDataLoader.getDownloadBookIssueLst(1, db).length);

		// With newest first, position 1 is Novel 1, the one with a file.
		shadowOf(grid).performItemClick(1);
		assertEquals(StartPDFActivity.class.getName(), shadowOf(library).getNextStartedActivity().getComponent().getClassName());
		assertTrue(StartPDFActivity.mPdfFilepath.getPath().endsWith("101/content_101.pdf"));

		// Edit mode reloads the tab, so the grid is fetched again.
		library.findViewById(R.id.edit_books).performClick();
		grid = tab();
		shadowOf(grid).performItemClick(0);
		// The positive button confirms the delete.
		ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
		// Once the last book is gone, the empty screen shows.
		waitFor(() -> library.findViewById(R.id.empty_screen).getVisibility() == View.VISIBLE);
		assertFalse(new File(MagURLConfig.ROOTSUBFOLDER_BOOKS, "101/content_101.pdf").exists());
		assertEquals(0, LibraryDataLoader.getDownloadBookLst(db).length);
	}

	/** The first switch of mode lets the pager go of the old tabs until the new mode is loaded. */
	@Test
	public void modeToggleLetsThePagerGoUntilTheOtherModeLoads() throws Exception {
		downloaded(MagURLConfig.ROOTSUBFOLDER_BOOKS, 101);
		new MagazineDBAdapter(org.robolectric.RuntimeEnvironment.getApplication())
				.insertdownloadBookDetail(1, "Novels", 101, "2013-01-01", ".pdf", "Novel 1");
		// Clearing the static magazine data makes the mode switch load it anew.
		LibraryActivity.MagInfo = null; // as in a new run of the app
		open();
		ViewPager pager = library.findViewById(R.id.indicator);
		tab();
		// Switches to magazine mode while there are no magazine downloads.
		library.findViewById(R.id.btn_book_mode).performClick();
		// a layout pass while the magazines load
		pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		// Reaching the empty screen shows that the layout pass during loading completed without
		// throwing.
		waitFor(() -> library.findViewById(R.id.empty_screen).getVisibility() == View.VISIBLE);
	}

	/** The mode toggle shows the downloaded magazine issues, which open. */
	@Test
	public void magazineModeShowsAndOpensIssues() throws Exception {
		downloaded(MagURLConfig.ROOTSUBFOLDER_MAG, 1001);
		new MagazineDBAdapter(org.robolectric.RuntimeEnvironment.getApplication())
				.insertMagDownloadDetail(1, "Monthly", "January", 1001, "2013-01-01", ".pdf");
		open();
		// The library opens in book mode with no books, so the empty screen shows first.
		waitFor(() -> library.findViewById(R.id.empty_screen).getVisibility() == View.VISIBLE);
		// The toggle switches to magazines, whose single issue then fills one tab.
		library.findViewById(R.id.btn_book_mode).performClick();
		GridView grid = tab();
		assertEquals("Monthly", ((ViewPager) library.findViewById(R.id.indicator)).getAdapter().getPageTitle(0));
		assertEquals(1, grid.getAdapter().getCount());
		shadowOf(grid).performItemClick(0);
		assertEquals(StartPDFActivity.class.getName(), shadowOf(library).getNextStartedActivity().getComponent().getClassName());
		assertTrue(StartPDFActivity.mPdfFilepath.getPath().endsWith("1001/content_1001.pdf"));
	}
}
