/*
 * Holds the book screens' shared logic as static methods around one BookMainActivity set by
 * initActivity and a category list chosen by setCategoryItem. Each book's files live under a
 * folder named by its content id. ActionButtonTextVerification reads those files and the login
 * flag to set the button label, and ActionButtonOnclick uses that label to choose between reading,
 * downloading, buying or logging in. Readers and the purchase screen get their input through
 * static fields set just before startActivity. The query helpers open the database adapter, copy
 * cursor rows into BookInfo objects and close it again.
 */
package com.mv.books;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.TextView;

import com.mv.Activity.SignupValidation;
import com.mv.Activity.UIAndDataLoader;
import com.mv.config.MagURLConfig;
import com.mv.pdf.StartPDFActivity;
import com.mv.periyarapp.R;
import com.mv.webservice.MagazineDBAdapter;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import net.nightwhistler.pageturner.activity.ReadingActivity;

public class BookDataLoader {

	/**
	 * bookCatItem and arrayindexSub are set together by setCategoryItem; each download passes
	 * bookCatItem.get(arrayindexSub), so both must be set before one starts.
	 */
	static List<BookInfo> bookCatItem;
	static int arrayindexSub;

	static BookMainActivity mBookMainActivity;

	/**
	 * Builds the catalogue request URL with the stored email and encoded password as query
	 * parameters. Any exception, such as preferences not yet set, makes it return null.
	 */
	public static String URLEncodeConfig() {
		String configURLDetail = null;
		try {
			configURLDetail ="http://sandbox.publisher.example/api/index.php?"
					+"module=book"
					+"&device=" + "dummy"
					+"&platform=android"
					+"&v=1.3"
					+"&pub_id=14"
					+"&email_id="+ URLEncoder.encode(UIAndDataLoader.getPreferences().getString("setEmail-ID", ""))
					+"&password="+ URLEncoder.encode(encrypt(UIAndDataLoader.getPreferences().getString("setPassword", null)));
		} catch (Exception e) {

		}
		return configURLDetail;

	}


	// Only Base64-encodes the text; no cipher is applied.
	@SuppressLint("NewApi")
	public static String encrypt(String password) throws Exception {
		String result = null;

		// A null or empty password gives "", not null. Base64.DEFAULT appends a line break, which
		// URLEncoder then turns into %0A.
		if (password != null && password.length() != 0) {
			try {
				result = Base64.encodeToString(password.getBytes("UTF-8"), Base64.DEFAULT);
			} catch (Exception e) {

			}
		} else {
			result = "";
		}
		return result;
	}

	protected static void ActionButtonTextVerification(BookInfo bookiteminfo, TextView action_btn_txt,
			ImageView action_btn) {

		// For content id 42 with format ".pdf", the book is ROOTSUBFOLDER_BOOKS/42/content_42.pdf
		// and its cover is ROOTSUBFOLDER_BOOKS/42/content_42.jpg.
		File DownloadedPath = new File(MagURLConfig.ROOTSUBFOLDER_BOOKS + "/" + bookiteminfo.getContentId());

		File PDF = new File(DownloadedPath.getAbsoluteFile() + "/content_" + bookiteminfo.getContentId()
				+ bookiteminfo.getContentFormat());
		
		
		File wrapper = new File(DownloadedPath.getAbsoluteFile() + "/content_" + bookiteminfo.getContentId()
				+".jpg");

		// Only logged-in users of downloadable books can see "Read Now". For everyone else the
		// label depends on price alone.
		if (bookiteminfo.getDownloadable().equals("Y") && 
				UIAndDataLoader.getPreferences().getBoolean("login", false)) {

			if (UIAndDataLoader.getMagazineDBAdapter().getBookIssueCount(bookiteminfo.getCatId(), bookiteminfo.getContentId())) {

				// "Read Now" needs the database record and both files. If either file is missing,
				// the stale record is deleted so the book offers Download again.
				if (PDF.exists() && wrapper.exists()) {

					action_btn_txt.setText("Read Now");
					action_btn_txt.setTextSize(16);
					action_btn_txt.setTextColor(Color.BLACK);
					action_btn.setBackgroundResource(R.drawable.readnow); 

				} else {
					UIAndDataLoader.getMagazineDBAdapter().deleteDownloadIssueId(bookiteminfo.getContentId());

					action_btn.setBackgroundResource(R.drawable.add2lib);
					action_btn_txt.setText("Download");
					action_btn_txt.setTextSize(16);
					action_btn_txt.setTextColor(Color.WHITE);

				}

			} else {
				action_btn.setBackgroundResource(R.drawable.add2lib);
				action_btn_txt.setText("Download");
				action_btn_txt.setTextSize(16);
				action_btn_txt.setTextColor(Color.WHITE);
			}
		} else {
			// A price of 0 shows "Download" even when not downloadable or not logged in; any other
			// price shows "Buy Now" with extra padding.
			if (bookiteminfo.getPrice() == 0) {

				action_btn.setBackgroundResource(R.drawable.add2lib);
				action_btn_txt.setText("Download");
				action_btn_txt.setTextSize(16);
				action_btn_txt.setTextColor(Color.WHITE);
			} else {
				action_btn.setBackgroundResource(R.drawable.buynow);
				action_btn_txt.setText("Buy Now");
				action_btn_txt.setPadding(0, 0, 10, 4);
				action_btn_txt.setTextSize(16);
				action_btn_txt.setTextColor(Color.WHITE);
			}
		}
	}

