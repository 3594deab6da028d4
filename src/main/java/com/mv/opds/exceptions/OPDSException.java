/*
 * Base checked exception for the OPDS code, with the usual constructor set plus a helper that
 * pulls the most specific error text out of the cause chain.
 */
package com.mv.opds.exceptions;

import com.mv.emdev.utils.LengthUtils;

public class OPDSException extends Exception {

	public OPDSException() {
	}

	public OPDSException(String detailMessage) {
		super(detailMessage);
	}

	public OPDSException(Throwable throwable) {
		super(throwable);
	}

	private static final long serialVersionUID = 5328207114120530250L;

	public OPDSException(String detailMessage, Throwable throwable) {
		super(detailMessage,throwable);
	}
	
	/** return the last error message of this exception or its causes */
	public String getErrorMessage() {
		// The class name is the last fallback; each step down the cause chain passes the previous
		// result as the fallback, so the deepest message found wins.
		String result=getClass().getName();
		result=LengthUtils.safeString(getLocalizedMessage(), result);
		Throwable cause=this.getCause();
		while (cause!=null) {
			result=LengthUtils.safeString(cause.getLocalizedMessage(), result);			
			cause=cause.getCause();
		}
		return result;
	}

	
}
