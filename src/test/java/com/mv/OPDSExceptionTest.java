/*
 * Checks how OPDSException.getErrorMessage picks its text: the deepest non-empty message along the
 * chain of causes, the outer message when the cause has none, and the class name when nothing has
 * a message.
 */
package com.mv;

import static org.junit.Assert.assertEquals;

import com.mv.opds.exceptions.OPDSException;

import org.junit.Test;

public class OPDSExceptionTest {

	/** The last non-empty message along the chain of causes, else the class name. */
	@Test
	public void errorMessageIsTheLastMessageOfTheCauses() {
		assertEquals("root cause", new OPDSException("outer", new RuntimeException("middle", new RuntimeException("root cause"))).getErrorMessage());
		assertEquals("outer", new OPDSException("outer", new RuntimeException((String) null)).getErrorMessage());
		assertEquals(OPDSException.class.getName(), new OPDSException().getErrorMessage());
	}
}