	/**
	 * Extracts every entry of the archive into downloadedFilePath. It returns true when done and
	 * false on any IOException. File entries are written to their path directly, so their parent
	 * folder must already exist, for example from an earlier directory entry.
	 */
	public static boolean unZipFile(File ZipFile, File downloadedFilePath) {
		try {
			InputStream is = new FileInputStream(ZipFile);
			ZipInputStream zis = new ZipInputStream(is);
			ZipEntry entry;

			while ((entry = zis.getNextEntry()) != null) {
				String filename = downloadedFilePath.getAbsoluteFile() + File.separator + entry.getName();
				File file = new File(filename);
				// Skip entries that would land outside the target folder
				if (!file.getCanonicalPath().startsWith(downloadedFilePath.getCanonicalPath() + File.separator)) {
					zis.closeEntry();
					continue;
				}
				if (entry.isDirectory()) {
					file.mkdirs();
				} else {
					int size;
					byte[] buffer = new byte[2048];

					FileOutputStream fileOutputStream = new FileOutputStream(filename);
					BufferedOutputStream bufferOutputStream = new BufferedOutputStream(fileOutputStream,
							buffer.length);

					while ((size = zis.read(buffer, 0, buffer.length)) != -1) {
						bufferOutputStream.write(buffer, 0, size);
					}

					bufferOutputStream.flush();
					bufferOutputStream.close();

				}
				zis.closeEntry();
			}

			zis.close();
			return true;
		} catch (IOException ioe) {
			return false;
		}

	}

