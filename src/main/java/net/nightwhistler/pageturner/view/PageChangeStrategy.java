/*
 * Defines how a book view pages through its text: loading and clearing Spanned text, moving a page
 * up or down, and getting, setting and resetting a position.
 */
package net.nightwhistler.pageturner.view;

import android.text.Spanned;

public interface PageChangeStrategy {

	public void pageDown();
	public void pageUp();
	
	public void loadText( Spanned text );
	
	public int getPosition();
	
	public void clearText();
	
	public Spanned getText();
	
	public void setPosition( int offset );
	
	public void updatePosition();
	
	public void reset();
	
	public boolean isScrolling();
	
	public boolean isAtStart();
	
	public boolean isAtEnd();
	
	public void clearStoredPosition();
		
}
