/*
 * Adapter for one library tab that holds either a book array or a magazine array, depending on
 * which constructor was used. The row count is the mCount passed in, not an array length, so
 * mCount must not exceed the array's size. getView chooses the array by module type: "Magazine"
 * uses the magazine array, and any other value uses the book array. For each row it builds a new
 * LibraryCategoryIssueItemView with the shared tab position, category id, name and edit flag.
 */
package com.mv.library;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mv.books.BookInfo;
import com.mv.webservice.ItemsInfo;

public class LibraryCategoryIssueAdaptor extends BaseAdapter{
	Context mContext;
	BookInfo[] bookIssueItem;
	ItemsInfo[] magIssueItem;
	int selectionTabPosition;
	String _moduleType;
	int catid,count;
	String name;
	boolean bookeditselection;

	public LibraryCategoryIssueAdaptor(Context mContext, BookInfo[] bookViewIssueItem, String moduleType, int mSelectedTabPosition,int mCount,int mCatId, String mName, boolean bSelection) {
		this.count=mCount;
		this.mContext = mContext;
		bookIssueItem = bookViewIssueItem;
		selectionTabPosition = mSelectedTabPosition;
		_moduleType = moduleType;
		catid = mCatId;
		name = mName;
		bookeditselection = bSelection;
	}
	
	/**
	 * The category id is unboxed into an int field, so passing a null id throws
	 * NullPointerException. The module type must be "Magazine" with this constructor, because the
	 * book array stays null.
	 */
	public LibraryCategoryIssueAdaptor(Context mContext, ItemsInfo[] magViewIssueItem, String moduleType, int mSelectedTabPosition,int mCount,Integer mCatId, String mName, boolean bSelection) {
		this.count=mCount;
		this.mContext = mContext;
		magIssueItem =magViewIssueItem;
		selectionTabPosition = mSelectedTabPosition;
		_moduleType = moduleType;
		catid = mCatId;
		name = mName;
		bookeditselection = bSelection;
	}

	public int getCount() {
		return count;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View getIssueView = null;
		if (_moduleType.equals("Magazine") || _moduleType == "Magazine") {
			getIssueView=new LibraryCategoryIssueItemView(mContext,magIssueItem[position], selectionTabPosition,_moduleType, catid, name, bookeditselection);
		} else {
			getIssueView=new LibraryCategoryIssueItemView(mContext,bookIssueItem[position], selectionTabPosition,_moduleType, catid, name, bookeditselection);
		}		
		return getIssueView;
	}
}
