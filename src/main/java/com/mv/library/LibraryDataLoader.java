/*
 * Static helpers for the library screens. Four loaders each open the MagazineDBAdapter, run one
 * select and copy every cursor row into a new ItemsInfo or BookInfo by column position. Each then
 * closes the cursor and the adapter and returns the array. The LibraryActivity stored by
 * initActivity is the one getLibraryActivity returns and both reader launchers start from, so
 * initActivity has to run before a reader is opened. The EPUB reader gets its title, and the PDF
 * reader all its inputs, through their static fields.
 */
package com.mv.library;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.mv.books.BookInfo;
import com.mv.pdf.StartPDFActivity;
import com.mv.webservice.ItemsInfo;
import com.mv.webservice.MagazineDBAdapter;

import java.io.File;

import net.nightwhistler.pageturner.activity.ReadingActivity;

public class LibraryDataLoader {

	/**
	 * One shared reference for all callers; each initActivity call replaces it.
	 */
	static LibraryActivity thisActivity;

	/** Download Magazine Issue List **/
	public static ItemsInfo[] getDownloadMagIssueLst(Integer dissueid, MagazineDBAdapter dbadaptr) {

		dbadaptr.open();
		Cursor Magcur = dbadaptr.selectAllDownloadIssues(dissueid);
		// The array is sized from the row count before iterating, so every row fills one slot in
		// order and zero rows give an empty array, not null.
		ItemsInfo[] infoAr = new ItemsInfo[Magcur.getCount()];
		int y = 0;
		while (Magcur.moveToNext()) {
			ItemsInfo info = new ItemsInfo();
			// Columns are read by position: 0 magazine id, 1 issue id, 2 issue date, 3 content
			// format, 4 name.
			info.setDmag_id(Magcur.getInt(0));
			info.setDissueid(Magcur.getInt(1));
			info.setDissuedate(Magcur.getString(2));
			info.setContentFormat(Magcur.getString(3));
			info.setDmagname(Magcur.getString(4));
			infoAr[y] = info;
			y++;
		}
		Magcur.close();
		dbadaptr.close();
		return infoAr;
	}

	/** Download Book Issue List **/
	public static BookInfo[] getDownloadBookIssueLst( int downloadedCatId, MagazineDBAdapter dbadaptr) {

		dbadaptr.open();
		Cursor Magcur = dbadaptr.selectAllDownloadBook(downloadedCatId);
		BookInfo[] infoAr = new BookInfo[Magcur.getCount()];
		int y = 0;
		while (Magcur.moveToNext()) {
			BookInfo info = new BookInfo();
			// Same positions for books: 0 category id, 1 content id, 2 publish date, 3 format, 4
			// content name.
			info.setDownloadedCatId(Magcur.getInt(0));
			info.setDownloadedContentId(Magcur.getInt(1));
			info.setPublishDate(Magcur.getString(2));
			info.setContentFormat(Magcur.getString(3));
			info.setContentName(Magcur.getString(4));
			infoAr[y] = info;
			y++;
		}
		Magcur.close();
		dbadaptr.close();
		return infoAr;
	}

	/** Download Book List **/
	public static BookInfo[] getDownloadBookLst(MagazineDBAdapter dbadaptr) {

		dbadaptr.open();
		Cursor Magcur = dbadaptr.selectAllBookDownloadMagazines();
		BookInfo[] infoAr = new BookInfo[Magcur.getCount()];
		int y = 0;
		while (Magcur.moveToNext()) {
			BookInfo info = new BookInfo();
			// This query gives three columns (category id, category name and content id), so date,
			// format and content name stay unset.
			info.setDownloadedCatId(Magcur.getInt(0));
			info.setDownloadedCattName(Magcur.getString(1));
			info.setDownloadedContentId(Magcur.getInt(2));
			infoAr[y] = info;
			y++;
		}
		Magcur.close();
		dbadaptr.close();
		return infoAr;
	}

	/** Download Magazines List **/
	public static ItemsInfo[] getDownloadMagazinesLst(MagazineDBAdapter dbadaptr) {

		dbadaptr.open();
		Cursor Magcur = dbadaptr.selectAllDownloadMagazines();
		ItemsInfo[] infoAr = new ItemsInfo[Magcur.getCount()];
		int y = 0;
		while (Magcur.moveToNext()) {
			ItemsInfo info = new ItemsInfo();
			// Three columns here: magazine id, magazine name and issue id.
			info.setDmag_id(Magcur.getInt(0));
			info.setDmagname(Magcur.getString(1));
			info.setDissueid(Magcur.getInt(2));
			infoAr[y] = info;
			y++;
		}
		Magcur.close();
		dbadaptr.close();
		return infoAr;
	}

	/** Stores the library activity used to launch the readers **/
	public static void initActivity(LibraryActivity mMagazinesDisplayMainActivity) {
		thisActivity = mMagazinesDisplayMainActivity;
	}
	
	public static LibraryActivity getLibraryActivity() {
		return thisActivity;
	}
	
	/** Reader Epub handler for Read Epub file **/
	public static void openEPUBReader(String title, File destinationPath) {
		Intent i = new Intent(getLibraryActivity(), ReadingActivity.class);
		ReadingActivity.content_Name_Title = title;

		// The data Uri is parsed from the bare absolute path, so it has no scheme.
		i.setData(Uri.parse(destinationPath.getAbsolutePath()));
		getLibraryActivity().setResult(Activity.RESULT_OK, i);

		// Request code 99 marks the reader's result; startActivityIfNeeded starts it only if the
		// intent would not resolve to the library activity itself, and its return value is
		// ignored.
		getLibraryActivity().startActivityIfNeeded(i, 99);

	}

	/** Reader PDF handler for Read PDF file **/
	public static void openPDFReader(File destinationPath, int magId, int magIssueId, String data, String title, String type) {
		// StartPDFActivity receives these inputs through static fields set before the start, since
		// the intent carries no extras.
		StartPDFActivity.mPdfFilepath = destinationPath;
		StartPDFActivity.MagID = magId;
		StartPDFActivity.PriviewFlag = type;
		StartPDFActivity.MagIssueID = magIssueId;
		StartPDFActivity.MagIssueDate = data;
		StartPDFActivity.MagazineName = title;
		getLibraryActivity().startActivity(new Intent(getLibraryActivity(), StartPDFActivity.class));
	}

}