	public static void ActionButtonOnclick(TextView btn_txt, ImageView action_btn, BookInfo item, String preview) {
		
		// The "Preview" tag passed by the preview icon selects the preview branch; any other
		// value, including null, takes the full-book path.
		if (preview == "Preview") {

			File DownloadedPath = new File(MagURLConfig.BOOKROOTSUBPREVIEWFOLDER);

			File PDFPath = new File(DownloadedPath.getAbsolutePath() + File.separator + item.getContentId());

			// For id 42 the preview is BOOKROOTSUBPREVIEWFOLDER/42/preview_content_42.pdf. It
			// opens if present, otherwise it is downloaded into that folder.
			File PDF = new File(PDFPath.getAbsoluteFile() + "/" + "preview_content_" + item.getContentId() + ".pdf");

			if (PDF.exists()) {

				StartPdfReader(item, PDF, PDFPath, preview);

			} else {

				getActivity().startDownload(item, PDFPath, action_btn, btn_txt, preview,
						bookCatItem.get(arrayindexSub));
			}

		} else {
			File DownloadedPath = new File(MagURLConfig.ROOTSUBFOLDER_BOOKS);

			File PDFPath = new File(DownloadedPath + "/" + item.getContentId());
			File PDF = new File(PDFPath.getAbsolutePath() + "/"+ "content_" + item.getContentId()+item.getContentFormat());

			if (UIAndDataLoader.getPreferences().getBoolean("login", false)) {

				// The branch follows the label set by ActionButtonTextVerification, so the "Read
				// Now" text there and here must match exactly.
				if (btn_txt.getText().equals("Read Now")) {

					if (item.getContentFormat().equals(".epub")) {
						
						stastEpubReader(item, PDF);
					} else {
						StartPdfReader(item, PDF, PDFPath, "");
					}
				} else {

					if (item.getDownloadable().equals("Y")) {

						if (UIAndDataLoader.getCommonMethods().checkInternetConnectionStatus()) {

							// Disabling the button stops a second tap from starting a second
							// download of the same book.
							action_btn.setClickable(false);
							getActivity().startDownload(item, PDFPath, action_btn, btn_txt, preview,
									bookCatItem.get(arrayindexSub));
						} else {
							UIAndDataLoader.getConnectionAlertDialog()
									.StatusAlertDialog(getActivity().getString(R.string.t_net_con),
											getActivity().getString(R.string.Internet_service));
						}
					} else {
						if (UIAndDataLoader.getCommonMethods().checkInternetConnectionStatus()) {
							Intent intent = new Intent(getActivity(), SingleBookPurchase.class);
							

							// SingleBookPurchase reads these static fields when it starts, so they
							// must be set before startActivity.
							SingleBookPurchase.BookID = item.getContentId();
							SingleBookPurchase.crt_slt_issueID = item.getCatId();
							SingleBookPurchase.crt_slt_subprice = item.getPrice();
							SingleBookPurchase.crt_slt_subname = item.getContentName();
							SingleBookPurchase.crt_slt_cat_name = item.getCategoryName();
							SingleBookPurchase.ITEM_SKU=item.getios_uid();
							
							getActivity().startActivity(intent);

						} else {
							UIAndDataLoader.getConnectionAlertDialog()
									.StatusAlertDialog(getActivity().getString(R.string.t_net_con),
											getActivity().getString(R.string.Internet_service));
						}
					}
				}
			} else {

				// Logged-out users get only the login dialog, whatever the label says.
				SignupValidation.showLoginDialog(getActivity().getClass());
			}
		}

	}

	/**
	 * Hands the file and book details to StartPDFActivity through static fields. An empty preview
	 * string marks a full book and "Preview" marks a sample.
	 */
	public static final void StartPdfReader(BookInfo getbookItems, File getpdffile, File downloadedPath,
			String preview) {
		
			StartPDFActivity.mPdfFilepath = getpdffile;
			StartPDFActivity.MagID = getbookItems.getCatId();
			StartPDFActivity.MagIssueID = getbookItems
					.getContentId();
			StartPDFActivity.MagIssueDate = getbookItems.getPublishDate();
			StartPDFActivity.PriviewFlag = preview;
			StartPDFActivity.MagazineName = getbookItems
					.getContentName();
			getActivity().startActivity(new Intent(getActivity(), StartPDFActivity.class));
		
	}
	
	public static final void stastEpubReader(BookInfo getbookItems, File getpdffile) {

		final Intent intent = new Intent(getActivity(), ReadingActivity.class);

		ReadingActivity.content_Name_Title=getbookItems.getContentName();
		
		// The reader gets the file's absolute path as the intent data. startActivityIfNeeded uses
		// request code 99, so a result comes back to the calling activity under that code.
		intent.setData(Uri.parse(getpdffile.getAbsolutePath()));
		getActivity().setResult(android.app.Activity.RESULT_OK, intent);
		getActivity().startActivityIfNeeded(intent, 99);
		
	}

	public static void initActivity(BookMainActivity bookMainActivity) {
		mBookMainActivity = bookMainActivity;
	}

	public static BookMainActivity getActivity() {
		return mBookMainActivity;
	}

	public static void setCategoryItem(List<BookInfo> bookCategoryItem, int arrayindex) {
		bookCatItem = bookCategoryItem;
		arrayindexSub = arrayindex;

	}

