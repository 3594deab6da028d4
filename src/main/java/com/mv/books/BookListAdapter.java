/*
 * Builds one cell per BookInfo in the list it shares with ArrayAdapter: a cover image for each
 * book, or a load-more button for the "LoadMore" placeholder. The load-more button drops the
 * placeholder, moves the shared paging state in UIAndDataLoader and asks BookMainActivity to
 * refresh. Tapping a cover fills static fields on BookContentDetailActivity and then starts it.
 */
package com.mv.books;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.mv.Activity.UIAndDataLoader;
import com.mv.bookcontent.BookContentDetailActivity;
import com.mv.config.ImageLoader;
import com.mv.periyarapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One cover per book of the current category. The "LoadMore" item becomes a load-more cell that
 * shows the next page of books.
 */
public class BookListAdapter extends ArrayAdapter<BookInfo> {

	BookMainActivity myActivity;
	BookInfo bookCategoryItem;
	/**
	 * The same list is handed to ArrayAdapter in the constructor, so removing an item here also
	 * changes the count the adapter reports.
	 */
	List<BookInfo> bookItemsInfo;
	ImageLoader mImageLoader;

	public BookListAdapter(BookMainActivity myActivity, BookInfo bookCategoryItem,
			List<BookInfo> bookItemsInfo, int bookCount) {
		super(myActivity, 0, bookItemsInfo);
		this.myActivity = myActivity;
		this.bookCategoryItem = bookCategoryItem;
		this.bookItemsInfo = bookItemsInfo;
		mImageLoader = new ImageLoader(myActivity);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final BookInfo item = bookItemsInfo.get(position);
		LayoutInflater mInflater = LayoutInflater.from(myActivity);
		// Every item needs a non-null content format, because equals is called on it here and
		// again in the cover click loop.
		if (item.getContentFormat().equals("LoadMore")) {
			View mView = mInflater.inflate(R.layout.loadmore, parent, false);
			mView.findViewById(R.id.loadmore_btn).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The placeholder is removed first so the refreshed list does not show it
					// twice. The offset then moves forward by 10 (for example from 0 to 10) before
					// the refresh asks for the next page.
					bookItemsInfo.remove(item);
					UIAndDataLoader.bookcountlimit = 1;
					UIAndDataLoader.offset += 10;
					myActivity.toStartRefresh(true);
				}
			});
			return mView;
		}
		View mView = mInflater.inflate(R.layout.magazinecontent, parent, false);
		ImageView Mag_Artical_image = (ImageView) mView.findViewById(R.id.Mag_Artical_image);
		// The cover loads off the UI thread; the cell is returned at once and the image appears
		// later.
		mImageLoader.DisplayImage(item.getWrapperurl(), Mag_Artical_image);
		Mag_Artical_image.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The detail screen takes its input from these static fields, so they must all be
				// set before startActivity.
				BookContentDetailActivity.SELECTEDBOOKITEMINFO = item;
				BookContentDetailActivity.CONTENT_ID = item.getContentId();
				BookContentDetailActivity.BOOKITEMS = new ArrayList<BookInfo>();
				for (BookInfo book : bookItemsInfo) {
					// Every book is stamped with the category's name, but the copy for the detail
					// screen leaves out the placeholder.
					book.setCategoryName(bookCategoryItem.getCategoryName());
					if (!book.getContentFormat().equals("LoadMore"))
						BookContentDetailActivity.BOOKITEMS.add(book);
				}
				myActivity.startActivity(new Intent(myActivity, BookContentDetailActivity.class));
			}
		});
		return mView;
	}
}
