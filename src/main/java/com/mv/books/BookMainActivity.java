/*
 * Shows one book category at a time as a grid of its books, with previous/next arrows and
 * horizontal flings moving between categories, and downloads a chosen book as a zip, unpacks it
 * and opens a reader. onCreate wires the views and calls Tostart, which builds the request URL and
 * starts LoadData; LoadData reads cached rows, or first synchronizes from the server, filling
 * bookCatItem and bookItemsInfo off the UI thread, and formUI then binds them. The static
 * arrayindexSub picks the visible category. The static flags SHOWCATEGORYFLAG, afterPaymentsuccess
 * and CATID, and BOOKITEMS, are only read or cleared here, never set true. startDownload must run
 * before DownloadFileAsync or AlertDialog, since it fills the fields both read.
 */
package com.mv.books;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mv.Activity.Loginpage;
import com.mv.Activity.ShowAppInfoFAQ;
import com.mv.Activity.SignupValidation;
import com.mv.Activity.UIAndDataLoader;
import com.mv.config.DBVerification;
import com.mv.config.ImageLoader;
import com.mv.config.MagURLConfig;
import com.mv.emdev.common.android.AndroidVersion;
import com.mv.home.HomeScreen;
import com.mv.library.LibraryActivity;
import com.mv.mag.MagMainActivity;
import com.mv.mag.widget.GrowingGridView;
import com.mv.periyarapp.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.nio.channels.ClosedByInterruptException;
import java.nio.channels.FileLockInterruptionException;
import java.util.ArrayList;
import java.util.List;

