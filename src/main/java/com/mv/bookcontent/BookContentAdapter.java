/*
 * Supplies one SingleBookView per book in a list shown by BookContentDetailActivity, passing each
 * row the activity so clicks go back to it.
 */
package com.mv.bookcontent;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.mv.books.BookInfo;

import java.util.List;

public class BookContentAdapter extends ArrayAdapter<BookInfo> {

	BookContentDetailActivity context;
	List<BookInfo> bookItem;
	BookInfo SELECTEDBOOKITEMINFO;

	public BookContentAdapter(BookContentDetailActivity context, int textViewResourceId) {

		super(context, textViewResourceId);
		this.context = context;

	}

	/**
	 * getView reads bookItem, which only this constructor sets.
	 */
	public BookContentAdapter(BookContentDetailActivity context, int textViewResourceId,
			BookInfo SELECTEDBOOKITEM, List<BookInfo> BOOKITEMS) {

		super(context, textViewResourceId, BOOKITEMS);
		this.context = context;
		this.bookItem = BOOKITEMS;
		this.SELECTEDBOOKITEMINFO = SELECTEDBOOKITEM;

	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {

		// convertView is ignored, so a new SingleBookView is inflated for every row request.
		BookInfo items = bookItem.get(position);

		return new SingleBookView(context, items);
	}
}
