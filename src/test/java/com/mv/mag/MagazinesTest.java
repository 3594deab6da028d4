package com.mv.mag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.mv.AppTest;
import com.mv.Activity.DBMainactivity;
import com.mv.config.MagURLConfig;
import com.mv.pdf.StartPDFActivity;
import com.mv.periyarapp.R;
import com.mv.subscription.Subscription;
import com.mv.webservice.ItemsInfo;
import com.mv.webservice.MagazineDBAdapter;
import com.paypal.android.MEP.PayPalActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class MagazinesTest extends AppTest {

	MagMainActivity mags;
	GridView grid;

	@Before
	public void firstCategory() {
		MagMainActivity.arrayindexSub = 0;
		MagMainActivity.refresh = false;
		DBMainactivity.bookcountlimit = 0;
	}

	void open() {
		mags = Robolectric.buildActivity(MagMainActivity.class).setup().get();
		grid = mags.findViewById(R.id.IssueView);
		waitFor(() -> grid.getAdapter() != null);
	}


	String title() {
		return ((TextView) mags.findViewById(R.id.mag_Page_Title)).getText().toString();
	}

	/** An empty table is fetched; next, previous and refresh keep one list of categories. */
	@Test
	public void browseCategories() {
		open();
		assertEquals("Monthly", title());
		assertEquals(1, grid.getAdapter().getCount());
		reloaded(grid, () -> mags.findViewById(R.id.next).performClick());
		assertEquals("Weekly", title());
		reloaded(grid, () -> mags.findViewById(R.id.previous).performClick());
		assertEquals("Monthly", title());
		reloaded(grid, () -> mags.findViewById(R.id.btn_Refresh).performClick());
		assertEquals(2, mags.magazineItem.size());
		assertEquals(1, grid.getAdapter().getCount());
		assertEquals(View.VISIBLE, mags.findViewById(R.id.next).getVisibility());
	}

	/** With no database yet, the screen stops loading and shows its no-connection panel. */
	@Test
	public void noDatabaseStopsLoading() {
		assertTrue(MagURLConfig.DBFile.delete());
		mags = Robolectric.buildActivity(MagMainActivity.class).setup().get();
		waitFor(() -> mags.findViewById(R.id.No_Internet_Connection).getVisibility() == View.VISIBLE);
		assertTrue(!ShadowDialog.getLatestDialog().isShowing());
	}

	SelectedMagazineIssuesActivity issues() {
		open();
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.Mag_Artical_image).performClick();
		SelectedMagazineIssuesActivity issues = next(mags, SelectedMagazineIssuesActivity.class);
		GridView others = issues.findViewById(R.id.magazineIssue);
		waitFor(() -> others.getAdapter() != null);
		return issues;
	}

	String action(Activity issues) {
		return ((TextView) issues.findViewById(R.id.action_perform_btn_txt)).getText().toString();
	}

	/** The latest issue and the others; its download is recorded; preview opens the viewer. */
	@Test
	public void issuesDownloadAndPreview() {
		loggedIn();
		SelectedMagazineIssuesActivity issues = issues();
		assertEquals("Monthly Review", ((TextView) issues.findViewById(R.id.magazinename_txt)).getText().toString());
		GridView others = issues.findViewById(R.id.magazineIssue);
		assertEquals(2, others.getAdapter().getCount());
		assertEquals(1003, ((ItemsInfo) others.getAdapter().getItem(0)).getIssid());
		assertEquals(1002, ((ItemsInfo) others.getAdapter().getItem(1)).getIssid());
		assertEquals("Download", action(issues));
		issues.findViewById(R.id.latestissuepreview).performClick();
		next(issues, StartPDFActivity.class);
		assertEquals("preview_content_1001.pdf", StartPDFActivity.mPdfFilepath.getName());
		assertTrue(issues.findViewById(R.id.action_perform_btn).isClickable());

		issues.findViewById(R.id.action_perform_btn).performClick();
		waitFor(() -> action(issues).equals("Read Now"));
		MagazineDBAdapter db = new MagazineDBAdapter(issues).open();
		Cursor row = db.selectAllDownloadIssues(1);
		assertTrue(row.moveToFirst());
		assertEquals(1001, row.getInt(1));
		row.close();
		db.close();
	}

	/** An issue the server streams with no length, for a password with reserved characters. */
	@Test
	public void streamedIssueDownloadForAPasswordWithReservedCharacters() {
		writerLoggedIn();
		server.chunked = true;
		SelectedMagazineIssuesActivity issues = issues();
		assertEquals("Download", action(issues));
		issues.findViewById(R.id.action_perform_btn).performClick();
		waitFor(() -> action(issues).equals("Read Now"));
	}

	/** The subscription button lists the plans; paying one through the stand-in fails. */
	@Test
	public void subscriptionPaymentFails() {
		loggedIn();
		SelectedMagazineIssuesActivity issues = issues();
		issues.findViewById(R.id.subscription).performClick();
		Subscription subscription = next(issues, Subscription.class);
		ListView plans = subscription.findViewById(R.id.list);
		assertEquals(2, plans.getAdapter().getCount());
		shadowOf(plans).populateItems();
		shadowOf(plans).performItemClick(1);
		subscription.findViewById(R.id.subscription).performClick();
		Intent checkout = shadowOf(subscription).getNextStartedActivity();
		Activity payment = Robolectric.buildActivity(PayPalActivity.class, checkout).setup().get();
		shadowOf(subscription).receiveResult(checkout, shadowOf(payment).getResultCode(), null);
		assertEquals("Payment Failed", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	/** Buy Now on an issue that is not downloadable opens its single-issue purchase. */
	@Test
	public void buyNowOpensTheSingleIssuePurchase() {
		loggedIn();
		SelectedMagazineIssuesActivity issues = issues();
		GridView others = issues.findViewById(R.id.magazineIssue);
		View march = others.getAdapter().getView(0, null, others);
		assertEquals("Buy Now", ((TextView) march.findViewById(R.id.btn_txt)).getText().toString());
		march.findViewById(R.id.btn_buynow).performClick();
		Subscription single = next(issues, Subscription.class);
		assertEquals("Single Issue purchase  $1.5", ((TextView) single.findViewById(R.id.txt_info)).getText().toString());
		assertEquals(View.GONE, single.findViewById(R.id.list).getVisibility());
	}
}
