/*
 * Stand-in for the PayPal payment library, which no registry serves: the payment that the app
 * fills in before checkout.
 */
package com.paypal.android.MEP;

import java.math.BigDecimal;

public class PayPalPayment {

	String merchantName, description, currencyType, recipient, customID;
	BigDecimal subtotal;
	int paymentType;

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setSubtotal(BigDecimal subtotal) {
		this.subtotal = subtotal;
	}

	public void setCurrencyType(String currencyType) {
		this.currencyType = currencyType;
	}

	public void setRecipient(String recipient) {
		this.recipient = recipient;
	}

	public void setPaymentType(int paymentType) {
		this.paymentType = paymentType;
	}

	public void setCustomID(String customID) {
		this.customID = customID;
	}
}
