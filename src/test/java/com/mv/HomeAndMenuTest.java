/*
 * Checks navigation from the home screen and the options menu shared by the five main screens. The
 * first test clicks each home tile on a fresh HomeScreen and expects the matching screen to start
 * and the home screen to finish; it then checks that Back raises a confirmation instead of
 * closing. The second test builds each screen in turn with a user logged in, waits for its
 * loading, and checks that the menu disables only the item at that screen's own index and that a
 * menu item starts another screen.
 */
package com.mv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.AdapterView;

import com.mv.Activity.Loginpage;
import com.mv.books.BookMainActivity;
import com.mv.home.HomeScreen;
import com.mv.library.LibraryActivity;
import com.mv.mag.MagMainActivity;
import com.mv.periyarapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class HomeAndMenuTest extends AppTest {

	/** Each tile opens its screen; Back asks before closing. */
	@Test
	public void homeTilesOpenTheirScreensAndBackAsks() {
		// tiles and screens are parallel arrays: the tile at index i must start the screen at
		// index i.
		int[] tiles = { R.id.linear_books, R.id.linear_magazine, R.id.linear_library, R.id.linear_info };
		Class<?>[] screens = { BookMainActivity.class, MagMainActivity.class, LibraryActivity.class, Loginpage.class };
		for (int i = 0; i < tiles.length; i++) {
			// A fresh home screen is built for each tile, because each click finishes the previous
			// one.
			HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
			home.findViewById(tiles[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
			assertTrue(home.isFinishing());
		}
		HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
		// Calling onKeyDown directly returns true when the key is consumed, which here opens the
		// confirmation instead of closing.
		assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(ask.isShowing());
		assertTrue(texts(ask.getWindow().getDecorView()).contains("Are you sure want to close the Periyar application?"));
		assertFalse(home.isFinishing());
		// A full press while the confirmation is showing still leaves the home screen running.
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)); // a press and release
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(home.isFinishing());
	}

	/** Each screen disables its own item; the items open the other screens. */
	@Test
	public void eachScreenDisablesItsOwnMenuItemAndItemsOpenScreens() {
		loggedIn();
		// The order matters: a screen's index is the menu position it must disable. For example,
		// BookMainActivity at index 1 expects item 1 to be disabled and items 0, 2, 3 and 4 to be
		// enabled.
		Class<?>[] screens = { HomeScreen.class, BookMainActivity.class, MagMainActivity.class, LibraryActivity.class, Loginpage.class };
		for (int screenIndex = 0; screenIndex < screens.length; screenIndex++) {
			int own = screenIndex;
			Activity screen = Robolectric.buildActivity((Class<? extends Activity>) screens[own]).setup().get();
			// the screens share one database connection: let each finish loading before the next
			AdapterView<?> grid = screen.findViewById(own == 1 ? R.id.bookContent : R.id.IssueView);
			waitFor(() -> (grid == null || grid.getAdapter() != null)
					&& (own != 3 || !ShadowDialog.getLatestDialog().isShowing()));
			// Prepare follows create, in the framework's order, so enabled states set in either
			// step are seen.
			RoboMenu menu = new RoboMenu(screen);
			screen.onCreateOptionsMenu(menu);
			screen.onPrepareOptionsMenu(menu);
			for (int i = 0; i < 5; i++)
				assertEquals(screens[own].getSimpleName() + " item " + i, i != own, menu.getItem(i).isEnabled());
			// On Loginpage (index 4) the info item is its own and disabled, so the library item is
			// clicked instead.
			int other = own == 4 ? R.id.library : R.id.info;
			shadowOf(screen).clickMenuItem(other);
			assertEquals((own == 4 ? LibraryActivity.class : Loginpage.class).getName(),
					shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
