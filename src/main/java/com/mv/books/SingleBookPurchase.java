/*
 * Shows the chosen book's name and price, then on Buy starts a PayPal checkout with request code
 * 1. When the result is RESULT_OK it posts the price, order key, book id and stored user id to the
 * server, raises BookMainActivity's afterPaymentsuccess flag and switches to that screen. Any
 * other result shows a "Payment Failed" dialog with Subscription.resultInfo. The static fields
 * must be set by the caller before this activity starts.
 */
package com.mv.books;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mv.Activity.DBMainactivity;
import com.mv.Activity.UIAndDataLoader;
import com.mv.config.CommonMethods;
import com.mv.config.ConnectionAlertDialog;
import com.mv.config.MagURLConfig;
import com.mv.paypal.Adjuster;
import com.mv.paypal.ResultDelegate;
import com.mv.periyarapp.R;
import com.mv.subscription.Subscription;
import com.paypal.android.MEP.PayPal;
import com.paypal.android.MEP.PayPalPayment;

import java.math.BigDecimal;

/**
 * Buys one book through PayPal, as Subscription buys an issue, then reports the purchase to the
 * server and re-syncs the book screen.
 */
public class SingleBookPurchase extends DBMainactivity implements View.OnClickListener {

	/**
	 * These statics are read in onCreate and onClick, so the starting screen must set them
	 * beforehand.
	 */
	public static int BookID, crt_slt_issueID;
	public static double crt_slt_subprice;
	public static String crt_slt_subname, crt_slt_cat_name, ITEM_SKU;
	String PAYPAL_RECIPIENT = "merchant@payments.example";
	String PAYPAL_APPID = "YOUR_PAYPAL_APP_ID_ALT";
	CommonMethods mCommonMethods;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_in_app_billing);
		mCommonMethods = new CommonMethods(this);
		mCommonMethods.setTamilFont((TextView) findViewById(R.id.magazinename_txt), crt_slt_subname);
		((TextView) findViewById(R.id.discription_txt)).setText(crt_slt_cat_name + "  $" + crt_slt_subprice);
		((Button) findViewById(R.id.buyButton)).setOnClickListener(this);
		((ImageView) findViewById(R.id.btn_goback)).setOnClickListener(this);
		// The PayPal library is set up only once per process; later screens reuse that instance.
		if (PayPal.getInstance() == null) {
			PayPal.initWithAppID(getBaseContext(), PAYPAL_APPID, 1).setLanguage("en_US");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buyButton:
			PayPalPayment payment = new PayPalPayment();
			payment.setMerchantName(getString(R.string.app_name));
			payment.setDescription(crt_slt_subname);
			// Going through Double.toString keeps the decimal text the user saw, so 0.1 gives
			// exactly 0.1 and not the long binary expansion that new BigDecimal(double) would
			// give.
			payment.setSubtotal(new BigDecimal(((Double) crt_slt_subprice).toString()));
			payment.setCurrencyType("USD");
			payment.setRecipient(PAYPAL_RECIPIENT);
			payment.setPaymentType(0);
			// The custom ID carries the platform, the item type and the book id, joined by "~~".
			payment.setCustomID("platform=android~~type=book~~content_id=" + BookID);
			startActivityForResult(PayPal.getInstance().checkout(payment, this, new Adjuster(),
					new ResultDelegate()), 1);
			break;
		case R.id.btn_goback:
			finish();
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			int userId = getSharedPreferences(getString(R.string.Share_Pre_Name), MODE_PRIVATE)
					.getInt("setUser_id", 0);
			// The query string is built from the price, then the order key from
			// Subscription.resultExtra with its "Key: " prefix removed, then the book id and the
			// user id. The user id is 0 if none was ever stored.
			new UIAndDataLoader().postmethod(MagURLConfig.mPAYKEY_URL + crt_slt_subprice
					+ MagURLConfig.INAPP_ORDERID + Subscription.resultExtra.replace("Key: ", "")
					+ MagURLConfig.Bookid + BookID + MagURLConfig.uUSER_ID + userId);
			// The flag is set before BookMainActivity starts, and this screen then finishes.
			BookMainActivity.afterPaymentsuccess = true;
			mCommonMethods.startActivityAndFinish(this, BookMainActivity.class);
		} else {
			new ConnectionAlertDialog(this).StatusAlertDialog("Payment Failed", Subscription.resultInfo);
		}
	}
}
