/*
 * Base class for the app's Robolectric tests. Before each test it starts and resets the
 * PublisherServer, brings Wi-Fi up, and rebuilds the app's folder tree from empty. It also gives
 * subclasses helpers that write a logged-in user into the shared preferences, run the main looper
 * until a condition holds, and build the activity another one started. Work the app posts to the
 * main looper only shows once the looper is idled, so tests use waitFor, reloaded or next instead
 * of asserting straight after a click.
 */
package com.mv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.mv.config.MagURLConfig;
import com.mv.stubs.PublisherServer;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The host set up as a device: the server running, Wi-Fi up, the app's folders fresh and made. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	/**
	 * device() sets this before each test. Subclasses change its options, such as chunked, and
	 * read what it recorded, such as purchases.
	 */
	protected PublisherServer server;

	@Before
	public void device() throws Exception {
		server = PublisherServer.start();
		// The reset runs every test, so recorded purchases and options such as chunked do not
		// carry over from one test to the next.
		server.reset();
		online(true);
		// The whole root is removed first, so files left by one test cannot satisfy another test's
		// checks.
		delete(new File(MagURLConfig.ROOTFOLDERPATH));
		MagURLConfig.DBFile.mkdirs();
		for (String folder : new String[] { MagURLConfig.ROOTSUBFOLDER_MAG, MagURLConfig.ROOTSUBFOLDER_BOOKS,
				MagURLConfig.BOOKROOTSUBPREVIEWFOLDER, MagURLConfig.MAGAZINEROOTSUBPREVIEWFOLDER })
			new File(folder).mkdirs(); // as the app's start leaves them
	}

	/**
	 * Sets the emulated connection: Wi-Fi is connected or disconnected, mobile is always
	 * disconnected, and the active network is either Wi-Fi or none.
	 */
	protected static void online(boolean up) {
		Application app = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Each NetworkInfo gets a type name, WIFI or MOBILE, set by reflection to match its type,
		// so a check on the name agrees with a check on the type.
		for (NetworkInfo info : cm.getAllNetworkInfo())
			ReflectionHelpers.setField(info, "mTypeName", info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
		NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		shadowOf(wifi).setConnectionStatus(up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
		shadowOf(cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		// A null active network is how the offline case appears to the app.
		shadowOf(cm).setActiveNetworkInfo(up ? wifi : null);
	}

	/** a user of the catalogue logged in, as LogInHandler leaves the preferences */
	protected static void loggedIn() {
		// commit writes synchronously, so the values are stored before the screen under test reads
		// them.
		RuntimeEnvironment.getApplication().getSharedPreferences("PeriyarPreferences", 0).edit()
				.putBoolean("login", true).putString("setEmail-ID", "reader@example.com")
				.putString("setPassword", "secret").putString("setUserName", "Reader").putInt("setUser_id", 1).commit();
	}

	/** the catalogue's other user logged in, whose password has characters that URLs reserve */
	protected static void writerLoggedIn() {
		// The base user is written first, then four keys are overwritten; the login flag stays
		// true from loggedIn.
		loggedIn();
		RuntimeEnvironment.getApplication().getSharedPreferences("PeriyarPreferences", 0).edit()
				.putString("setEmail-ID", "writer@example.com").putString("setPassword", "p&ss+w=rd")
				.putString("setUserName", "Writer").putInt("setUser_id", 2).commit();
	}

	/** runs the main looper until the condition holds, for at most 15 seconds */
	protected static void waitFor(BooleanSupplier condition) {
		// The deadline is wall-clock time, 15000 ms from the call.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			// idle runs the tasks already posted to the main looper; the sleep further down gives
			// background threads time to post more.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			// This is checked after the condition, so a condition that becomes true right at the
			// deadline still passes; past the deadline the test fails with "timed out".
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** runs the action and waits until the list has a new adapter */
	protected static void reloaded(AbsListView list, Runnable action) {
		// Compared by identity, so an adapter refilled in place does not count as a reload.
		Object before = list.getAdapter();
		action.run();
		waitFor(() -> list.getAdapter() != before);
	}

	/** the activity that the given one started, created as the system would */
	protected static <T extends Activity> T next(Activity from, Class<T> type) {
		// peek waits without consuming the intent; get then removes it, so a later call sees the
		// next intent started.
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// The activity is built with the very intent that was started, so any extras reach it.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** the texts of the visible text views, in layout order */
	protected static String texts(View view) {
		// A hidden or gone view adds nothing, and neither do its children, even visible ones.
		if (view.getVisibility() != View.VISIBLE)
			return "";
		StringBuilder out = new StringBuilder();
		// Each non-empty text is followed by a newline; for example, a title "A" above a button
		// "OK" gives "A\nOK\n".
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			out.append(((TextView) view).getText()).append('\n');
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				out.append(texts(((ViewGroup) view).getChildAt(i)));
		return out.toString();
	}

	/**
	 * Deletes depth first. listFiles returns null for a plain file or a missing path, which ends
	 * the recursion; the result of delete is ignored.
	 */
	static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null)
			for (File child : children)
				delete(child);
		file.delete();
	}
}
