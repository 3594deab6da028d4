/*
 * Drives the login and info screen, Loginpage, end to end against the PublisherServer: logging in
 * through its dialog, signing up, the forgot-password page, the info page's link rows, and logging
 * out. Each test builds a fresh Loginpage, either directly or through loginDialog, and keeps it in
 * info so that prefs() reads the same preferences file the app writes. The tests click real views
 * and then inspect the newest dialog or the activity that was started. The @Before step must run
 * before any Loginpage is built, because it gives UIAndDataLoader an activity and a preferences
 * file to work with.
 */
package com.mv.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.mv.AppTest;
import com.mv.books.BookDataLoader;
import com.mv.config.MagURLConfig;
import com.mv.home.HomeScreen;
import com.mv.periyarapp.R;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class AccountsTest extends AppTest {

	/**
	 * The screen under test. Every loginDialog call and every direct build replaces it, and
	 * prefs() reads through it, so prefs() only works once a Loginpage has been built.
	 */
	Loginpage info;

	/** the screens before the info page leave the preferences with UIAndDataLoader, as the start does */
	@Before
	public void started() {
		// HomeScreen is fully set up so that UIAndDataLoader holds a live activity before the
		// login screen or any sync code uses it. The 0 passed below is Context.MODE_PRIVATE, which
		// is the same mode the tests read with.
		UIAndDataLoader.setActivity(Robolectric.buildActivity(HomeScreen.class).setup().get());
		UIAndDataLoader.setPreferences("PeriyarPreferences", 0);
	}

	SharedPreferences prefs() {
		return info.getSharedPreferences("PeriyarPreferences", 0);
	}

	/**
	 * Builds a new Loginpage, opens its login dialog with the login button, and fills in both
	 * fields; the caller then clicks the dialog's own login button. The dialog is found as the
	 * newest one shown, so nothing else may open a dialog between the click and that lookup.
	 */
	Dialog loginDialog(String email, String password) {
		info = Robolectric.buildActivity(Loginpage.class).setup().get();
		info.findViewById(R.id.btn_login).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.txt_username)).setText(email);
		((EditText) dialog.findViewById(R.id.txt_password)).setText(password);
		return dialog;
	}

	String alert() {
		// Gathers every visible text of the newest alert, so a check can match a message with
		// contains whichever view holds it.
		return texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView());
	}

	/** A right password stores the user and reopens the module screen. */
	@Test
	public void logInStoresTheUserAndReopensTheScreen() {
		loginDialog("reader@example.com", "secret").findViewById(R.id.login_button).performClick();
		// next idles the looper until the restarted Loginpage appears, which is why the stored
		// values are checked only after this line.
		Loginpage reopened = next(info, Loginpage.class);
		assertTrue(prefs().getBoolean("login", false));
		assertEquals("Reader", prefs().getString("setUserName", null));
		assertEquals(1, prefs().getInt("setUser_id", 0));
		assertEquals("reader@example.com", ((TextView) reopened.findViewById(R.id.user_id)).getText().toString());
	}

	/** A password with characters that URLs reserve logs in and syncs the user's books. */
	@Test
	public void passwordWithReservedCharactersSyncsTheUsersBooks() {
		// The password contains &, + and =, which would split or change a query string if sent
		// unencoded. Getting user id 2 back shows the server received the password whole.
		loginDialog("writer@example.com", "p&ss+w=rd").findViewById(R.id.login_button).performClick();
		next(info, Loginpage.class);
		assertEquals(2, prefs().getInt("setUser_id", 0));
		// The downloadable flag of book 101 reading Y shows the sync ran with this user's
		// credentials.
		assertEquals("Y", BookDataLoader.getBookselectedItem(101).getDownloadable()); // a free book
	}

	/** A wrong password shows the login-failed message; empty fields theirs. */
	@Test
	public void wrongPasswordAndEmptyFieldsShowTheirMessages() {
		loginDialog("reader@example.com", "wrong").findViewById(R.id.login_button).performClick();
		// The failure alert appears only after the server answers, so the looper runs until it
		// shows. The empty-field alert further down is checked without waiting, so it must appear
		// before the click returns.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertTrue(alert().contains(info.getString(R.string.t_login_msg)));
		assertFalse(prefs().getBoolean("login", false));
		// This builds yet another Loginpage, so info and prefs() now refer to the new screen.
		loginDialog("", "").findViewById(R.id.login_button).performClick();
		assertTrue(alert().contains(info.getString(R.string.t_signup_msg)));
	}

	/**
	 * Opens the sign-up dialog from a fresh login dialog and fills it in. Each field id is looked
	 * up by its resource name through getIdentifier, so a name with no matching id makes
	 * findViewById return null and setText throw.
	 */
	Dialog signupDialog(String email) {
		Dialog login = loginDialog("", "");
		login.findViewById(R.id.btn_new_user).performClick();
		Dialog signup = ShadowDialog.getLatestDialog();
		String[][] fields = { { "txt_username", "New" }, { "txt_lastname", "Reader" }, { "txt_emailid", email },
				{ "txt_new_password", "pass1" }, { "txt_confm_password", "5551234" } };
		for (String[] field : fields)
			((EditText) signup.findViewById(info.getResources().getIdentifier(field[0], "id", info.getPackageName()))).setText(field[1]);
		// Register is clicked before returning, so callers only wait for the server's answer and
		// read it.
		signup.findViewById(R.id.register).performClick();
		return signup;
	}

	/** Signing up registers on the server, shows its answer, then logs in and syncs the user's books. */
	@Test
	public void signUpThenLogIn() {
		signupDialog("new@example.com");
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog answer = ShadowAlertDialog.getLatestAlertDialog();
		// getMessage on the shadow reads the message set on the alert, not a view's text.
		assertEquals("You are registered as new@example.com.", shadowOf(answer).getMessage().toString());
		// The positive button carries on into the login, which restarts Loginpage; next below
		// waits for that restart.
		answer.getButton(Dialog.BUTTON_POSITIVE).performClick();
		next(info, Loginpage.class);
		assertEquals("new@example.com", prefs().getString("setEmail-ID", null));
		assertTrue(prefs().getBoolean("login", false));
		assertEquals("Y", BookDataLoader.getBookselectedItem(101).getDownloadable()); // a free book
	}

	/** An address already registered, and empty fields, show their messages. */
	@Test
	public void registeredAddressAndEmptyFieldsAreRefused() {
		Dialog signup = signupDialog("reader@example.com");
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertTrue(alert().contains("The e-mail address reader@example.com is already registered."));
		// After a refusal the sign-up dialog stays open, so the second attempt below reuses the
		// same dialog and its filled fields.
		assertTrue(signup.isShowing());
		((EditText) signup.findViewById(R.id.txt_lastname)).setText("");
		signup.findViewById(R.id.register).performClick();
		assertTrue(alert().contains(info.getString(R.string.t_signup_msg)));
	}

	/** The forgot-password link shows its page and stays on screen. */
	@Test
	public void forgotPasswordShowsItsPage() {
		Dialog login = loginDialog("", "");
		login.findViewById(R.id.textView_Forgotlink).performClick();
		Dialog forgot = ShadowDialog.getLatestDialog();
		assertTrue(forgot.isShowing());
		// Opening the forgot-password page dismisses the login dialog.
		assertFalse(login.isShowing());
		assertEquals("http://www.sandbox.book-store.example/forgot_password.php",
				shadowOf((WebView) forgot.findViewById(R.id.webView1)).getLastLoadedUrl());
	}

	/** The user shown, the link rows, app info online, and log out. */
	@Test
	public void infoPageShowsTheUserAndLogsOut() {
		// The user is written into the preferences before anything reads them.
		loggedIn();
		// The sync runs here as the app's start would, and returns 0, so the catalogue exists
		// before the info page and the logout that follows.
		assertEquals(0, UIAndDataLoader.SynchronizeBookData(BookDataLoader.URLEncodeConfig())); // as the start syncs
		// Only the book's folder is made, not the PDF, so the logout can be checked to remove the
		// whole folder.
		File download = new File(MagURLConfig.ROOTSUBFOLDER_BOOKS, "101/content_101.pdf");
		download.getParentFile().mkdirs();
		assertTrue(new File(MagURLConfig.ROOTSUBFOLDER_BOOKS, "101").isDirectory());
		info = Robolectric.buildActivity(Loginpage.class).setup().get();
		assertEquals("reader@example.com", ((TextView) info.findViewById(R.id.user_id)).getText().toString());
		assertEquals("Reader", ((TextView) info.findViewById(R.id.user_name)).getText().toString());

		// The Fublish row fires a VIEW intent. The host records it instead of launching it, so it
		// can be read back below.
		info.findViewById(R.id.Fublish).performClick();
		Intent link = shadowOf(info).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("http://www.book-store.example/", link.getDataString());

		info.findViewById(R.id.appinfofaq_container).performClick();
		// The app-info dialog shows only after loading, so the looper runs until it is showing.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		assertEquals("http://sandbox.publisher.example/message.html",
				shadowOf((WebView) ShadowDialog.getLatestDialog().findViewById(R.id.appinfo_faq)).getLastLoadedUrl());

		info.findViewById(R.id.btn_logout).performClick();
		// The logout asks for confirmation first; its positive button performs the logout.
		ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
		// The login flag is cleared asynchronously, so the looper runs until it reads false.
		waitFor(() -> !prefs().getBoolean("login", true));
		// The stored address is set to an empty string rather than removed, so the null default is
		// not returned.
		assertEquals("", prefs().getString("setEmail-ID", null));
		assertFalse(new File(MagURLConfig.ROOTSUBFOLDER_BOOKS, "101").exists());
		// After logging out, the screen starts a new Loginpage.
		assertEquals(Loginpage.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
	}
}