public class BookMainActivity extends Activity implements
		OnClickListener,
		OnGestureListener, OnScrollListener  {

	/**
	 * Bytes received so far by the current download; onPostExecute compares it with lenghtOfFile
	 * to decide whether the file arrived whole.
	 */
	long total;
	Integer count;
	/**
	 * Content length reported by the server, or -1 when none is sent, in which case doInBackground
	 * replaces it with total.
	 */
	Integer lenghtOfFile;
	/**
	 * Cover image path of a fully downloaded book, filled in onPostExecute next to Dpdf, the
	 * unpacked content file.
	 */
	public File DWrapper;
	public File downloadedPath;
	public File zipFileName;
	public File Dpdf;
	LayoutInflater mLayoutInflater;
	View mainView;
	public GestureDetector mGesterDetector;
	ProgressDialog mProgressDialog;
	TextView exit_messagedialog;
	ImageView exit_titleDivider;
	String getMsg;
	/**
	 * Thresholds for onFling, in pixels and pixels per second: a fling counts only if vertical
	 * drift is at most 250 and horizontal travel exceeds 120 at a speed above 200.
	 */
	private static final int SWIPE_MIN_DISTANCE = 120;
	private static final int SWIPE_MAX_OFF_PATH = 250;
	private static final int SWIPE_THRESHOLD_VELOCITY = 200;
	static boolean active = false;
	BookInfo BookcategoryItem;
	/**
	 * Book shown in the highlighted panel when SHOWCATEGORYFLAG is set, and the item passed to the
	 * preview and action button handlers.
	 */
	public static BookInfo BOOKITEMS;
	public static int mSelectedTabPosition;

	int scrollx, scrolly;
	LinearLayout No_Internet_Connection;
	/**
	 * arrayindexSub is the index into bookCatItem of the category on screen; being static it keeps
	 * its value when a new instance of this activity is created.
	 */
	static int index = 0, arrayindexSub = 0;

	LinearLayout selectedIssueView;
	RelativeLayout MainScrollViewGridSub;
	GrowingGridView bookContent;
	TextView magazinename_txt, discription_txt, action_perform_btn_txt,mag_Page_Title;
	LinearLayout linear_bottom_Title;
	ScrollView mainScrollView;
	ImageView Artical_image, latestissuepreview, action_perform_btn, refresh_btn;

	Typeface mTypeface;
	ImageView btn_refresh;
	TextView btnTxt;
	ImageView btn_mag_mode;
	ImageView btn_Library;
	ImageView actionBtn;
	
	ImageView btn_Next;
	ImageView btn_Previous;

	int cat_id;
	int[] catid, getposition;
	String[] cat_names, bookname, bookwrapper;
	boolean dataverification;
	BookInfo downloadBookItems, downloadedCategoryItem;

	GridView mag_cover_view;
	BookInfo bookname_info;
	boolean login_state_verificatin, refresh = false;

	int bookid[];

	/**
	 * Grid scroll offsets that formUI applies after each rebuild.
	 */
	public static float scrollableX = 0, scrollableY = 0;
	/**
	 * SHOWCATEGORYFLAG makes the next load jump to category CATID and show the BOOKITEMS panel,
	 * and formUI clears it so it applies once; afterPaymentsuccess forces one server sync and is
	 * cleared in doInBackground.
	 */
	public static boolean SHOWCATEGORYFLAG = false,afterPaymentsuccess = false;
	int errorCode;

	public static final int DIALOG_DOWNLOAD_PROGRESS = 0;

	/**
	 * Books of the current category, possibly ending with the load-more placeholder from
	 * BookDataLoader.
	 */
	List<BookInfo> bookItemsInfo = new ArrayList<BookInfo>();
	/**
	 * Category list, read from the local database only while empty; refresh and back clear it so
	 * it is read again.
	 */
	List<BookInfo> bookCatItem = new ArrayList<BookInfo>();
	public String URLConfig;
	String zipFilepath, previewTag;
	
	/**
	 * Current download task, replaced with a new instance before every download because an
	 * AsyncTask can execute only once.
	 */
	AsyncTask<String, String, String> async = new DownloadFileAsync();
	
	public static int CATID;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On 4.x and later the layout's own header is hidden; on older versions the window title
		// is dropped and the window made fullscreen, which must be requested before
		// setContentView.
		if (!AndroidVersion.lessThan4x) {
			setContentView(R.layout.bookmain);
			LinearLayout toplinearHeader = (LinearLayout) this.findViewById(R.id.HeaderLayout);
			toplinearHeader.setVisibility(View.GONE);
		} else {
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			this.getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			setContentView(R.layout.bookmain);
		}
		
		
		// The shared loaders are given this activity and the preference file before init and
		// Tostart, since the loading path calls back into them.
		UIAndDataLoader.setActivity(this);
		BookDataLoader.initActivity(this);
		SignupValidation.setActivityClassType(this.getClass());
		UIAndDataLoader.setPreferences(
				this.getString(R.string.Share_Pre_Name), Context.MODE_PRIVATE);

		// The detector is fed from dispatchTouchEvent, so a fling anywhere on the screen, grid
		// included, can switch category.
		mGesterDetector = new GestureDetector(this);
		init();
		Tostart();
	}

	
	
	@SuppressLint("CutPasteId")
	public void init() {
		mainScrollView = (ScrollView) findViewById(R.id.mainScrollView);
		bookContent = (GrowingGridView) findViewById(R.id.bookContent);
		btn_refresh = (ImageView) findViewById(R.id.btn_Refresh);
		btn_Library = (ImageView) findViewById(R.id.btn_Library);
		btn_mag_mode = (ImageView) findViewById(R.id.btn_mag_mode);
		btn_refresh.setVisibility(View.VISIBLE);
		mag_Page_Title=(TextView)findViewById(R.id.mag_Page_Title1);
		
		No_Internet_Connection = (LinearLayout) findViewById(R.id.No_Internet_Connection);
		linear_bottom_Title = (LinearLayout) findViewById(R.id.linear_bottom_Title);
		No_Internet_Connection.setVisibility(View.GONE);

		MainScrollViewGridSub = (RelativeLayout) findViewById(R.id.MainScrollViewGridSub);

		MainScrollViewGridSub.setVisibility(View.VISIBLE);
		linear_bottom_Title.setVisibility(View.VISIBLE);

		selectedIssueView = (LinearLayout) findViewById(R.id.selectedIssueView);

		Artical_image = (ImageView) findViewById(R.id.Artical_image);
		latestissuepreview = (ImageView) findViewById(R.id.latestissuepreview);

		magazinename_txt = (TextView) findViewById(R.id.magazinename_txt);
		discription_txt = (TextView) findViewById(R.id.magazinename_txt);
		action_perform_btn_txt = (TextView) findViewById(R.id.action_perform_btn_txt);

		action_perform_btn = (ImageView) findViewById(R.id.action_perform_btn);
		action_perform_btn.setOnClickListener(this);
		latestissuepreview.setOnClickListener(this);

		btn_refresh.setOnClickListener(this);
		btn_Library.setOnClickListener(this);
		btn_mag_mode.setOnClickListener(this);
		
		btn_Previous = (ImageView) findViewById(R.id.previous);
		btn_Next = (ImageView) findViewById(R.id.next);

		 // The arrows use Button_ClickListener rather than the activity's onClick, so they reset
		 // paging before moving.
		 btn_Previous.setOnClickListener(Button_ClickListener); // Register the
																 // onClick
																 // listener
																 // to the
																 // button
		 btn_Next.setOnClickListener(Button_ClickListener);

	}

	/**
	 * Resets paging and the book list, then moves arrayindexSub by one and reloads. There is no
	 * bounds check here: formUI hides Previous at index 0 and Next at the last index, and Tostart
	 * disables both arrows until formUI re-enables them, so a quick double tap cannot move twice.
	 */
	private final OnClickListener Button_ClickListener = new OnClickListener() {
		public void onClick(View view) {
			
			UIAndDataLoader.offset = 0;
			UIAndDataLoader.bookcountlimit = 0;
			bookItemsInfo.clear();
				if (view == btn_Next) {
					arrayindexSub++;
				} else if (view == btn_Previous) {
					arrayindexSub--;
				}
				Tostart();
			
		}
	};

	
	@Override
	public void onClick(View v) {
		Intent mIntent;
		switch (v.getId()) {
		
		case R.id.btn_mag_mode:
			UIAndDataLoader.getCommonMethods().startActivityAndFinish(BookMainActivity.this, MagMainActivity.class);
		break;
		
		case R.id.btn_Library:
			mIntent = new Intent(BookMainActivity.this, LibraryActivity.class);
			startActivity(mIntent);
			
			break;
			
		// Refresh clears paging and both lists so the categories are read again after the sync;
		// the refresh button stays disabled until formUI or the no-connection path re-enables it.
		case R.id.btn_Refresh:
			UIAndDataLoader.offset = 0;
			UIAndDataLoader.bookcountlimit = 0;
			bookItemsInfo.removeAll(bookItemsInfo);
			bookCatItem.clear();
			btn_refresh.setClickable(false);
			toStartRefresh(false);
			break;

		case R.id.latestissuepreview:
			BookDataLoader.ActionButtonOnclick(action_perform_btn_txt,latestissuepreview, BOOKITEMS,"Preview");
			break;
			
		case R.id.action_perform_btn:
			BookDataLoader.ActionButtonOnclick(action_perform_btn_txt,action_perform_btn, BOOKITEMS, "");
			break;
			
		default:
			break;
		}
	}
	
	
	/**
	 * With a connection, sets refresh so LoadData syncs from the server instead of using the
	 * cache; LoadMoreFlag true keeps the current books so the next page is appended. Without one,
	 * an alert is shown and the refresh button is made clickable again.
	 */
	public void toStartRefresh(boolean LoadMoreFlag) {
		if (UIAndDataLoader.getCommonMethods().checkInternetConnectionStatus()) {
			refresh = true;
			No_Internet_Connection.setVisibility(View.GONE);
			if (!LoadMoreFlag) {
				bookItemsInfo.removeAll(bookItemsInfo);
				bookItemsInfo.clear();
			}
			
			
			Tostart();
		} else {
			UIAndDataLoader.getConnectionAlertDialog().StatusAlertDialog(
					getString(R.string.t_net_con),
					getString(R.string.Internet_service));
			btn_refresh.setClickable(true);

		}
	}

	
	
	/**
	 * A new LoadData is made on every call because an AsyncTask instance runs only once.
	 */
	public void toBeginMainScreen() throws Exception {
		AsyncTask<Void, String, String> mLoadData = new LoadData();
		mLoadData.execute();
	}

	
	
	/**
	 * Disables both arrows, builds URLConfig for the sync, then starts loading; any exception
	 * hides the loading indicator so the screen is not left blocked.
	 */
	public void Tostart() {
		try {
			btn_Previous.setClickable(false);
			btn_Next.setClickable(false);
			URLConfig = BookDataLoader.URLEncodeConfig();
			toBeginMainScreen();
		} catch (Exception e) {
			UIAndDataLoader.getCommonMethods().hideLoading();
			e.printStackTrace();
		}
	}

	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.submenu, menu);
		return true;
	}

	/**
	 * Works by position in R.menu.submenu, disabling item 1 and hiding items 5 and 6, so
	 * reordering that menu changes which entries are affected.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		 MenuItem register = menu.getItem(1);
		register.setEnabled(false);
		menu.getItem(5).setVisible(false);
		menu.getItem(6).setVisible(false);
		return true;
	}

	
	/**
	 * Each choice opens its screen through startActivityAndFinish, replacing this one; any other
	 * item is ignored and still reported as handled.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case R.id.homepage:
			UIAndDataLoader.getCommonMethods().startActivityAndFinish(BookMainActivity.this, HomeScreen.class);
			break;
			
		case R.id.magazines:
			UIAndDataLoader.getCommonMethods().startActivityAndFinish(BookMainActivity.this, MagMainActivity.class);
			break;
			
		case R.id.library:
			UIAndDataLoader.getCommonMethods().startActivityAndFinish(BookMainActivity.this, LibraryActivity.class);
			break;
			
		
		case R.id.info:
			UIAndDataLoader.getCommonMethods().startActivityAndFinish(BookMainActivity.this, Loginpage.class);
			break;
		}
		return true;
	}

	
	
	/**
	 * Runs on LoadData's background thread. It assumes at least one category and arrayindexSub
	 * within range. With SHOWCATEGORYFLAG, arrayindexSub becomes the position of the category
	 * whose id equals CATID, the last one if several match. The category's books from
	 * UIAndDataLoader.offset are added, and a load-more item is appended while the category count
	 * exceeds the list size: count 25 with 10 books listed gives 11 entries.
	 */
	private boolean toReadDBData() {
		/** Select the Book Data */
		if (bookCatItem.size() == 0) {
			BookInfo[] book = BookDataLoader.getBooksList();
			if (book != null) {
				BookInfo Item;
				for (int bookIndex = 0; bookIndex < book.length; bookIndex++) {
					if (SHOWCATEGORYFLAG) {
						Item = book[bookIndex];
						if (CATID == Item.getCatId())
							arrayindexSub = bookIndex;
					}
					bookCatItem.add(book[bookIndex]);
				}
			}
		}

		BookDataLoader.setCategoryItem(bookCatItem, arrayindexSub);

		BookcategoryItem = bookCatItem.get(arrayindexSub);

		// In this branch the list is emptied first, so only the page just fetched is shown; the
		// branch below appends to what is already there.
		if (SHOWCATEGORYFLAG) {
			BookInfo[] crt_book = BookDataLoader.getBookIssueLst(
					BookcategoryItem.getCatId(), UIAndDataLoader.offset);
			bookItemsInfo.removeAll(bookItemsInfo);
			for (BookInfo item : crt_book) {
				bookItemsInfo.add(item);
			}
			/** Insert Load More Item in Book List */
			if (BookcategoryItem.getCount() > bookItemsInfo.size()) {
				bookItemsInfo.add(BookDataLoader.getLoadMoreItem());
			}
			return true;
		}

		BookInfo[] crt_book = BookDataLoader.getBookIssueLst(
				BookcategoryItem.getCatId(), UIAndDataLoader.offset);
		for (BookInfo item : crt_book) {
			bookItemsInfo.add(item);
		}
		/** Insert Load More Item in Book List */
		if (BookcategoryItem.getCount() > bookItemsInfo.size()) {
			bookItemsInfo.add(BookDataLoader.getLoadMoreItem());
		}
		return true;
	}

	/**
	 * The sync returns an error code, 0 meaning success, in which case the refreshed database is
	 * read; any other code stays in errorCode for the failure alert.
	 */
	private boolean toPutBookDBData() {
		errorCode = UIAndDataLoader.SynchronizeBookData(URLConfig);
		if (errorCode == 0) {
			return toReadDBData();
		}
		return false;
	}

	/**
	 * Set on the background thread only when the first sync into an empty cache fails, then read
	 * and cleared in onPostExecute to swap the grid for the no-connection panel.
	 */
	boolean noInternetConnectionFlag = false;
	
	/**
	 * Loads book data off the UI thread and hands the outcome to formUI or to the failure alert.
	 */
	class LoadData extends AsyncTask<Void, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			No_Internet_Connection.setVisibility(View.GONE);
			MainScrollViewGridSub.setVisibility(View.VISIBLE);
			linear_bottom_Title.setVisibility(View.VISIBLE);
		}

		@Override
		protected String doInBackground(Void... params) {
			String result = "Failed";
			// Without the database file nothing can be read or stored, so the load fails at once.
			if (!MagURLConfig.DBFile.exists()) {
				return result;
			}

			// A normal load uses cached rows and syncs only when the cache has no books; a refresh
			// or a completed payment always syncs, with both flags cleared before the attempt so
			// each applies once.
			if (!refresh && !afterPaymentsuccess) {
				if (!UIAndDataLoader.getMagazineDBAdapter().isBookEmpty()) {
					if (toReadDBData()) {
						result = "Success";
					} else {
						result = "Failed";
					}
				} else {
					if (toPutBookDBData()) {
						result = "Success";
					} else {
						noInternetConnectionFlag = true;
						result = "Failed";
					}
				}

			} else {
				refresh = false;
				afterPaymentsuccess = false;
				if (toPutBookDBData()) {
					result = "Success";
				} else {
					result = "Failed";
				}
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result.equals("Success")) {
				formUI();
			} else {
				UIAndDataLoader.getCommonMethods().hideLoading();
				if (noInternetConnectionFlag) {
					noInternetConnectionFlag = false;
					No_Internet_Connection.setVisibility(View.VISIBLE);
					MainScrollViewGridSub.setVisibility(View.GONE);
					linear_bottom_Title.setVisibility(View.GONE);
				}

				UIAndDataLoader
						.getConnectionAlertDialog()
						.StatusAlertDialog(
								getString(R.string.t_net_con),
								getString(R.string.Internet_service)
										+ "\nError code: " + errorCode);
			}

		}
	}
	
	
	/**
	 * Runs on the UI thread after a successful load; it sets up the panel, arrows, folder, title
	 * and grid, and re-enables the controls last.
	 */
	public void formUI() {
		// The BOOKITEMS panel appears only on the load that follows SHOWCATEGORYFLAG, which is
		// then cleared; its preview button is hidden when the preview URL is empty.
		if (!SHOWCATEGORYFLAG) {
			selectedIssueView.setVisibility(View.GONE);
		} else {
			SHOWCATEGORYFLAG = false;

			/** Instant ImageLoader **/
			ImageLoader mImageLoader = new ImageLoader(this);
			mImageLoader.DisplayImage(BOOKITEMS.getWrapperurl(), Artical_image);

			magazinename_txt.setText(BOOKITEMS.getContentName());
			BookDataLoader.ActionButtonTextVerification(BOOKITEMS,action_perform_btn_txt, action_perform_btn);

			if (BOOKITEMS.getPreviewurl().equals("")|| BOOKITEMS.getPreviewurl() == "") {
				latestissuepreview.setVisibility(View.GONE);
			} else {
				latestissuepreview.setVisibility(View.VISIBLE);
			}
			selectedIssueView.setVisibility(View.VISIBLE);
		}

		btn_Next.setVisibility(View.VISIBLE);
		btn_Previous.setVisibility(View.VISIBLE);

		// With 3 categories at index 2 only Previous shows; at index 0 only Next shows; with one
		// category the first branch matches and both arrows are hidden.
		if (arrayindexSub == (bookCatItem.size() - 1)) {
			btn_Previous.setVisibility(arrayindexSub == 0 ? View.INVISIBLE : View.VISIBLE);
			btn_Next.setVisibility(View.INVISIBLE);
		} else if (arrayindexSub == 0) {
			btn_Previous.setVisibility(View.INVISIBLE);
			btn_Next.setVisibility(View.VISIBLE);
		}

		// The books folder is created when missing; when it already exists and the "login"
		// preference is false, DBVerification.MagazineDelete is run on it.
		File rootfile = new File(MagURLConfig.ROOTSUBFOLDER_BOOKS);
		if (!rootfile.exists()) {
			rootfile.mkdir();
		}else if(rootfile.exists()){
			if(!UIAndDataLoader.getPreferences().getBoolean("login", false)){
				DBVerification mDBVerification = new DBVerification(getApplicationContext());
				mDBVerification.MagazineDelete(rootfile);
			}
		}

		
		
		mag_Page_Title.setText(bookCatItem.get(arrayindexSub).getCategoryName());
		

		// The adapter also receives the database count of downloaded books for this category.
		BookListAdapter adapter = new BookListAdapter(this, BookcategoryItem,
				bookItemsInfo,UIAndDataLoader.getMagazineDBAdapter().isBookCount(BookcategoryItem.getCatId()));
		bookContent.setAdapter(adapter);

		bookContent.setExpanded(true);
		bookContent.setScrollView(mainScrollView);
		bookContent.scrollTo((int) scrollableX, (int) scrollableY);
		btn_refresh.setClickable(true);
		UIAndDataLoader.getCommonMethods().hideLoading();
		
		// The app message dialog appears at most once: MessageFlag must be unset, a connection
		// present, message_id nonzero and message_url nonempty, and the flag is saved before the
		// dialog opens.
		if ((!UIAndDataLoader.getPreferences().getBoolean("MessageFlag", false))&& (UIAndDataLoader.getCommonMethods().checkInternetConnectionStatus())) {
			if((UIAndDataLoader.getPreferences().getInt("message_id", 0) != 0) && (!UIAndDataLoader.getPreferences().getString("message_url", "").equals(""))){
				UIAndDataLoader.getPreferences().edit().putBoolean("MessageFlag", true).commit();
				ShowAppInfoFAQ.showDialog(this);
			}
		}
		btn_Previous.setClickable(true);
		btn_Next.setClickable(true);
		
	}

	/**
	 * Keeps the target book, folder, button, label and tag in fields, because DownloadFileAsync
	 * and AlertDialog read them later. The archive goes to the book folder as the content id plus
	 * ".zip", so content id 42 gives 42.zip; a leftover archive is deleted first, or the folder is
	 * created.
	 */
	public void startDownload(BookInfo bookItems, File downloadedPath, ImageView action_btn, TextView btn_txt,
			String previewTag, BookInfo categoryItem) {
		actionBtn = action_btn;
		btnTxt = btn_txt;
		downloadBookItems = bookItems;
		this.downloadedPath = downloadedPath;
		downloadedCategoryItem = categoryItem;
		this.previewTag = previewTag;
		zipFileName = new File(downloadedPath.getAbsoluteFile().toString() + File.separator + bookItems.getContentId() + ".zip");

		/** Remove an old archive or create the target folder **/
		if (downloadedPath.exists()) {
			if (zipFileName.exists()) {
				zipFileName.delete();
			}
		} else {
			downloadedPath.mkdir();
		}

		if (UIAndDataLoader.getCommonMethods().checkInternetConnectionStatus()) {
			actionBtn.setClickable(false);
			// Any running download is cancelled and a fresh task made, since a finished task
			// cannot be executed again.
			async.cancel(true);
			async = new DownloadFileAsync();
			// A preview uses the preview URL with the stored password as is; a full download uses
			// the download URL with the password passed through BookDataLoader.encrypt, and errors
			// building that URL are only logged.
			if (previewTag.equals("Preview")) {
				async.execute(bookItems.getPreviewurl()
						+ "&email_id=" + URLEncoder.encode(UIAndDataLoader.getPreferences().getString("setEmail-ID", ""))
						+ "&password=" + URLEncoder.encode(UIAndDataLoader.getPreferences().getString("setPassword", ""))
						+ "&platform=android");
			} else {
				try {
					async.execute(bookItems.getDownloadurl()
							+ "&email_id=" + URLEncoder.encode(UIAndDataLoader.getPreferences().getString("setEmail-ID", ""))
							+ "&password=" + URLEncoder.encode(BookDataLoader.encrypt(UIAndDataLoader.getPreferences().getString("setPassword", null)))
							+ "&platform=android");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			// Without a connection the book folder is removed, which File.delete does only if it
			// is empty.
			downloadedPath.delete();
			UIAndDataLoader.getConnectionAlertDialog().StatusAlertDialog(
					getString(R.string.t_net_con),
					getString(R.string.Internet_service));
		}
	}

	
	/////////////////////////////////////////////////////////////////
	/**
	 * Download Book..
	 */
	/////////////////////////////////////////////////////////////////
	class DownloadFileAsync extends AsyncTask<String, String, String> {
		TextView down_message;

		/**
		 * Builds a non-cancellable progress dialog from 0 to 100 with a custom title naming the
		 * book, and shows it before the transfer starts.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mLayoutInflater = LayoutInflater.from(BookMainActivity.this);
			mainView = mLayoutInflater
					.inflate(R.layout.dialogmsg, null);

			down_message = (TextView) mainView.findViewById(R.id.down_message);
			down_message.setTypeface(mTypeface);

			mProgressDialog = new ProgressDialog(BookMainActivity.this);
			mProgressDialog.setProgress(0);
			mProgressDialog.setCustomTitle(mainView);
			if (previewTag == "Preview") {
				down_message.setText("Downloading preview of "
						+ downloadBookItems.getContentName()
						+ "  Please wait..");
			} else {
				down_message.setText(downloadBookItems.getContentName() + " "
						+ " Downloading Please wait..");
			}
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			mProgressDialog.setMax(100);
			mProgressDialog.setCancelable(false);
			// A first press of the search key is consumed so it cannot act while the download
			// runs.
			mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_SEARCH
							&& event.getRepeatCount() == 0) {
						return true;
					} else
						return false;
				}
			});

			// The dialog's Cancel button closes it and asks for confirmation; answering No reopens
			// it through AlertDialog's negative button.
			mProgressDialog.setButton("Cancel",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							actionBtn.setClickable(true);
							BookMainActivity.this.AlertDialog(
									"Download.",
									"Are you sure you want to cancel downloading?",
									"Yes", "No", "Download Interrupt");
						}
					});

			mProgressDialog.show();

		}

		/**
		 * Copies the response into zipFileName in 1 KB blocks and reports percent done only when
		 * the length is known: 512000 of 1024000 bytes gives 50. total is a long, so total * 100
		 * does not overflow int. Cancellation is checked after each block, and any exception
		 * returns "Failed".
		 */
		@Override
		protected String doInBackground(String... aurl) {
			try {
				URL url = new URL(aurl[0]);
				HttpURLConnection cconexion = (HttpURLConnection) url.openConnection();
				cconexion.connect();
				
				// Counters are reset here because they are fields shared with onPostExecute and
				// kept from an earlier download.
				total = 0;
				count = 0;
				lenghtOfFile = cconexion.getContentLength();
				InputStream input = cconexion.getInputStream();
				OutputStream output = new FileOutputStream(zipFileName);
				byte data[] = new byte[1024];
				/** Download File Size Shown into the Progress **/
				while ((count = input.read(data)) != -1) {
					total += count;
					if (lenghtOfFile > 0)
						publishProgress("" + (int) ((total * 100) / lenghtOfFile));
					output.write(data, 0, count);
					if (isCancelled()) {
						break;
					}
				}

				/** With no length given, the bytes received are the file's length **/
				if (lenghtOfFile < 0)
					lenghtOfFile = (int) total;
				/** Closing the Connection **/
				output.flush();
				// Streams and connection are closed only on this success path.
				output.close();
				input.close();
				cconexion.disconnect();
				return "success";
			} catch (UnknownHostException e1) {
				return "Failed";
			} catch (FileLockInterruptionException e) {
				return "Failed";
			} catch (StackOverflowError e) {
				return "Failed";
			} catch (SocketTimeoutException e) {
				return "Failed";
			} catch (ClosedByInterruptException e) {
				return "Failed";
			} catch (MalformedURLException e) {
				return "Failed";
			} catch (FileNotFoundException e) {
				return "Failed";
			} catch (Exception e) {
				return "Failed";
			}
		}

		/**
		 * Runs on the UI thread with the percentage string from publishProgress.
		 */
		protected void onProgressUpdate(String... progress) {
			mProgressDialog.setProgress(Integer.parseInt(progress[0]));
		}

		/**
		 * AsyncTask does not call this for a cancelled task. On "Failed", or when total differs
		 * from lenghtOfFile (800000 of 1000000 bytes, say), the archive and folder are removed; on
		 * a match the archive is unpacked into downloadedPath.
		 */
		@Override
		protected void onPostExecute(String result) {
			/** Checking the Downloaded File Size **/
			actionBtn.setClickable(true);
			if (result.equals("Failed") || result == "Failed") {
				if (zipFileName.exists()) {
					zipFileName.delete();
				}
				
				downloadedPath.delete();
				mProgressDialog.setProgress(0);
				mProgressDialog.dismiss();
				
			} else if (total != lenghtOfFile) {
				zipFileName.delete();
				downloadedPath.delete();
				async.cancel(true);
				previewTag = null;
				mProgressDialog.setProgress(0);
				mProgressDialog.dismiss();
			} else if (total == lenghtOfFile) {
				// The length counters are zeroed so the next download starts from a clean
				// comparison.
				mProgressDialog.setCancelable(true);
				lenghtOfFile = 0;
				total = 0;
				async.cancel(true);
				mProgressDialog.setProgress(0);
				mProgressDialog.setMessage(null);
				mProgressDialog.dismiss();

				// After unpacking, the zip is deleted and the expected content file is looked for;
				// if unpacking fails only the corrupt-file alert is shown.
				if (BookDataLoader.unZipFile(zipFileName, downloadedPath)) {
					zipFileName.delete();
					Dpdf = null;
					DWrapper = null;
					// A preview must contain preview_content_<id>.pdf and opens at once in the PDF
					// reader; without it the folder is removed and the corrupt-file alert shown.
					if (previewTag == "Preview") {
						Dpdf = new File(downloadedPath.getAbsolutePath() + File.separator+"preview_content_" + downloadBookItems.getContentId() + ".pdf");
						if (Dpdf.exists()) {
							previewTag = null;
							BookDataLoader.StartPdfReader(downloadBookItems, Dpdf,downloadedPath, "preview");
						} else {
							downloadedPath.delete();
							UIAndDataLoader.getConnectionAlertDialog()
									.StatusAlertDialog(
											getString(R.string.t_file_crpt),
											getString(R.string.t_file_crpt_msg));
						}
					} else {
						// A full book must contain content_<id> followed by its format, which
						// includes the dot, as the ".epub" check in AlertDialog shows, plus a
						// wrapper_<id>.jpg cover.
						Dpdf = new File(downloadedPath.getAbsolutePath()+ File.separator + "content_"+ downloadBookItems.getContentId () + downloadBookItems.getContentFormat());
						DWrapper = new File(downloadedPath.getAbsolutePath() + "/"+ "wrapper_" + downloadBookItems.getContentId() + ".jpg");
						if (Dpdf.exists()) {
							// Only when the content file exists is the download recorded in the
							// database and the button turned into Read Now before offering to open
							// it.
							UIAndDataLoader.getMagazineDBAdapter().insertdownloadBookDetail(downloadBookItems.getCatId(),downloadedCategoryItem.getCategoryName(),downloadBookItems.getContentId(),downloadBookItems.getPublishDate(), downloadBookItems.getContentFormat(),downloadBookItems.getContentName());
							btnTxt.setTextSize(16);
							btnTxt.setTextColor(android.graphics.Color.BLACK);
							btnTxt.setText("Read Now");
							actionBtn.setBackgroundResource(R.drawable.readnow);
							BookMainActivity.this.AlertDialog("Download completed.", downloadBookItems.getContentName()+ "."+ " Do you want read now?", "Yes","Later", "Read Now");
						} else {
							// A missing content file means the unpacked book cannot be used, so
							// its files are removed through DBVerification and the corrupt-file
							// alert is shown.
							DBVerification mDBVerification = new DBVerification(getApplicationContext());
							mDBVerification.IssueFileDelete(downloadedPath,downloadBookItems.getContentId(),"Books");
							UIAndDataLoader.getConnectionAlertDialog().StatusAlertDialog(getString(R.string.t_file_crpt),getString(R.string.t_file_crpt_msg));
						}
					}
				} else {
					UIAndDataLoader.getConnectionAlertDialog().StatusAlertDialog(getString(R.string.t_file_crpt),getString(R.string.t_file_crpt_msg));
				}
			}
		}
		
	}

	/**
	 * Shows a two-button dialog whose actions depend on the tag in MSG, kept in getMsg: "Read Now"
	 * opens the downloaded book, "quit" finishes the activity, and "Download Interrupt" stops the
	 * download. For any other tag, No reopens the progress dialog, which the Cancel button had
	 * closed.
	 */
	public void AlertDialog(String title, String msg, String ok, String cancel, String MSG) {
		getMsg = MSG;
		mLayoutInflater = LayoutInflater.from(BookMainActivity.this);
		mainView = mLayoutInflater.inflate(R.layout.exitalertdialog, null);

		TextView exit_titlemsg = (TextView) mainView.findViewById(R.id.exit_alertTitle);
		exit_titleDivider = (ImageView) mainView.findViewById(R.id.exit_titleDivider);
		exit_messagedialog = (TextView) mainView.findViewById(R.id.exit_messagedialog);

		AlertDialog.Builder alertDialog = new AlertDialog.Builder(BookMainActivity.this);

		exit_titlemsg.setTypeface(mTypeface);
		exit_titlemsg.setText(title);

		exit_messagedialog.setTypeface(mTypeface);
		exit_messagedialog.setText(msg);

		alertDialog.setPositiveButton(ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (getMsg == "Read Now") {
					try {
						// EPUB files go to the EPUB reader, everything else to the PDF reader with
						// the book folder.
						if (downloadBookItems.getContentFormat().equals(".epub")) {
							BookDataLoader.stastEpubReader(downloadBookItems, Dpdf);

						} else {
							BookDataLoader.StartPdfReader(downloadBookItems, Dpdf, downloadedPath,"");
						}
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					}
				} else if (getMsg == "quit") {
					

					BookMainActivity.this.finish();

				} else if (getMsg == "Download Interrupt") {
					previewTag = null;
					mProgressDialog.setCancelable(true);
					async.cancel(true);
					downloadedPath.delete();
					mProgressDialog.setProgress(0);
					mProgressDialog.setMessage(null);
					mProgressDialog.dismiss();

				}
			}
		});
		// For "Download Interrupt" the else branch shows the progress dialog again so the download
		// carries on in view.
		alertDialog.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (getMsg == "Read Now") {
					dialog.cancel();
				} else if (getMsg == "quit") {
					dialog.dismiss();
				} else {
					mProgressDialog.show();
				}
			}
		});

		alertDialog.setView(mainView).create().show();
	}

	/**
	 * Asks before closing; both lists are cleared as soon as the dialog opens, whichever answer
	 * follows.
	 */
	@Override
	public void onBackPressed() {
		 AlertDialog.Builder builder = new AlertDialog.Builder(this);
		    builder.setCancelable(false);
		    bookItemsInfo.removeAll(bookItemsInfo);
			bookCatItem.clear();
		   builder.setMessage("Are you sure want to close the Periyar application?");
		   builder.setPositiveButton("Yes",
		     new DialogInterface.OnClickListener() {
		      public void onClick(DialogInterface dialog, int which) {
		    
		       // Yes finishes the activity, moves the task back and then ends the whole process.
		       BookMainActivity.this.finish();
		       BookMainActivity.this.moveTaskToBack(true);         
		       int pid = android.os.Process.myPid();
		       android.os.Process.killProcess(pid);
		      }
		     });
		   builder.setNegativeButton("No",
		     new DialogInterface.OnClickListener() {
		      public void onClick(DialogInterface dialog, int which) {
		       dialog.cancel();     
		      }
		     });
		   AlertDialog alert = builder.create();
		   alert.show();
	}

	@Override
	public boolean onTouchEvent(MotionEvent me) {
		return mGesterDetector.onTouchEvent(me);
	}

	/**
	 * Every event goes through normal dispatch first so views still get touches, then to the
	 * gesture detector, whose result is returned.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		super.dispatchTouchEvent(ev);
		return mGesterDetector.onTouchEvent(ev);
	}

	/**
	 * Returning true lets the detector keep following the gesture so it can report a fling.
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	

	/**
	 * A left fling moves to the next category and a right fling to the previous one, each
	 * resetting offset and reloading. With 3 categories at index 2, a left fling makes it 3, equal
	 * to the size, so it is stepped back to 2 and nothing reloads.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		try {
			if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
				return false;
			if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
					&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
				UIAndDataLoader.offset = 0;
				arrayindexSub++;
				if (arrayindexSub == bookCatItem.size()) {
					arrayindexSub--;
				} else if (arrayindexSub < bookCatItem.size()) {
					bookItemsInfo.removeAll(bookItemsInfo);
					Tostart();
				}
			} else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
					&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
				// A right fling from index 0 gives -1, which is restored to 0 without reloading.
				UIAndDataLoader.offset = 0;
				arrayindexSub--;

				if (arrayindexSub == bookCatItem.size()) {
					Tostart();
				}
				if (arrayindexSub < 0
						|| arrayindexSub == bookCatItem.size()) {
					arrayindexSub++;
				} else {
					bookItemsInfo.removeAll(bookItemsInfo);
					Tostart();
				}

			}
		} catch (Exception e) {

		}
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}


	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return true;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return true;
	}

	

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

}
