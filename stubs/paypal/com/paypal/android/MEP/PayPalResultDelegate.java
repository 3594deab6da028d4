/*
 * Stand-in for the PayPal payment library, which no registry serves: the result callbacks that
 * the app's ResultDelegate implements.
 */
package com.paypal.android.MEP;

public interface PayPalResultDelegate {

	void onPaymentSucceeded(String payKey, String paymentStatus);

	void onPaymentFailed(String paymentStatus, String correlationID, String payKey,
			String errorID, String errorMessage);

	void onPaymentCanceled(String paymentStatus);
}
