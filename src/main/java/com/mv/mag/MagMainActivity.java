/*
 * Shows magazine issues one category at a time in a grid, lets the user move between categories
 * with arrow buttons or horizontal swipes, and downloads, unpacks and opens single issues. Tostart
 * reads the stored login values, shows a loading indicator and starts a worker thread that either
 * resynchronizes the local database from the server or only reads it, then posts a result code to
 * getListItemProgressHandler, which builds the grid through formUI or shows the offline panel. The
 * static arrayindexSub picks the category and is shared by navigation, data reading and formUI. An
 * issue download needs setMagInfo or setPreviewMagInfo to fill the issue fields before
 * startDownload, which checks free space and runs DownloadFileAsync; its result is unpacked and
 * opened in a PDF or EPUB reader. AlertDialog routes its button actions through the key kept in
 * getMsg.
 */
package com.mv.mag;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mv.Activity.DBMainactivity;
import com.mv.Activity.Loginpage;
import com.mv.Activity.UIAndDataLoader;
import com.mv.books.BookMainActivity;
import com.mv.config.CommonMethods;
import com.mv.config.ConnectionAlertDialog;
import com.mv.config.DBVerification;
import com.mv.config.MagURLConfig;
import com.mv.home.HomeScreen;
import com.mv.library.LibraryActivity;
import com.mv.pdf.StartPDFActivity;
import com.mv.periyarapp.R;
import com.mv.webservice.ItemsInfo;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.nio.channels.ClosedByInterruptException;
import java.nio.channels.FileLockInterruptionException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import net.nightwhistler.pageturner.activity.ReadingActivity;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * Implements OnGestureListener so the GestureDetector built in onCreate can report flings back to
 * this activity, which turns them into category changes.
 */
