/*
 * Checked exception that keeps the host and method needing authorization in public final fields
 * set by its constructor.
 */
package com.mv.opds.exceptions;

public class AuthorizationRequiredException extends OPDSException {

	private static final long serialVersionUID = -3974414687166243083L;
	public final String host;
	public final String method;
	
	public AuthorizationRequiredException(String host, String method) {
		this.host=host;
		this.method=method;
	}
}