	/**
	 * Copies the category rows (id, name, count in columns 0 to 2) into an array sized by the
	 * cursor count. An empty table gives a zero-length array.
	 */
	public static BookInfo[] getBooksList() {
		BookInfo[] infoAr;
		BookInfo book = null;

		int y = 0;
		MagazineDBAdapter DBAdapter = UIAndDataLoader.getMagazineDBAdapter();
		DBAdapter.open();
		Cursor magCur = DBAdapter.selectAllBooks(); 

		infoAr = new BookInfo[magCur.getCount()];

		while (magCur.moveToNext()) {

			book = new BookInfo();
			book.setCatId(magCur.getInt(0));
			book.setCategoryName(magCur.getString(1));
			book.setCount(magCur.getInt(2));
			infoAr[y] = book;
			y++;

		}
		magCur.close();
		DBAdapter.close();
		return infoAr;
	}
	
	/**
	 * With no matching row the result is a blank BookInfo; if several rows match, the last one's
	 * values win.
	 */
	public static BookInfo getBookselectedItem(int contentId) {
		BookInfo item = new BookInfo();

		MagazineDBAdapter DBAdapter = UIAndDataLoader.getMagazineDBAdapter();
		DBAdapter.open();
		Cursor magCur = DBAdapter.selectBookItem(contentId);
		while (magCur.moveToNext()) {

			item.setContentId(magCur.getInt(0));
			item.setContentName(magCur.getString(1));
			item.setContentFormat(magCur.getString(2));
			item.setAuthor(magCur.getString(3));
			item.setCatId(magCur.getInt(4));
			item.setPrice(magCur.getDouble(5));
			item.setWrapperurl(magCur.getString(6));
			item.setDownloadable(magCur.getString(7));
			item.setDownloadurl(magCur.getString(8));
			item.setPreviewurl(magCur.getString(9));
			item.setPublishDate(magCur.getString(10));
			item.setAvailableDate(magCur.getString(11));
			item.setMetaData(magCur.getString(12));
			item.setTags(magCur.getString(13));
			item.setDrmEnable(magCur.getString(14));
			item.setios_uid(magCur.getString(15));

		}
		magCur.close();
		DBAdapter.close();
		return item;
	}


	/**
	 * Uses the same 16-column mapping as getBookselectedItem; offset is passed to the query for
	 * paging within category catid.
	 */
	public static BookInfo[] getBookIssueLst(int catid,int offset) {
		BookInfo[] infoAr;
		BookInfo book = null;

		int y = 0;
		MagazineDBAdapter DBAdapter = UIAndDataLoader.getMagazineDBAdapter();
		DBAdapter.open();
		Cursor magCur = DBAdapter.selectAllBookIssues(catid,offset);
		infoAr = new BookInfo[magCur.getCount()];

		while (magCur.moveToNext()) {

			book = new BookInfo();
			book.setContentId(magCur.getInt(0));
			book.setContentName(magCur.getString(1));
			book.setContentFormat(magCur.getString(2));
			book.setAuthor(magCur.getString(3));
			book.setCatId(magCur.getInt(4));
			book.setPrice(magCur.getDouble(5));
			book.setWrapperurl(magCur.getString(6));
			book.setDownloadable(magCur.getString(7));
			book.setDownloadurl(magCur.getString(8));
			book.setPreviewurl(magCur.getString(9));
			book.setPublishDate(magCur.getString(10));
			book.setAvailableDate(magCur.getString(11));
			book.setMetaData(magCur.getString(12));
			book.setTags(magCur.getString(13));
			book.setDrmEnable(magCur.getString(14));
			book.setios_uid(magCur.getString(15));
			infoAr[y] = book;
			y++;

		}
		magCur.close();
		DBAdapter.close();
		return infoAr;
	}
	
	/**
	 * Builds a placeholder row with "LoadMore" in every text field and 0 for id, category and
	 * price, so a list can tell it apart from real books. The ios_uid field is left unset.
	 */
	public static BookInfo getLoadMoreItem() {

		BookInfo items = new BookInfo();

		items.setContentId(0);
		items.setContentName("LoadMore");
		items.setContentFormat("LoadMore");
		items.setAuthor("LoadMore");
		items.setCatId(0);
		items.setPrice(0.0);
		items.setWrapperurl("LoadMore");
		items.setDownloadable("LoadMore");
		items.setDownloadurl("LoadMore");
		items.setPreviewurl("LoadMore");
		items.setPublishDate("LoadMore");
		items.setAvailableDate("LoadMore");
		items.setMetaData("LoadMore");
		items.setTags("LoadMore");
		items.setDrmEnable("LoadMore");
		return items;
	}

}
