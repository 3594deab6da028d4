/*
 * Builds one grid cell for a downloaded magazine issue or book. Each constructor takes either an
 * ItemsInfo or a BookInfo, inflates down_issue into this layout and calls MagIssueView. That
 * method shows the edit marker only when bookeditselection is true and builds the paths of the
 * item's folder, content file and cover jpg. If the content file exists, it decodes the cover into
 * the cell with the date; if not, it has DBVerification delete the entry. _moduleType decides
 * which item object is read, so it has to match the constructor used.
 */
package com.mv.library;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mv.books.BookInfo;
import com.mv.config.DBVerification;
import com.mv.config.MagURLConfig;
import com.mv.periyarapp.R;
import com.mv.webservice.ItemsInfo;

import java.io.File;

/**
 * The lint suppression covers the lack of a (Context, AttributeSet) constructor; this view can
 * only be created from code with an item object.
 */
@SuppressLint("ViewConstructor")
public class LibraryCategoryIssueItemView extends RelativeLayout {
	/** Item Explorer Variables **/
	String _moduleType;

	/** Inflate Variables **/
	View mView;
	LayoutInflater mInflater;

	/** Item Object **/
	ItemsInfo magIssueItem;

	/** Item Information Variable **/
	Context mContext;

	/** Download Content Handler **/
	private ImageView Down_Artical_image;
	TextView Down_issue_date;

	/** Download File Handler **/
	private File DownloadedPath, DWrapper, DPDF;

	/** Book Item Object **/
	BookInfo bookInfo;

	/** Item Category Id **/
	int catid;
	String date, fileFormate, contentName;
	int issueId;
	private LinearLayout Articals_issue_marker;
	String name;
	/**
	 * When true the list is in delete-selection mode and the Articals_issue_marker layout is shown
	 * on this item.
	 */
	boolean bookeditselection;

	/** Magazine Issue Item Constructor **/
	public LibraryCategoryIssueItemView(Context context,
			ItemsInfo Dmagissueitem, int selectionTabPosition,
			String _moduleType, int catid, String name,
			boolean bookeditselection) {
		super(context);
		this._moduleType = _moduleType;
		this.magIssueItem = Dmagissueitem;
		this.mContext = context;
		this.catid = catid;
		this.name = name;
		this.bookeditselection = bookeditselection;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with attachToRoot true adds the layout under this view and returns this view,
		// so mView.findViewById and this.findViewById search the same tree.
		mView = mInflater.inflate(R.layout.down_issue, this, true);
		date = magIssueItem.getDissuedate();
		issueId = magIssueItem.getDissueid();
		fileFormate = magIssueItem.getContentFormat();
		contentName = magIssueItem.getDmagname();
		// MagIssueView runs last because it reads _moduleType, bookeditselection and the item
		// object assigned above.
		MagIssueView();
	}

	/** Book Item Constructor **/
	public LibraryCategoryIssueItemView(Context context,
			BookInfo bookCategories, int selectionTabPosition,
			String _moduleType, int catid, String name,
			boolean bookeditselection) {
		super(context);
		this._moduleType = _moduleType;
		this.bookInfo = bookCategories;
		this.mContext = context;
		this.catid = catid;
		this.name = name;
		this.bookeditselection = bookeditselection;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mView = mInflater.inflate(R.layout.down_issue, this, true);
		// The name argument is replaced here by the book's own content name.
		this.name = bookCategories.getContentName();
		date = bookCategories.getPublishDate();
		issueId = bookCategories.getDownloadedContentId();
		fileFormate = bookCategories.getContentFormat();
		contentName = bookCategories.getContentName();
		MagIssueView();
	}

	/** Shows the downloaded item's cover, or removes the item if its file is missing **/
	private void MagIssueView() {

		Articals_issue_marker = (LinearLayout) this
				.findViewById(R.id.Articals_issue_marker);
		if (bookeditselection) {
			Articals_issue_marker.setVisibility(View.VISIBLE);
		} else {
			Articals_issue_marker.setVisibility(View.GONE);
		}
		Down_Artical_image = (ImageView) mView
				.findViewById(R.id.Down_Artical_image);
		Down_issue_date = (TextView) mView.findViewById(R.id.Down_issue_date);

		// A module type equal to "Magazine" takes the magazine branch; any other value reads
		// bookInfo, which only the book constructor sets.
		if ((_moduleType != "Magazine")
				&& (!_moduleType.equals("Magazine"))) {
			/** Downloaded Book Item File Handler Content Viewer Handler **/
			DownloadedPath = new File(MagURLConfig.ROOTSUBFOLDER_BOOKS + File
					.separator + bookInfo.getDownloadedContentId());
			// The format is appended straight after the id, so it carries its own dot: content id
			// 42 with ".pdf" gives ROOTSUBFOLDER_BOOKS/42/content_42.pdf, with the cover at
			// ROOTSUBFOLDER_BOOKS/42/content_42.jpg.
			DPDF = new File(DownloadedPath + File.separator + "content_"
					+ bookInfo.getDownloadedContentId()
					+ bookInfo.getContentFormat());
			DWrapper = new File(DownloadedPath + File.separator + "content_"
					+ bookInfo.getDownloadedContentId() + ".jpg");

			// Only the content file is checked; if the cover is missing, decodeFile returns null
			// and the image view shows no picture.
			if (DPDF.exists()) {
				/** Book Image Viewer Handler **/
				showArticalImage(DWrapper, bookInfo.getPublishDate());
			} else {
				// removeIssueItem reads DownloadedPath, so the folder must be assigned before this
				// call.
				removeIssueItem(bookInfo.getDownloadedContentId());
			}
		} else {
			/** Downloaded Mag Item File Handler Content Viewer Handler **/
			DownloadedPath = new File(MagURLConfig.ROOTSUBFOLDER_MAG + File
					.separator + magIssueItem.getDissueid());
			DPDF = new File(DownloadedPath + File.separator + "content_"
					+ magIssueItem.getDissueid()
					+ magIssueItem.getContentFormat());
			DWrapper = new File(DownloadedPath + File.separator + "content_"
					+ magIssueItem.getDissueid() + ".jpg");

			if (DPDF.exists()) {
				/** Magazine Image Viewer Handler **/
				showArticalImage(DWrapper, magIssueItem.getDissuedate());
			} else {
				removeIssueItem(magIssueItem.getDissueid());
			}
		}
	}

	/**
	 * Passes the item's folder, id and module type to DBVerification.IssueFileDelete; the folder
	 * comes from the DownloadedPath field set in MagIssueView.
	 */
	private void removeIssueItem(int DownloadedContentId) {
		DBVerification mDBVerification = new DBVerification(mContext);
		mDBVerification.IssueFileDelete(DownloadedPath, DownloadedContentId,
				_moduleType);
	}

	/** Magazine Book Image Viewer **/
	private void showArticalImage(File wrapper, String issueDate) {
		// Asks the runtime for a collection before the bitmap allocation; the call is only a hint.
		System.gc();
		Bitmap bitmapImage;
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Gives the decoder a 16384-byte scratch buffer.
		options.inTempStorage = new byte[16384];
		bitmapImage = BitmapFactory.decodeFile(wrapper.getAbsolutePath(),
				options);

		Down_Artical_image.setImageBitmap(bitmapImage);
		/** Magazine Or Book Content Publish Date **/
		Down_issue_date.setText(issueDate);
	}
}
