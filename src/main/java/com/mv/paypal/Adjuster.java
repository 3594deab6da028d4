package com.mv.paypal;

import java.io.Serializable;

/**
 * Handed to the payment library with each checkout; the amounts are taken as the payment gives
 * them, so nothing is adjusted.
 */
public class Adjuster implements Serializable {
	private static final long serialVersionUID = 10002L;

	public Adjuster() {
	}
}
