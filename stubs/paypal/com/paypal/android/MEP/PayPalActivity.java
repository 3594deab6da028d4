/*
 * Stand-in for the PayPal payment library's checkout screen: it closes at once with the answer
 * that PayPal.checkout gave.
 */
package com.paypal.android.MEP;

import android.app.Activity;
import android.os.Bundle;

public class PayPalActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(getIntent().getBooleanExtra("paid", false) ? RESULT_OK : RESULT_CANCELED);
		finish();
	}
}
