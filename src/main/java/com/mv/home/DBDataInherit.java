/*
 * Declares three boolean-returning operations for reading stored data and loading book and
 * magazine data.
 */
package com.mv.home;

public interface DBDataInherit {
	
	public boolean toReadDataFromDB();
	public boolean toPutBookDBDataFromServer();
	public boolean toPutMagazineDBDataFromServer();
	
}
