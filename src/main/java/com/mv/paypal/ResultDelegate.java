/*
 * PayPal result callback that reports each outcome by overwriting three static fields on
 * Subscription: a title, a message and extra detail. Whichever callback runs last wins, so those
 * fields hold only the latest payment result and must be read after the payment flow returns.
 */
package com.mv.paypal;

import com.mv.subscription.Subscription;
import com.paypal.android.MEP.PayPalResultDelegate;

import java.io.Serializable;

public class ResultDelegate implements PayPalResultDelegate, Serializable {

	private static final long serialVersionUID = 10001L;

	public ResultDelegate() {
	}

	public void onPaymentCanceled(String paymentStatus) {
		Subscription.resultTitle = "CANCELED";
		Subscription.resultInfo = "The transaction has been cancelled.";    	
		Subscription.resultExtra = "";

	}


	public void onPaymentFailed(String paymentStatus, String correlationID,
			String payKey, String errorID, String errorMessage) {
		Subscription.resultTitle = "FAILURE";
		Subscription.resultInfo = errorMessage;    	
		// The failure detail puts the error ID, correlation ID and pay key on separate lines.
		Subscription.resultExtra = "Error ID: " + errorID + "\n" +
				"Correlation ID: " + correlationID + "\n" +
				"Pay Key: " + payKey;

	}
	
	public void onPaymentSucceeded(String payKey, String paymentStatus) {
		Subscription.resultTitle = "SUCCESS";
		Subscription.resultInfo = "You have successfully completed your transaction.";    	
		Subscription.resultExtra = "Key: " + payKey;	
	
	}

}
