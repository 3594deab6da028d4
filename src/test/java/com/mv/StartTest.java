/*
 * Runs the launcher SplashScreen and follows its hand-off to BookMainActivity. It checks that the
 * synced catalogue shows the first category with eleven cells, and that the books of a stored user
 * whose password has reserved URL characters are synced at start.
 */
package com.mv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.TextView;

import com.mv.books.BookDataLoader;
import com.mv.books.BookMainActivity;
import com.mv.periyarapp.R;
import com.mv.splashscreen.SplashScreen;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTest {

	/** The launcher activity syncs, then hands over to the book screen. */
	@Test
	public void splashHandsOverToTheBookScreen() {
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		// The books folder already exists right after setup, before the hand-off.
		assertTrue(new java.io.File(com.mv.config.MagURLConfig.ROOTSUBFOLDER_BOOKS).isDirectory());
		BookMainActivity books = next(splash, BookMainActivity.class);
		GridView grid = books.findViewById(R.id.bookContent);
		waitFor(() -> grid.getAdapter() != null);
		// Prints the reached screen and its texts to the test output for diagnosis; it asserts
		// nothing.
		System.out.println("Activity reached: " + books.getClass().getName() + "\n" + texts(books.getWindow().getDecorView()));
		assertEquals("Novels", ((TextView) books.findViewById(R.id.mag_Page_Title1)).getText().toString());
		// Eleven cells: ten books of the first page plus the LoadMore cell, as BooksTest shows.
		assertEquals(11, grid.getAdapter().getCount());
	}

	/** The start syncs the stored user's books, whose password has characters that URLs reserve. */
	@Test
	public void splashSyncsTheStoredUsersBooks() {
		writerLoggedIn();
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		next(splash, BookMainActivity.class);
		assertEquals("Y", BookDataLoader.getBookselectedItem(101).getDownloadable()); // a free book
	}
}