@SuppressLint("InflateParams")
@SuppressWarnings("deprecation")
public class MagMainActivity extends DBMainactivity implements
		OnGestureListener {
	// For Constant Variables
	public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
	/**
	 * A fling counts as a horizontal swipe only if it moves more than 120 px sideways and faster
	 * than 200 px/s. It is ignored if it drifts more than 250 px vertically.
	 */
	private static final int SWIPE_MIN_DISTANCE = 120;
	private static final int SWIPE_MAX_OFF_PATH = 250;
	private static final int SWIPE_THRESHOLD_VELOCITY = 200;
	// For Layout
	View mainView;
	LinearLayout MainGrid, No_Internet_Connection;
	LayoutInflater mLayoutInflater;
	// Declaring for Gesture
	public GestureDetector mGesterDetector;
	// For Button Class
	ImageView btn_Previous, btn_Next, btn_bookView, my_library_norm, btn_readnow, btn_refresh, exit_titleDivider;
	// For CommonMethods and ConnectionStatus
	CommonMethods mCommonMethods;
	ConnectionAlertDialog mConnectionAlertDialog;
	// Array List and List,For Assigning the Value from SQL
	List<ItemsInfo> magazineItemsInfo = new ArrayList<ItemsInfo>();
	List<ItemsInfo> magazineItem = new ArrayList<ItemsInfo>();
	// For Variables, Declaring Variables
	static int i;
	/**
	 * When true, the next background load resynchronizes from the server even if local data
	 * exists. The load thread resets it before syncing.
	 */
	public static boolean refresh;
	public int gcrt_slt_issid;
	public Integer gcrt_mag_id;
	public ItemsInfo[] mag;
	/**
	 * arrayindexSub is the position in magazineItem of the category on screen. Because it is
	 * static, it keeps its value when the activity is created again, so the same category comes
	 * back.
	 */
	static int arrayindexSub = 0, countlimit = 0;
	public static int mSelectedTabPosition;
	// For SharedPreferences
	SharedPreferences _SETTINGS;
	// For Strings and TextViews
	TextView btn_txt, mag_Page_Title;
	/**
	 * Ncrt_slt_issid and conten_Format are set by startDownload and later build the expected file
	 * names; for example issue 42 with ".pdf" expects "content_42.pdf". getMsg holds the key that
	 * tells the AlertDialog buttons which action to take.
	 */
	String catname, gmagnames, Ncrt_magazine_id, Ncrt_slt_issid, conten_Format, gcrt_slt_date, zipFilepath, getMsg, userName, userPassword;
	String[] mag_names;
	Integer count;
	/**
	 * Content length reported by the server, or -1 when it gives none. onPostExecute compares it
	 * with total to accept or reject the download.
	 */
	Integer lenghtOfFile;
	Button refresh_btn;
	ItemsInfo magname_info;

	/**
	 * Set to null by setMagInfo for a full issue and to the caller's value by setPreviewMagInfo.
	 * onPostExecute takes the preview branch when it holds "preview".
	 */
	String dpreviewpdf;
	String postUrl;
	/**
	 * Downloaded_Folder is the issue's target folder. unZipFile writes every entry under it and
	 * skips entries that resolve outside it.
	 */
	public File Downloaded_Folder, Dpdf, zipFileName;
	boolean login_state_true = false;
	int[] magid;
	GridView mag_issu_view;

	ProgressDialog mProgressDialog;
	/**
	 * Bytes written by the current download. It is written by doInBackground and read by
	 * onPostExecute.
	 */
	long total;
	// For TypeFaces Variable
	Typeface mTypeface;
	// for Varible Declaration for Asynctask
	AsyncTask<String, String, String> async = new DownloadFileAsync();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setContentView(R.layout.magmain);
		// The activity acts both as the context and as the listener that receives fling callbacks.
		mGesterDetector = new GestureDetector(this);
		// These preferences hold the login flag and the credentials that Tostart reads before
		// every load.
		_SETTINGS = getSharedPreferences(getString(R.string.Share_Pre_Name), 0);
		mTypeface = Typeface.createFromAsset(getAssets(), "fonts/MVF.ttf");
		mConnectionAlertDialog = new ConnectionAlertDialog(MagMainActivity.this);
		mCommonMethods = new CommonMethods(MagMainActivity.this);
		// init must run before Tostart, because the handler and formUI use the views it looks up.
		init();
		Tostart();

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

	}

	private final OnClickListener Button_ClickListener = new OnClickListener() {
		public void onClick(View v) {
			// Next moves to the following category. It clears both lists so toReadDBData fills
			// them again, then reloads.
			if (v == btn_Next) {
				countlimit = 0;
				arrayindexSub++;
				magazineItem.clear();
				magazineItemsInfo.removeAll(magazineItemsInfo);
				Tostart();
			} else if (v == btn_Previous) {
				magazineItemsInfo.clear();
				arrayindexSub--;
				Tostart();
			}
		}
	};

	public void init() {
		mag_Page_Title = (TextView) findViewById(R.id.mag_Page_Title);
		btn_bookView = (ImageView) findViewById(R.id.btn_bookView);
		my_library_norm = (ImageView) findViewById(R.id.btn_Library);
		btn_refresh = (ImageView) findViewById(R.id.btn_Refresh);
		btn_bookView = (ImageView) findViewById(R.id.btn_bookView);
		mag_issu_view = (GridView) findViewById(R.id.IssueView);
		btn_Previous = (ImageView) this.findViewById(R.id.previous);
		btn_Next = (ImageView) this.findViewById(R.id.next);
		btn_Previous.setOnClickListener(Button_ClickListener);
		btn_Next.setOnClickListener(Button_ClickListener);
		btn_refresh.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// A refresh needs a network connection because the thread will call the server.
				// Without one, an alert is shown and the current grid stays.
				if (mCommonMethods.checkInternetConnectionStatus()) {
					refresh = true;
					bookcountlimit = 0;
					magazineItemsInfo.clear();
					Tostart();
				} else {
					mConnectionAlertDialog.StatusAlertDialog(getString(R.string.t_net_con),
										getString(R.string.Internet_service));
				}
			}
		});
		// Setting a second click listener replaces the one set above, so this handler is the one
		// that runs.
		btn_refresh.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (mCommonMethods.checkInternetConnectionStatus()) {
					refresh = true;
					bookcountlimit = 0;
					magazineItemsInfo.clear();
					Tostart();
				} else {
					mConnectionAlertDialog.StatusAlertDialog(getString(R.string.t_net_con),
							getString(R.string.Internet_service));
				}
			}
		});
		btn_bookView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				mCommonMethods.startActivityAndFinish(MagMainActivity.this, BookMainActivity.class);
			}
		});
		my_library_norm.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				mCommonMethods.startActivityAndFinish(MagMainActivity.this, LibraryActivity.class);
			}
		});
		// The screen starts with the grid visible and the offline panel hidden; the handler swaps
		// them according to the load result.
		No_Internet_Connection = (LinearLayout) findViewById(R.id.No_Internet_Connection);
		No_Internet_Connection.setVisibility(View.GONE);
		MainGrid = (LinearLayout) findViewById(R.id.MainGrid);
		MainGrid.setVisibility(View.VISIBLE);
	}

	@SuppressLint("HandlerLeak")
	public Handler getListItemProgressHandler = new Handler() {
		@SuppressWarnings("deprecation")
		@Override
		public void handleMessage(Message msg) {
			// 2: data loaded, 1: loading failed
			if (msg.what == 2) {
				MainGrid.setVisibility(View.VISIBLE);
				No_Internet_Connection.setVisibility(View.GONE);
				// formUI hides the loading indicator itself once the adapter is set.
				formUI();
			}
			if (msg.what == 1) {
				MainGrid.setVisibility(View.GONE);
				No_Internet_Connection.setVisibility(View.VISIBLE);
				// Hides the indicator that Tostart showed, since formUI will not run on failure.
				mCommonMethods.hideLoading();
			}
		};
	};

	public void Tostart() {
		// Each default is the field's current value, so a missing key keeps whatever was read
		// before.
		login_state_true = _SETTINGS.getBoolean("login", login_state_true);
		userName = _SETTINGS.getString("setEmail-ID", userName);
		userPassword = _SETTINGS.getString("setPassword", userPassword);
		mCommonMethods.showLoading(getString(R.string.lodingtext));
		// Every call starts a new thread that ends by posting exactly one message to the handler.
		Thread_MagLists = new cThread_MagLists();
		Thread_MagLists.start();
	}

	private cThread_MagLists Thread_MagLists;

	/**
	 * The decision works as follows. With no database file, the result is 1. With refresh set or
	 * an empty magazine table, the thread syncs and returns 2 on success or 1 on failure.
	 * Otherwise it only reads local data and returns 2.
	 */
	class cThread_MagLists extends Thread {
		@Override
		public void run() {
			Message msg = new Message();
			if (MagURLConfig.DBFile.exists()) {
				if (refresh == true || UIAndDataLoader.getMagazineDBAdapter().isMagazineEmpty()) {
					// refresh is cleared before syncing, so later loads read locally even if this
					// sync fails.
					refresh = false;
					if (toPutBookDBData()) {
						msg.what = 2;
					} else {
						msg.what = 1;
					}
				} else if (!UIAndDataLoader.getMagazineDBAdapter().isMagazineEmpty()) {
					if (toReadDBData()) {
						msg.what = 2;
					}
				} else {
					msg.what = 1;
				}
			} else {
				msg.what = 1;
			}
			getListItemProgressHandler.sendMessage(msg);
		}
	}

	// For Menu Categories
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.submenu, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The third item of the inflated menu is always disabled on this screen.
		MenuItem item = menu.getItem(2);
		item.setEnabled(false);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Handle item selection
		switch (item.getItemId()) {
		case R.id.homepage:
			mCommonMethods.startActivityAndFinish(MagMainActivity.this, HomeScreen.class);
			break;
		case R.id.books:
			mCommonMethods.startActivityAndFinish(MagMainActivity.this, BookMainActivity.class);
			break;
		case R.id.library:
			mCommonMethods.startActivityAndFinish(MagMainActivity.this, LibraryActivity.class);
			break;
		case R.id.info:
			mCommonMethods.startActivityAndFinish(MagMainActivity.this, Loginpage.class);
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * The category at arrayindexSub. toReadDBData sets it and formUI hands it to the grid adapter.
	 */
	private ItemsInfo magazineCategoryItem = null;

	// For ArrayList Value
	private boolean toPutBookDBData() {
		// The stored credentials are URL-encoded into the query. String.valueOf turns a null name
		// or password into the text "null" first. A returned code of 0 is treated as success.
		int errorCode = SynchronizeMagazineData("http://sandbox.publisher.example/api/index.php?module=mag&device=dummy&platform=android&v=1.3"
				+ "&email_id="
				+ URLEncoder.encode(String.valueOf(userName))
				+ "&password="
				+ URLEncoder.encode(String.valueOf(userPassword)));
		if (errorCode == 0) {
			if (toReadDBData()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * This method rebuilds the category list, then appends the issues of the category at
	 * arrayindexSub to magazineItemsInfo. arrayindexSub must be a valid index into the refilled
	 * category list.
	 */
	private boolean toReadDBData() {
		magazineItem.clear();
		ItemsInfo[] mag = getMagazinesCategoryList();
		if (mag != null) {
			for (int i = 0; i < mag.length; i++) {
				magazineItem.add(mag[i]);
			}
		}
		magazineCategoryItem = magazineItem.get(arrayindexSub);
		ItemsInfo[] crt_mag = getMagazineLst(magazineCategoryItem.getCatid());
		if (crt_mag != null) {
			for (int i = 0; i < crt_mag.length; i++) {
				// This appends without clearing, so every caller clears magazineItemsInfo before
				// Tostart to keep issues from piling up.
				magazineItemsInfo.add(crt_mag[i]);
			}
			return true;
		}
		return true;
	}

	// For Method Call Adapter,Calling Method CheckFolder
	public void formUI() {
		btn_Next.setVisibility(View.VISIBLE);
		btn_Previous.setVisibility(View.VISIBLE);
		if (arrayindexSub == magazineItem.size() - 1) {
			btn_Next.setVisibility(View.INVISIBLE);
			btn_Previous.setVisibility(arrayindexSub == 0 ? View.INVISIBLE : View.VISIBLE);
		} else if (arrayindexSub == 0) {
			btn_Next.setVisibility(View.VISIBLE);
			btn_Previous.setVisibility(View.INVISIBLE);
		}
		File rootfile = new File(MagURLConfig.ROOTSUBFOLDER_MAG);
		if (!rootfile.exists()) {
			rootfile.mkdir();
		} else if (rootfile.exists() && login_state_true == false) {
			DBVerification mDBVerification = new DBVerification(getApplicationContext());
			mDBVerification.MagazineDelete(rootfile);
		}
		// mkdir creates only the last path level, so the parent folder must already exist.
		File preview_path = new File(MagURLConfig.ROOTSUBPREVIEWFOLDER);
		if (!preview_path.exists()) {
			preview_path.mkdir();
		}
		mag_Page_Title.setText(magazineItem.get(arrayindexSub).getCatName());
		mag_issu_view.destroyDrawingCache();
		// A new adapter is built for every load from the current category and its issue list.
		MagazineListAdapter adapter = new MagazineListAdapter(MagMainActivity.this, magazineCategoryItem, magazineItemsInfo);
		mag_issu_view.setAdapter(adapter);
		mCommonMethods.hideLoading();
	}

	// Extracting the unZip file
	public boolean unZipFile(File ZipFile) {
		InputStream is;
		ZipInputStream inpStream;
		try {
			is = new FileInputStream(ZipFile);
			inpStream = new ZipInputStream(is);
			ZipEntry event;
			String entryName;
			int n;
			OutputStream Content_outStream;
			File Content_Folder_path;
			while ((event = inpStream.getNextEntry()) != null) {
				entryName = event.getName();
				// Entry names are relative, so each one is resolved against the download folder.
				entryName = Downloaded_Folder.getAbsoluteFile() + File.separator + entryName;
				Content_Folder_path = new File(entryName);

				// Skip entries that would end up outside the download folder
				if (!Content_Folder_path.getCanonicalPath().startsWith(
						Downloaded_Folder.getCanonicalPath() + File.separator)) {
					inpStream.closeEntry();
					continue;
				}

				// A file entry is written only if its parent folder exists. It must have been
				// created by an earlier directory entry, otherwise the open throws and the method
				// returns false.
				if (!event.isDirectory()) {

					Content_outStream = new FileOutputStream(entryName);
					BufferedOutputStream bufoutStream = new BufferedOutputStream(Content_outStream, 2048);
					byte[] bufData = new byte[2048];
					while ((n = inpStream.read(bufData, 0, 2048)) != -1) {
						bufoutStream.write(bufData, 0, n);
					}
					bufoutStream.flush();
					bufoutStream.close();

				} else {
					Content_Folder_path.mkdirs();
				}
				inpStream.closeEntry();
			}
			inpStream.close();
		} catch (IOException e) {
			return false;
		}
		return true;
	}

	// for Sdcard File Download
	public void startDownload(String dURL, String FileName, String FolderName, Integer crt_mag_id, int crt_slt_issid, String contenFormat) {
		long memoryavailable = 0;
		postUrl = dURL;
		Downloaded_Folder = new File(FolderName);
		Downloaded_Folder.mkdir();
		Ncrt_magazine_id = crt_mag_id.toString();
		Ncrt_slt_issid = String.valueOf(crt_slt_issid);
		conten_Format = contenFormat;

		FileName = FileName + ".zip";
		zipFileName = new File(FileName);
		String memory = MagURLConfig.getExternalstorage();
		if (memory == "/sdcard") {
			memoryavailable = getAvailableInternalMemorySize(memory);
		} else
			memoryavailable = getAvailableInternalMemorySize(memory);

		// Below 25, as returned by getAvailableInternalMemorySize, the user is warned. Answering
		// "Yes" goes through the "Memory Interrupt" key back into doDownloadContent, so the
		// warning can be overridden.
		if (memoryavailable < 25) {
			AlertDialog("Space Requirement", "Dear User you require Minimum of 25 MB of Space for successful download", "Yes", "No", "Memory Interrupt");

		} else
			doDownloadContent();
	}

	// DownloadProgressDialog
	@SuppressWarnings("deprecation")
	private void doDownloadContent() {
		// A leftover zip from an earlier attempt is deleted so the new download starts from an
		// empty file.
		if (Downloaded_Folder.exists()) {
			if (zipFileName.exists()) {
				zipFileName.delete();
			}

		} else {
			Downloaded_Folder.mkdir();
		}

		if (mCommonMethods.checkInternetConnectionStatus()) {

			if ((dpreviewpdf != null && dpreviewpdf != "")) {
				// Any running download is cancelled before a fresh task is executed with postUrl.
				async.cancel(true);
				mCommonMethods.hideLoading();
				async = new DownloadFileAsync();
				async.execute(postUrl);

			} else {
				async.cancel(true);
				mCommonMethods.hideLoading();
				async = new DownloadFileAsync();
				async.execute(postUrl);
			}

		} else {
			// Without a connection, postUrl is cleared and the folder removed. File.delete removes
			// a folder only if it is empty.
			postUrl=null;
			Downloaded_Folder.delete();
			mConnectionAlertDialog.StatusAlertDialog(getString(R.string.t_net_con),
					getString(R.string.Internet_service));
		}
	}
	
	
	// For Set Mag_ID for Download and Read Now Button
	public void setMagInfo(Integer Dcrt_mag_id, String Dmagname, String crt_slt_date, ImageView action_btn, int crt_slt_issid, TextView btntxt) {
		gmagnames = Dmagname;
		gcrt_slt_date = crt_slt_date;
		gcrt_mag_id = Dcrt_mag_id;
		dpreviewpdf = null;
		btn_readnow = action_btn;
		gcrt_slt_issid = crt_slt_issid;
		btn_txt = btntxt;
	}

	// For Preview Button Download and Read Now
	public void setPreviewMagInfo(Integer crt_mag_id, String crt_slt_issue_date, int crt_slt_issid, String previewpdf, String magname, ImageView preview, ImageView action_btn) {
		gmagnames = magname;
		gcrt_slt_date = crt_slt_issue_date;
		gcrt_mag_id = crt_mag_id;
		gcrt_slt_issid = crt_slt_issid;
		dpreviewpdf = previewpdf;
		btn_readnow = action_btn;

	}

	// For ProgressBar run for Downloading..
	class DownloadFileAsync extends AsyncTask<String, String, String> {
		TextView down_message;

		@SuppressWarnings("deprecation")
		protected void onPreExecute() {
			super.onPreExecute();
			mLayoutInflater = LayoutInflater.from(getBaseContext());
			mainView = mLayoutInflater.inflate(R.layout.dialogmsg, null);
			down_message = (TextView) mainView.findViewById(R.id.down_message);

			down_message.setTypeface(mTypeface);
			mProgressDialog = new ProgressDialog(MagMainActivity.this);
			mProgressDialog.setProgress(0);
			mProgressDialog.setCustomTitle(mainView);
			if (dpreviewpdf != null) {
				down_message.setText("Downloading preview of " + gmagnames + " " + gcrt_slt_date + " Please wait..");
			} else {
				down_message.setText(gmagnames + " " + gcrt_slt_date + " Downloading Please wait..");
			}

			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			mProgressDialog.setMax(100);
			mProgressDialog.setCancelable(false);
			// Returns true, which swallows the first press of the search key, while
			// setCancelable(false) already blocks the back key.
			mProgressDialog.setOnKeyListener(new OnKeyListener() {
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					return keyCode == KeyEvent.KEYCODE_SEARCH && event.getRepeatCount() == 0;
				}
			});
			// Cancel closes the progress dialog and asks for confirmation. Answering "No" there
			// reaches the negative listener's last branch, which shows the progress dialog again.
			mProgressDialog.setButton("Cancel", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					btn_readnow.setClickable(true);
					AlertDialog("Download.", "Are you sure you want to cancel downloading?", "Yes", "No", "Download Interrupt");
				}

			});

			mProgressDialog.show();
		}

		@SuppressWarnings("resource")
		@Override
		protected String doInBackground(String... aurl) {

			InputStream input = null;
			OutputStream output = null;
			try {
				// The URL is opened twice: once to read the content length, and once through
				// openStream for the data.
				URL url = new URL(aurl[0]);
				URLConnection conexion = url.openConnection();
				conexion.connect();
				total = 0;
				lenghtOfFile = conexion.getContentLength();
				input = new BufferedInputStream(url.openStream());
				output = new FileOutputStream(zipFileName);
				byte data[] = new byte[1024];

				// Progress is an integer percentage; for example 512000 of 1024000 bytes gives 50.
				// total is a long, so total * 100 does not overflow int.
				while ((count = input.read(data)) != -1) {
					total += count;
					if (lenghtOfFile > 0)
						publishProgress("" + (int) ((total * 100) / lenghtOfFile));
					output.write(data, 0, count);
					// Cancellation is checked after each 1 KB block. After a cancel, AsyncTask
					// calls onCancelled instead of onPostExecute.
					if (isCancelled())
						break;
				}
				// with no length given, the bytes received are the file's length
				if (lenghtOfFile < 0)
					lenghtOfFile = (int) total;

				output.flush();
			} catch (UnknownHostException ue) {
				System.out.println("UnknownHostException");

			} catch (FileLockInterruptionException fe) {
				System.out.println("FileLockInterruptionException");


			} catch (StackOverflowError stackOverflowError) {
				System.out.println("StackOverflowError");

			} catch (SocketTimeoutException socketTimeoutException) {
				System.out.println("SocketTimeoutException");

			} catch (ClosedByInterruptException closedByInterruptException) {
				System.out.println("ClosedByInterruptException");
			} catch (MalformedURLException e) {
				System.out.println("MalformedURLException");
			} catch (FileNotFoundException fnfe) {
				System.out.println("FileNotFoundException");
			} catch (Exception exception) {
				System.out.println("Exception");
			} catch (Throwable throwable) {
				// Only Errors reach this branch. The streams are closed and the error is rethrown.
				try {
					output.close();
					input.close();
				} catch (Exception e) {
					System.out.println("Exception");
				}
				throw throwable;
			}
			try {
				output.close();
				input.close();
			} catch (Exception e) {
				System.out.println("Exception");
				return "Failed";
			}
			return "success";

		}

		@Override
		protected void onProgressUpdate(String... progress) {
			mProgressDialog.setProgress(Integer.parseInt(progress[0]));
		}

		@Override
		protected void onPostExecute(String result) {
			// The issue button is enabled again whatever the outcome.
			btn_readnow.setClickable(true);
			if(result=="Failed"||result.equals("Failed")){
				if (zipFileName.exists()) {
					zipFileName.delete();
				}
				Downloaded_Folder.delete();
				postUrl=null;
				mProgressDialog.setProgress(0);
				mProgressDialog.dismiss();
				mConnectionAlertDialog.StatusAlertDialog(getString(R.string.t_down_intr),
						getString(R.string.t_down_intr_msg));
			}
			else if ((total != lenghtOfFile)) {
				zipFileName.delete();
				Downloaded_Folder.delete();
				postUrl=null;
				mProgressDialog.setProgress(0);
				mProgressDialog.dismiss();
				mConnectionAlertDialog.StatusAlertDialog(getString(R.string.t_down_intr),
						getString(R.string.t_down_intr_msg));
			} else if (total == lenghtOfFile) {
				mProgressDialog.dismiss();
				boolean success = unZipFile(zipFileName);
				if (success) {
					if (dpreviewpdf == "preview") {
						postUrl=null;
						// A preview must contain "preview_content_<issue id>.pdf". Deleting the
						// folder only succeeds when it is empty, so the extracted PDF survives for
						// the reader.
						Dpdf = new File(Downloaded_Folder.getAbsolutePath() + "/" + "preview_content_" + Ncrt_slt_issid + ".pdf");
						if (Dpdf.exists()) {
							zipFileName.delete();
							Downloaded_Folder.delete();

							// The PDF reader takes its input from these static fields, so they
							// must be set before startActivity.
							StartPDFActivity.mPdfFilepath = Dpdf;
							StartPDFActivity.MagazineName = gmagnames;
							StartPDFActivity.MagID = gcrt_mag_id;
							StartPDFActivity.MagIssueDate = gcrt_slt_date;
							StartPDFActivity.PriviewFlag = "";
							StartPDFActivity.MagIssueID = gcrt_slt_issid;
							startActivity(new Intent(MagMainActivity.this, StartPDFActivity.class));
							dpreviewpdf = null;
						} else {
							zipFileName.delete();
							Downloaded_Folder.delete();
							mConnectionAlertDialog.StatusAlertDialog(getString(R.string.t_file_crpt),
									getString(R.string.t_file_crpt_msg));
						}
					} else {
						// A full issue needs both "content_<id><format>", for example
						// "content_42.epub", and "content_<id>.jpg". If either is missing, the
						// folder is handed to IssueFileDelete.
						Dpdf = new File(Downloaded_Folder.getAbsolutePath() + "/" + "content_" + Ncrt_slt_issid + conten_Format);
						File DWrapper = new File(Downloaded_Folder.getAbsolutePath() + "/" + "content_" + Ncrt_slt_issid + ".jpg");
						if (Dpdf.exists() && DWrapper.exists()) {
							postUrl=null;
							btn_txt.setText("Read Now");
							btn_txt.setTextSize(16);
							btn_txt.setTextColor(Color.BLACK);
							btn_readnow.setBackgroundResource(R.drawable.readnow);
							zipFileName.delete();
							// Asks whether to open the issue now; "Yes" runs the "Read Now" branch
							// of AlertDialog.
							AlertDialog("Download completed.", gmagnames + " " + gcrt_slt_date + "."
									+ " Do you want read now?", "Yes", "Later", "Read Now");
						} else {
							DBVerification mDBVerification = new DBVerification(getApplicationContext());
							mDBVerification.IssueFileDelete(Downloaded_Folder, gcrt_slt_issid, "Magazines");
							mConnectionAlertDialog.StatusAlertDialog(getString(R.string.t_file_crpt),
									getString(R.string.t_file_crpt_msg));
						}
					}
				}else{

					mConnectionAlertDialog.StatusAlertDialog(getString(R.string.t_file_crpt),
												getString(R.string.t_file_crpt_msg));
				}
				
			} 
			
		}
	}

	// For Alert Dialog with Getting the Values for Call Corresponding Problem
	// in Download,Readnow,Memory Related,Quit
	public void AlertDialog(String title, String msg, String ok, String cancel, String MSG) {
		// Stored in a field because the button listeners read it later. A newer dialog overwrites
		// it.
		getMsg = MSG;
		mLayoutInflater = LayoutInflater.from(getBaseContext());
		mainView = mLayoutInflater.inflate(R.layout.exitalertdialog, null);
		TextView exit_titlemsg = (TextView) mainView.findViewById(R.id.exit_alertTitle);
		exit_titleDivider = (ImageView) mainView.findViewById(R.id.exit_titleDivider);
		TextView exit_messagedialog = (TextView) mainView.findViewById(R.id.exit_messagedialog);
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		exit_titlemsg.setTypeface(mTypeface);
		exit_titlemsg.setText(title);

		exit_messagedialog.setTypeface(mTypeface);
		exit_messagedialog.setText(msg);
		alertDialog.setPositiveButton(ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (getMsg == "Read Now") {
					try {
						// EPUB files open in ReadingActivity with the file path as intent data.
						// Any other format opens in StartPDFActivity with the "Book" flag.
						if (conten_Format.equals(".epub")) {
							Intent intent = new Intent(MagMainActivity.this, ReadingActivity.class);
							ReadingActivity.content_Name_Title = gmagnames;
							intent.setData(Uri.parse(Dpdf.getAbsolutePath()));
							setResult(RESULT_OK, intent);
							startActivityIfNeeded(intent, 99);
						} else {
							StartPDFActivity.mPdfFilepath = Dpdf;
							StartPDFActivity.MagID = gcrt_mag_id;
							StartPDFActivity.MagIssueID = gcrt_slt_issid;
							StartPDFActivity.MagIssueDate = gcrt_slt_date;
							StartPDFActivity.PriviewFlag = "Book";
							StartPDFActivity.MagazineName = gmagnames;
							startActivity(new Intent(MagMainActivity.this, StartPDFActivity.class));
						}
					} catch (ActivityNotFoundException ex) {
						ex.printStackTrace();
					}
				} else if (getMsg == "quit") {
					finish();
				} else if (getMsg == "Download Interrupt") {
					btn_readnow.setClickable(true);
					postUrl=null;
						mProgressDialog.setCancelable(true);
						async.cancel(true);
						zipFileName.delete();
						Downloaded_Folder.delete();
						mProgressDialog.setProgress(0);
						mProgressDialog.setMessage(null);
						mProgressDialog.dismiss();

				} else if (getMsg == "Memory Interrupt") {
					// Proceeds with the download despite the low-space warning.
					dialog.dismiss();
					doDownloadContent();
				}

			}
		});
		alertDialog.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (getMsg == "Read Now") {
					dialog.cancel();
				} else if (getMsg == "quit" || getMsg == "Memory Interrupt") {
					dialog.dismiss();
				}else{
					// Any other key, in practice "Download Interrupt", brings the progress dialog
					// back because the user chose not to cancel.
					mProgressDialog.show();
				}
			}

		});

		alertDialog.setView(mainView).create().show();
	}

	// To call the KeyBoard Event for Back Key
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to HomeScreen and finishes this activity instead of using the default back
		// behaviour.
		super.onKeyDown(keyCode, event);
		boolean eventState = false;
		switch (keyCode) {

		case KeyEvent.KEYCODE_BACK:
			mCommonMethods.startActivityAndFinish(MagMainActivity.this, HomeScreen.class);
			eventState = true;
			break;

		}
		return eventState;
	}

	@Override
	public boolean onTouchEvent(MotionEvent me) {
		return mGesterDetector.onTouchEvent(me);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Child views get the event first, then the detector sees every touch, so swipes work even
		// over the grid. The detector's result is returned.
		super.dispatchTouchEvent(ev);
		return mGesterDetector.onTouchEvent(ev);
	}

	/**
	 * Accepting the down event lets the detector follow the gesture through to a fling.
	 */
	public boolean onDown(MotionEvent e) {
		return true;
	}

	// For Scroll Moving to Next and Previous using GridView
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

		// determine the horizontal swipe
		// and react to left and right swipes

		try {
			if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH) {
				return false;
			} else if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
				arrayindexSub += 1;
				if (arrayindexSub == magazineItem.size()) {
					arrayindexSub -= 1;
				} else if (arrayindexSub < magazineItem.size()) {
					magazineItem.clear();
					magazineItemsInfo.removeAll(magazineItemsInfo);
					countlimit = 0;
					Tostart();
				}
			} else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {

				arrayindexSub -= 1;
				if (arrayindexSub == magazineItem.size()) {
					Tostart();
				}

				if (arrayindexSub < 0 || arrayindexSub == magazineItem.size()) {
					arrayindexSub += 1;

				} else {
					magazineItem.clear();
					magazineItemsInfo.removeAll(magazineItemsInfo);
					Tostart();
				}

			}
		} catch (Exception e) {
		}
		return true;
	}

	public void onLongPress(MotionEvent e) {

	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return true;
	}

	public void onShowPress(MotionEvent e) {
	}

	public boolean onSingleTapUp(MotionEvent event) {
		return true;
	}
	/**
	 * Fetches a URL's text, joining lines without separators. A reply of "allow" starts a fresh
	 * download of postUrl. Any other reply, including the Internet_service text returned on
	 * failure, is shown as an alert and the issue button is enabled again.
	 */
	class ResponseMessageHandler extends AsyncTask<String, String, String> {

		protected void onPreExecute() {
			super.onPreExecute();
			mCommonMethods.showLoading(getString(R.string.lodingtext));
		}

		protected String doInBackground(String... aurl) {

			try {
				String stringText = "";
				URL readUrl = new URL(aurl[0]);
				URLConnection conexion = readUrl.openConnection();
				conexion.connect();
				BufferedReader bufferReader = new BufferedReader(new InputStreamReader(readUrl.openStream()));
				String line;
				while ((line = bufferReader.readLine()) != null) {
					stringText = stringText + line;
				}
				bufferReader.close();
				return stringText.toString();

			} catch (ConnectTimeoutException cte) {
			} catch (UnknownHostException ue) {

			} catch (SocketTimeoutException socketTimeoutException) {

			} catch (Exception e) {
			}
			return getString(R.string.Internet_service);

		}

		@SuppressWarnings("deprecation")
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			mCommonMethods.hideLoading();
			if (result.equals("allow")) {
				async.cancel(true);
				async = new DownloadFileAsync();
				async.execute(postUrl);
			} else {
				mConnectionAlertDialog.StatusAlertDialog(getString(R.string.t_down_intr), result);
				btn_readnow.setClickable(true);
			}

		}
	}

}
