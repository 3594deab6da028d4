/*
 * Shows the downloaded issues of one magazine, or the downloaded books of one category, in a grid
 * and handles taps on them. The constructor loads the items of the entry at selectionTabPosition
 * through LibraryDataLoader, stores them in mMagInfo or mBookInfo and hands them to a
 * LibraryCategoryIssueAdaptor. onItemClick indexes the stored array by grid position and rebuilds
 * the item's content path. In edit mode it asks the library activity to confirm deletion;
 * otherwise it opens the EPUB or PDF reader.
 */
package com.mv.library;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.mv.books.BookInfo;
import com.mv.config.MagURLConfig;
import com.mv.periyarapp.R;
import com.mv.webservice.ItemsInfo;
import com.mv.webservice.MagazineDBAdapter;

import java.io.File;

public class LibraryCategoryIssueView extends RelativeLayout implements AdapterView.OnItemClickListener {
	/** Inflate Variables **/
	View mView;
	LayoutInflater mInflater;

	/** Delete Option Instance Variables **/
	private boolean bookeditselection;

	/** Library Category Issue List **/
	private GridView down_issue_view;
	/**
	 * Stays null when the loaded array is null, in which case setAdapter leaves the grid empty.
	 */
	LibraryCategoryIssueAdaptor mLibraryCategoryIssueAdaptor = null;
	BookInfo[] mBookInfo;
	ItemsInfo[] mMagInfo;

	public LibraryCategoryIssueView(Context context,
			MagazineDBAdapter mMagazineDBAdapter, ItemsInfo[] myMagInfo,
			BookInfo[] myBookInfo, String _moduleType, int selectionTabPosition, boolean bookselection) {
		super(context);

		// Kept for onItemClick as well as passed to the adaptor, so a grid built in edit mode asks
		// to delete on every tap instead of opening the item.
		this.bookeditselection = bookselection;

		/** Inflate the Library category Issue View Side List Descriptions **/
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mView = mInflater.inflate(R.layout.down_issue_list_view, this, true);

		if ((_moduleType.equals("Magazine"))
				|| (_moduleType == "Magazine")) {
			// selectionTabPosition indexes the caller's array and must be below its length; with
			// three magazines, position 2 loads the downloaded issues of the third magazine's id.
			ItemsInfo[] magIssueItems = LibraryDataLoader
					.getDownloadMagIssueLst(myMagInfo[selectionTabPosition]
							.getDmag_id(), mMagazineDBAdapter);
			mMagInfo = magIssueItems;
			if (magIssueItems != null) {
				/** Library Magazine Issue View List **/
				mLibraryCategoryIssueAdaptor = new LibraryCategoryIssueAdaptor(
						context, magIssueItems, _moduleType,
						selectionTabPosition, myMagInfo.length,
						myMagInfo[selectionTabPosition].getDmag_id(),
						myMagInfo[selectionTabPosition].getDmagname(), bookeditselection);
			}
		} else {

			BookInfo[] bookIssueItems = LibraryDataLoader
					.getDownloadBookIssueLst(
							myBookInfo[selectionTabPosition]
									.getDownloadedCatId(), mMagazineDBAdapter);
			mBookInfo = bookIssueItems;
			if (bookIssueItems != null) {
				mLibraryCategoryIssueAdaptor = new LibraryCategoryIssueAdaptor(
						context, bookIssueItems, _moduleType,
						selectionTabPosition, bookIssueItems.length,
						myBookInfo[selectionTabPosition].getDownloadedCatId(),
						myBookInfo[selectionTabPosition].getDownloadedCattName(), bookeditselection);
			}
		}

		// Both branches attach the adaptor and the click listener; onItemClick tells them apart by
		// which of mBookInfo and mMagInfo is set.
		down_issue_view = (GridView) mView.findViewById(R.id.down_issue_view);
		// Drops any cached drawing of the grid before the new adapter is set.
		down_issue_view.destroyDrawingCache();
		down_issue_view.setAdapter(mLibraryCategoryIssueAdaptor);
		down_issue_view.setOnItemClickListener(this);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// The magazine branch returns early; otherwise mBookInfo is read, which the constructor
		// sets for any module type other than "Magazine".
		if (mMagInfo != null) {
			ItemsInfo issue = mMagInfo[position];
			File IssuePath = new File(MagURLConfig.ROOTSUBFOLDER_MAG + File.separator + issue.getDissueid());
			// Issue 7 with format ".pdf" opens ROOTSUBFOLDER_MAG/7/content_7.pdf.
			File IssueFile = new File(IssuePath, "content_" + issue.getDissueid() + issue.getContentFormat());
			// Edit mode is checked first, so while it is on no tap opens a reader; the dialog gets
			// the issue folder, not the file, plus the issue id.
			if (bookeditselection) {
				LibraryDataLoader.getLibraryActivity().AlertDialog(issue.getDmagname(),
						"Do you want to delete this issue from library? (You can re-download later)", IssuePath, issue.getDissueid());
			} else if (issue.getContentFormat().equals(".epub")) {
				LibraryDataLoader.openEPUBReader(issue.getDmagname(), IssueFile);
			} else {
				LibraryDataLoader.openPDFReader(IssueFile, issue.getDmag_id(), issue.getDissueid(), issue.getDissuedate(), issue.getDmagname(), "");
			}
			return;
		}
		File DownloadedPath = new File(MagURLConfig.ROOTSUBFOLDER_BOOKS + File
				.separator + mBookInfo[position].getDownloadedContentId());
		File DPDF = new File(DownloadedPath + File.separator + "content_"
				+ mBookInfo[position].getDownloadedContentId()
				+ mBookInfo[position].getContentFormat());
		if (bookeditselection) {
			LibraryDataLoader.getLibraryActivity().AlertDialog(
					mBookInfo[position].getContentName(), "Do you want to delete this book from library? (You can re-download later)",
					DownloadedPath,
					mBookInfo[position].getDownloadedContentId());
		} else {
			if (mBookInfo[position].getContentFormat().equals(".epub")) {
				LibraryDataLoader.openEPUBReader(
						mBookInfo[position].getContentName(), DPDF);
			} else {
				// For books the category id fills the magId argument and the publish date fills
				// the date argument.
				LibraryDataLoader.openPDFReader(DPDF,
						mBookInfo[position].getDownloadedCatId(),
						mBookInfo[position].getDownloadedContentId(),
						mBookInfo[position].getPublishDate(),
						mBookInfo[position].getContentName(), "");

			}

		}
	}
}
