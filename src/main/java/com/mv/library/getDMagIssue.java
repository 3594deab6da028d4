/*
 * Builds a grid of the downloaded issues of one magazine, or the downloaded books of one category,
 * backed by a DownMagListAdapter. The constructor loads records through its own
 * getDownloadIssueLst or getDownloadBookLst. These repeat the cursor copy of LibraryDataLoader on
 * the held mMagazineDBAdapter. The constructor then splits each record into parallel arrays of
 * ids, dates, names and formats. The issue id, date, format and content name arrays go to the
 * adapter with the display name and the selection and position values passed in; this view sets no
 * click listener.
 */
package com.mv.library;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mv.Activity.DBMainactivity;
import com.mv.books.BookInfo;
import com.mv.periyarapp.R;
import com.mv.webservice.ItemsInfo;
import com.mv.webservice.MagazineDBAdapter;

import java.io.File;

public class getDMagIssue extends LinearLayout {
	Context mContext;
	/**
	 * Holds a magazine id or, for other module types, a book category id; it selects which rows
	 * are loaded.
	 */
	int DBmag_id;
	String mDBmagname;

	boolean bookselection;

	MagazineDBAdapter mMagazineDBAdapter;
	LibraryActivity library;
	DBMainactivity mDBMainactivity;
	int mSelectedTabPosition;
	int MAG_ID_POSITION;
	String _moduleType;

	View mView;
	LayoutInflater mInflater;
	public ItemsInfo[] MagInfo;

	public ItemsInfo getMagname_info;

	int[] DBMagid; 
	int[] DBissueid; 
	String[] DBissuedate; 

	String[] DBMagname;
	String[] DBContentName;
	String[] DBContentFormat;

	ImageView Down_Artical_image;
	TextView Down_issue_date;

	File DWrapper, DPDF;

	GridView down_issue_view;
	DownMagListAdapter adapter;

	BookInfo[] BookInfo;
	BookInfo getBookInfo;

	public getDMagIssue(Context context,
			MagazineDBAdapter magazineDBAdapter,
			LibraryActivity library, int DBmag_id, String mDBmagname,
			boolean bookselection, int selectedTabPosition,
			int mAG_ID_POSITION, String _moduleType) {
		super(context);

		this.mContext = context;
		this.DBmag_id = DBmag_id;
		this.mDBmagname = mDBmagname;
		this.bookselection = bookselection;

		this.mMagazineDBAdapter = magazineDBAdapter;
		this.library = library;
		this.mDBMainactivity = new DBMainactivity();

		this.mSelectedTabPosition = selectedTabPosition;
		this.MAG_ID_POSITION = mAG_ID_POSITION;
		this._moduleType = _moduleType;

		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mView = mInflater.inflate(R.layout.down_issue_list_view, this, true);

		if ((_moduleType.equals("Magazine"))
				|| (_moduleType == "Magazine")) {
			MagInfo = null;
			MagInfo = getDownloadIssueLst(DBmag_id);

			// The parallel arrays share one index: with three loaded issues each gets three slots,
			// and slot i describes MagInfo[i].
			DBMagid = new int[MagInfo.length];
			DBissueid = new int[MagInfo.length];
			DBissuedate = new String[MagInfo.length];
			DBMagname = new String[MagInfo.length];
			DBContentName = new String[MagInfo.length];
			DBContentFormat = new String[MagInfo.length];

			if (MagInfo != null) {
				for (int i = 0; i < MagInfo.length; i++) {
					getMagname_info = MagInfo[i];
					DBMagid[i] = getMagname_info.getDmag_id();
					DBissueid[i] = getMagname_info.getDissueid();
					DBissuedate[i] = getMagname_info.getDissuedate();
					// For magazine issues the content name is the magazine name; the book branch
					// stores each book's own content name.
					DBContentName[i] = getMagname_info.getDmagname();
					DBContentFormat[i] = getMagname_info.getContentFormat();
				}
			}
		} else {
			BookInfo = null;
			BookInfo = getDownloadBookLst(DBmag_id);

			DBMagid = new int[BookInfo.length];
			DBissueid = new int[BookInfo.length];
			DBissuedate = new String[BookInfo.length];
			DBMagname = new String[BookInfo.length];
			DBContentFormat = new String[BookInfo.length];
			DBContentName = new String[BookInfo.length];

			if (BookInfo != null) {
				for (int i = 0; i < BookInfo.length; i++) {
					getBookInfo = BookInfo[i];
					// For books DBMagid and DBissueid hold the category id and the content id.
					DBMagid[i] = getBookInfo.getDownloadedCatId();
					DBissueid[i] = getBookInfo.getDownloadedContentId();
					DBissuedate[i] = getBookInfo.getPublishDate();
					DBContentName[i] = getBookInfo.getContentName();
					DBContentFormat[i] = getBookInfo.getContentFormat();
				}
			}
		}

		down_issue_view = (GridView) mView.findViewById(R.id.down_issue_view);
		down_issue_view.destroyDrawingCache();
		// The adapter gets one display name, mDBmagname, plus the per-item ids, dates, formats and
		// content names, indexed alike.
		adapter = new DownMagListAdapter(mContext, library, mDBmagname,
				DBissueid, DBissuedate, mMagazineDBAdapter, DBmag_id,
				bookselection, mSelectedTabPosition, MAG_ID_POSITION,
				_moduleType, DBContentFormat, DBContentName);
		down_issue_view.setAdapter(adapter);

	}

	/**
	 * Opens the held adapter and copies each row of selectAllDownloadIssues into an ItemsInfo by
	 * column position (magazine id, issue id, date, format, name). It then closes the cursor and
	 * the adapter; zero rows give an empty array.
	 */
	public ItemsInfo[] getDownloadIssueLst(int magId) {

		mMagazineDBAdapter.open();
		Cursor Magcur = mMagazineDBAdapter.selectAllDownloadIssues(magId);

		ItemsInfo[] infoAr = new ItemsInfo[Magcur.getCount()];
		int y = 0;
		while (Magcur.moveToNext()) {
			ItemsInfo info = new ItemsInfo();
			info.setDmag_id(Magcur.getInt(0));
			info.setDissueid(Magcur.getInt(1));
			info.setDissuedate(Magcur.getString(2));
			info.setContentFormat(Magcur.getString(3));
			info.setDmagname(Magcur.getString(4));
			infoAr[y] = info;
			y++;
		}
		Magcur.close();
		mMagazineDBAdapter.close();
		return infoAr;
	}

	/**
	 * Same copy for books, by position: category id, content id, publish date, format, content
	 * name.
	 */
	public BookInfo[] getDownloadBookLst(int downloadedCatId) {

		mMagazineDBAdapter.open();
		Cursor Magcur = mMagazineDBAdapter
				.selectAllDownloadBook(downloadedCatId);

		BookInfo[] infoAr = new BookInfo[Magcur.getCount()];
		int y = 0;
		while (Magcur.moveToNext()) {
			BookInfo info = new BookInfo();
			info.setDownloadedCatId(Magcur.getInt(0));
			info.setDownloadedContentId(Magcur.getInt(1));
			info.setPublishDate(Magcur.getString(2));
			info.setContentFormat(Magcur.getString(3));
			info.setContentName(Magcur.getString(4));
			infoAr[y] = info;
			y++;
		}
		Magcur.close();
		mMagazineDBAdapter.close();
		return infoAr;
	}

}
