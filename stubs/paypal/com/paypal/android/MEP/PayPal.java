/*
 * Stand-in for the PayPal payment library, which no registry serves. It takes no payment: every
 * checkout answers unpaid, unless a test's own call to answerPaidForTest says otherwise.
 */
package com.paypal.android.MEP;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

public class PayPal {

	private static PayPal instance;
	private static boolean paidForTest;
	String appID, language;
	int environment;

	public static PayPal getInstance() {
		return instance;
	}

	public static PayPal initWithAppID(Context context, String appID, int environment) {
		instance = new PayPal();
		instance.appID = appID;
		instance.environment = environment;
		return instance;
	}

	/** for tests only: the next checkouts answer paid (true) or unpaid (false) */
	public static void answerPaidForTest(boolean paid) {
		paidForTest = paid;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public boolean isLibraryInitialized() {
		return appID != null;
	}

	/**
	 * Reports the answer to the delegate and returns the intent of the checkout screen, which
	 * finishes with RESULT_OK when paid and RESULT_CANCELED when not.
	 */
	public Intent checkout(PayPalPayment payment, Context context, Serializable adjuster,
			PayPalResultDelegate delegate) {
		if (paidForTest) {
			delegate.onPaymentSucceeded("PAY-" + System.currentTimeMillis(), "COMPLETED");
		} else {
			delegate.onPaymentFailed("NOT_PAID", "", "", "520003",
					"The payment was not completed.");
		}
		return new Intent(context, PayPalActivity.class).putExtra("paid", paidForTest);
	}
}
