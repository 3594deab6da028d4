/*
 * Walks the priced second book of the first category from the catalogue, through the detail
 * screen's Buy Now, to SingleBookPurchase and the PayPal checkout activity. It then hands the
 * checkout's result code back to the purchase screen. PayPal.answerPaidForTest decides whether
 * that checkout reports a payment; the setting is static, so unpaidAgain resets it after every
 * test. An unpaid answer must show a failure and report nothing to the server. A paid one must
 * report the content, user and amount, and lead back to the catalogue with the book downloadable.
 */
package com.mv.books;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.mv.AppTest;
import com.mv.Activity.UIAndDataLoader;
import com.mv.bookcontent.BookContentDetailActivity;
import com.mv.periyarapp.R;
import com.paypal.android.MEP.PayPal;
import com.paypal.android.MEP.PayPalActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class PurchaseTest extends AppTest {

	@After
	public void unpaidAgain() {
		// Static state would otherwise carry the paid answer into the next test.
		PayPal.answerPaidForTest(false);
	}

	/** From the priced book's Buy Now to the payment and its answer. */
	SingleBookPurchase buy() {
		// The static category index and offset are reset here, because this class has no @Before
		// doing it.
		BookMainActivity.arrayindexSub = 0;
		UIAndDataLoader.offset = 0;
		loggedIn();
		BookMainActivity books = Robolectric.buildActivity(BookMainActivity.class).setup().get();
		GridView grid = books.findViewById(R.id.bookContent);
		waitFor(() -> grid.getAdapter() != null);
		// Position 1 is the priced book; position 0 is the free one.
		grid.getAdapter().getView(1, null, grid).findViewById(R.id.Mag_Artical_image).performClick();
		BookContentDetailActivity detail = next(books, BookContentDetailActivity.class);
		assertEquals("Buy Now", ((TextView) detail.findViewById(R.id.action_perform_btn_txt)).getText().toString());
		detail.findViewById(R.id.action_perform_btn).performClick();
		SingleBookPurchase purchase = next(detail, SingleBookPurchase.class);
		assertEquals("Novel 2", ((TextView) purchase.findViewById(R.id.magazinename_txt)).getText().toString());
		// The text puts two spaces between the category and the price.
		assertEquals("Novels  $2.5", ((TextView) purchase.findViewById(R.id.discription_txt)).getText().toString());
		purchase.findViewById(R.id.buyButton).performClick();
		Intent checkout = shadowOf(purchase).getNextStartedActivity();
		// The checkout intent is built into its activity, and that activity's result code is
		// handed back through receiveResult, as the system would when the checkout finishes.
		Activity payment = Robolectric.buildActivity(PayPalActivity.class, checkout).setup().get();
		shadowOf(purchase).receiveResult(checkout, shadowOf(payment).getResultCode(), null);
		return purchase;
	}

	@Test
	public void unpaidAnswerRecordsNothing() {
		SingleBookPurchase purchase = buy();
		assertTrue(texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).contains("Payment Failed"));
		// purchases is a JSON array of reports; a length of 0 means nothing was reported.
		assertEquals(0, server.purchases.length());
		assertTrue(shadowOf(purchase).getNextStartedActivity() == null);
	}

	@Test
	public void paidAnswerIsReportedAndTheBookBecomesDownloadable() throws Exception {
		PayPal.answerPaidForTest(true);
		SingleBookPurchase purchase = buy();
		assertEquals(1, server.purchases.length());
		assertEquals("102", server.purchases.getJSONObject(0).getString("content_id"));
		// User id 1 comes from loggedIn.
		assertEquals("1", server.purchases.getJSONObject(0).getString("user_id"));
		assertEquals("2.5", server.purchases.getJSONObject(0).getString("amount"));
		// After a paid answer the purchase screen starts the catalogue and finishes itself.
		BookMainActivity books = next(purchase, BookMainActivity.class);
		GridView grid = books.findViewById(R.id.bookContent);
		waitFor(() -> grid.getAdapter() != null);
		assertEquals("Y", BookDataLoader.getBookselectedItem(102).getDownloadable());
		assertTrue(purchase.isFinishing());
	}
}
