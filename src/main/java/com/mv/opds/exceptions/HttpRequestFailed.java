/*
 * Checked exception built from an HTTP status line: its message is the whole line, and the numeric
 * code and reason phrase are kept as public fields.
 */
package com.mv.opds.exceptions;

import org.apache.http.StatusLine;

public class HttpRequestFailed extends OPDSException {

	private static final long serialVersionUID = 4165914806432018449L;
	public final int code;
	public final String reason;
	
	public HttpRequestFailed(StatusLine statusLine) {
		super(statusLine.toString());
		this.code=statusLine.getStatusCode();
		this.reason=statusLine.getReasonPhrase();
	}
	
	
}
