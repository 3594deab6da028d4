/*
 * Shows one selected magazine with its other issues and lets the user read, download, preview or
 * subscribe to them. On every start it binds the views and fills the screen from the local issue
 * list, then a background thread may sync the list with the server and posts to a handler that
 * rebuilds the screen on the UI thread. Tapping the action button either opens the stored issue or
 * calls startDownload, whose DownloadFileAsync streams a zip, checks its size, unzips it into the
 * issue folder, records it in the database and offers to open it. startDownload stores the current
 * download's details in fields that the task and AlertDialog read later, and the viewers receive
 * their input through static fields on StartPDFActivity and ReadingActivity.
 */
package com.mv.mag;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mv.Activity.DBMainactivity;
import com.mv.Activity.SignupValidation;
import com.mv.config.CommonMethods;
import com.mv.config.ConnectionAlertDialog;
import com.mv.config.DBVerification;
import com.mv.config.ImageLoader;
import com.mv.config.MagURLConfig;
import com.mv.mag.widget.GrowingGridView;
import com.mv.pdf.StartPDFActivity;
import com.mv.periyarapp.R;
import com.mv.subscription.Subscription;
import com.mv.webservice.ItemsInfo;
import com.mv.webservice.MagazineDBAdapter;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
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

public class SelectedMagazineIssuesActivity extends DBMainactivity implements View.OnClickListener {

	ProgressDialog mProgressDialog;
	private CommonMethods mCommonMethods;
	/**
	 * Shared between doInBackground and onPostExecute: lenghtOfFile holds the server's content
	 * length and count the size of the last chunk read.
	 */
	Integer lenghtOfFile, count;
	/**
	 * Bytes received so far; onPostExecute compares it with lenghtOfFile to decide whether the
	 * download is complete.
	 */
	long total;
	/**
	 * Details of the download in progress, set by startDownload and read later by
	 * DownloadFileAsync and by the AlertDialog button handlers; getMsg tags which dialog is open.
	 */
	String downloadURL, conten_Format, issue_Name, getMsg,
			downloaded_path, iss_date, previewFlag;
	Button subscription_btn;
	ImageView latestissuepreview,action_btn, Artical_image, action_perform_btn,

	ArticalIssueWrapper, btn_goback;
	TextView discription_txt, magazinename_txt, action_perform_btn_txt, btn_txt;
	List<ItemsInfo> magazineItem;
	ItemsInfo getMagInfoContent;
	GrowingGridView magazineIssue;
	int magazineid, iss_id;
	private ScrollView mScroll;
	SharedPreferences _SETTINGS;
	ConnectionAlertDialog mConnectionAlertDialog;
	ItemsInfo[] getMagInfo;
	boolean login_status = false;
	ImageLoader mImageLoader;
	File Dpdf, zipFileName, downloaded_Folder;
	/**
	 * Starts as a task that has not run, so startDownload can always call cancel on it before
	 * replacing it with a fresh one.
	 */
	AsyncTask<String, String, String> async = new DownloadFileAsync();
	MagazineDBAdapter DBAdapter;
	/**
	 * Must be set by the caller before this activity starts, because init, toReadDBData and formUI
	 * read it without a null check.
	 */
	public static ItemsInfo SELECTEDMAGITEMINFO;
	public static ItemsInfo SELECTEDCATEGORY;
	/**
	 * Category name saved with each completed download in insertMagDownloadDetail.
	 */
	public static String CATName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Set window fullscreen
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Set the View layer
		this.setContentView(R.layout.magazinepurchase);

		mConnectionAlertDialog = new ConnectionAlertDialog(this);
		mImageLoader = new ImageLoader(this);
		DBAdapter = new MagazineDBAdapter(this);
		mCommonMethods = new CommonMethods(this);

	}

	@Override
	protected void onStart() {
		// init runs first because it loads _SETTINGS and the views that the thread started by
		// Tostart reads. Both run on every start, so the screen is built once at once and rebuilt
		// when the thread reports back.
		super.onStart();
		init();
		Tostart();
	}
	
	public void Tostart(){
		// The loading indicator stays up until getListItemProgressHandler calls hideLoading.
		mCommonMethods.showLoading(getString(R.string.lodingtext));
		// Start a thread
		Thread_MagLists Thread_MagLists = new Thread_MagLists();
		Thread_MagLists.start();
	}

	private boolean toReadDBData() {
		// Only when bookcountlimit is 1 does this sync with the server first, sending the saved
		// email and password URL-encoded along with the category id, the offset returned by
		// isMagazine and a page size of 20.
		if (bookcountlimit == 1) {
			SynchronizeMagazineData("http://sandbox.magstore.example/api/index.php?module=mag&"
					+ "device=dummy&platform=android&v=1.3&email_id="
					+ URLEncoder.encode(_SETTINGS.getString("setEmail-ID", ""))
					+ "&password="
					+ URLEncoder.encode(_SETTINGS.getString("setPassword", ""))
					+ "&cat_id=" + SELECTEDMAGITEMINFO.getCatid() + "&offset="
					+ isMagazine(SELECTEDMAGITEMINFO.getCatid()) + "&limit="
					+ "20");

		}
		// When the local lookup returns null, magazineItem is left unchanged and true is still
		// returned, so formUI redraws with the previous list.
		ItemsInfo[] crt_mag = getIssueLst(SELECTEDMAGITEMINFO.getmag_id());
		if (crt_mag != null) {
			// a new list, so the grid on the UI thread keeps the one it shows until formUI
			magazineItem = new ArrayList<ItemsInfo>();
			for (int i = 0; i < crt_mag.length; i++) {
				magazineItem.add(crt_mag[i]);
			}
			return true;
		}
		return true;
	}

	/**
	 * Must run on the UI thread; it is called from Begin during onStart and again from the handler
	 * once the background load finishes.
	 */
	private void formUI() {

		discription_txt.setText(SELECTEDMAGITEMINFO.getDescription());

		magazinename_txt.setText(SELECTEDMAGITEMINFO.getMagazineName());

		mImageLoader.DisplayImage(SELECTEDMAGITEMINFO.getWrapperurl(),
				Artical_image);

		// The preview button is hidden but still takes up its space when the issue has no preview
		// URL.
		if (SELECTEDMAGITEMINFO.getPreviewurl() == null
				|| SELECTEDMAGITEMINFO.getPreviewurl().equals("")) {
			latestissuepreview.setVisibility(View.INVISIBLE);
		} else {
			latestissuepreview.setVisibility(View.VISIBLE);
		}

		ActionButtonTextVerification(SELECTEDMAGITEMINFO,
				action_perform_btn_txt, action_perform_btn);

		MagazineIssueAdapter magazineIssueadapter = new MagazineIssueAdapter(
				SelectedMagazineIssuesActivity.this,
				SELECTEDMAGITEMINFO.getmag_id(), SELECTEDMAGITEMINFO.getIssid(),
				magazineItem);

		// Removes every entry whose issue id matches the selected issue. Walking from the end
		// keeps indices valid: with ids [5, 9, 5] and selected id 5, index 2 goes first, then
		// index 0, leaving [9].
		for (int i = magazineItem.size() - 1; i >= 0; i--)
			if (magazineItem.get(i).getIssid() == SELECTEDMAGITEMINFO.getIssid())
				magazineItem.remove(i);
		
		magazineIssue.setAdapter(magazineIssueadapter);
		magazineIssue.setExpanded(true);
		magazineIssue.setScrollView(mScroll);

	}

	/**
	 * Sets the button to one of three states. It shows Buy Now unless the issue is downloadable
	 * and the user is logged in. It shows Read Now only when the database has the issue and both
	 * its content file and its .jpg cover are on disk. Otherwise it shows Download.
	 */
	public void ActionButtonTextVerification(
			ItemsInfo issueItem, TextView actionbtn_txt,
			ImageView actionbtn) {
		File DownloadedPath = new File(MagURLConfig.ROOTSUBFOLDER_MAG + "/" + issueItem.getIssid());
		// For issue id 42 with format ".pdf" this is <ROOTSUBFOLDER_MAG>/42/content_42.pdf, and
		// the cover beside it is content_42.jpg.
		File getpdffile = new File(DownloadedPath.getAbsoluteFile()+ "/content_" + issueItem.getIssid()+ issueItem.getContentFormat());
		File wrapper = new File(DownloadedPath.getAbsoluteFile()+ "/content_" + issueItem.getIssid()+ ".jpg");
		if (issueItem.getDownloadable().equals("Y")
				&& login_status) {
			if (DBAdapter.getMagIssueCount(issueItem.getmag_id(), issueItem.getIssid()) == true) {
				if (getpdffile.exists() && wrapper.exists()) {
					actionbtn_txt.setText("Read Now");
					actionbtn_txt.setTextSize(16);
					actionbtn_txt.setTextColor(Color.BLACK);
					actionbtn.setBackgroundResource(R.drawable.readnow);
				} else {
					// A database record whose files are missing is deleted, so the next successful
					// download can insert it again.
					DBAdapter.deleteDownloadIssueId(issueItem.getIssid());
					actionbtn.setBackgroundResource(R.drawable.add2lib);
					actionbtn_txt.setText("Download");
					actionbtn_txt.setTextSize(16);
					actionbtn_txt.setTextColor(Color.WHITE);
				}
			} else {
				actionbtn.setBackgroundResource(R.drawable.add2lib);
				actionbtn_txt.setText("Download");
				actionbtn_txt.setTextSize(16);
				actionbtn_txt.setTextColor(Color.WHITE);
			}
		} else {
			actionbtn.setBackgroundResource(R.drawable.buynow);
			actionbtn_txt.setText("Buy Now");
			actionbtn_txt.setPadding(0, 0, 10, 4);
			actionbtn_txt.setTextSize(16);
			actionbtn_txt.setTextColor(Color.WHITE);
		}
	}

	/**
	 * Builds the first view synchronously from local data before the background sync finishes. It
	 * replaces the adapter and loader created in onCreate with new instances.
	 */
	private void Begin() {
		ItemsInfo[] getMagItem = getIssueLst(SELECTEDMAGITEMINFO.getmag_id());
		DBAdapter = new MagazineDBAdapter(this);
		mImageLoader = new ImageLoader(this);
		magazineItem = new ArrayList<ItemsInfo>();

		for (int i = 0; i < getMagItem.length; i++) {
			magazineItem.add(getMagItem[i]);
		}
		formUI();
	}

	private void init() {
		_SETTINGS = getSharedPreferences(getString(R.string.Share_Pre_Name),
				Context.MODE_PRIVATE);

		mScroll = (ScrollView) findViewById(R.id.mainScrollView);

		// Keeps false as the default when no login flag has been saved.
		login_status = _SETTINGS.getBoolean("login",
				login_status);
		latestissuepreview=(ImageView)findViewById(R.id.latestissuepreview);
		Artical_image = (ImageView) findViewById(R.id.Artical_image);
		action_perform_btn = (ImageView) findViewById(R.id.action_perform_btn);
		discription_txt = (TextView) findViewById(R.id.discription_txt);

		magazinename_txt = (TextView) findViewById(R.id.magazinename_txt);

		action_perform_btn_txt = (TextView) findViewById(R.id.action_perform_btn_txt);

		btn_goback = (ImageView) findViewById(R.id.btn_goback);
		magazineIssue = (GrowingGridView) findViewById(R.id.magazineIssue);

		subscription_btn = (Button) findViewById(R.id.subscription);
		subscription_btn.setOnClickListener(this);

		btn_goback.setOnClickListener(this);
		latestissuepreview.setOnClickListener(this);
		action_perform_btn.setOnClickListener(this);

		// The subscription button appears only when the magazine's sub-strip flag is "Y".
		if (SELECTEDMAGITEMINFO.getIssSubStrip().equals("Y")) {
			subscription_btn.setVisibility(View.VISIBLE);
		} else {
			subscription_btn.setVisibility(View.GONE);
		}

		Begin();
	}

	/**
	 * Entry point for both full and preview downloads; previewFlag is "preview" for a preview and
	 * null for a full issue. The zip goes to <downloaded_path>/content_<iss_id>.zip.
	 */
	public void startDownload(String getdownloadURL,String conten_Format, int magazineid,
			String issue_Name, ImageView action_btn, int iss_id,TextView btn_txt, String downloaded_path,String iss_date,
			String previewFlag) {

		this.downloadURL = getdownloadURL;
		this.conten_Format = conten_Format;
		this.issue_Name = issue_Name;
		this.action_btn = action_btn;
		this.magazineid = magazineid;
		this.iss_id = iss_id;
		this.btn_txt = btn_txt;
		this.downloaded_path = downloaded_path;
		this.iss_date = iss_date;
		this.previewFlag = previewFlag;

		downloaded_Folder = new File(downloaded_path);
		zipFileName = new File(downloaded_path + File.separator + "content_"
				+ iss_id + ".zip");

		// A leftover zip from an earlier try is removed so the new download never appends to or
		// reuses it. mkdir creates only the last level of the folder path.
		if (downloaded_Folder.exists()) {
			if (zipFileName.exists()) {
				zipFileName.delete();
			}
		} else {
			downloaded_Folder.mkdir();
		}

		if (mCommonMethods.checkInternetConnectionStatus()) {
			// An AsyncTask can execute only once, so any earlier task is cancelled and a new
			// instance runs.
			async.cancel(true);
			async = new DownloadFileAsync();
			async.execute(new String[] { getdownloadURL });
		} else {
			// With no network the folder just made is removed again; File.delete removes a
			// directory only when it is empty.
			downloaded_Folder.delete();
			mConnectionAlertDialog
			.StatusAlertDialog(
					getString(R.string.t_net_con),
					getString(R.string.Internet_service));
		}
	}

	class DownloadFileAsync extends AsyncTask<String, String, String> {
		TextView down_message = null;

		/**
		 * Builds a modal horizontal progress dialog from 0 to 100. Back cannot dismiss it, so the
		 * Cancel button is the only way out.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			LayoutInflater inflater = LayoutInflater.from(getBaseContext());
			View mainView = inflater.inflate(R.layout.dialogmsg,
					null);
			down_message = (TextView) mainView
					.findViewById(R.id.down_message);
			mProgressDialog = new ProgressDialog(SelectedMagazineIssuesActivity.this);
			mProgressDialog.setProgress(0);
			mProgressDialog.setCustomTitle(mainView);
			if (previewFlag == "preview") {
				down_message.setText(issue_Name + " " + " Downloading preview please wait..");
			} else {
				down_message.setText(issue_Name + " " + " Downloading Please wait..");
			}
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			mProgressDialog.setMax(100);
			mProgressDialog.setCancelable(false);
			mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog1, int keyCode, KeyEvent event) {
					// Swallow the search key so it does not dismiss the dialog
					return keyCode == KeyEvent.KEYCODE_SEARCH && event.getRepeatCount() == 0;
				}
			});
			// Tapping a dialog button closes the progress dialog. The "Download Interrupt"
			// confirmation then either cancels the task or, on No, shows the progress dialog
			// again.
			mProgressDialog.setButton("Cancel",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							action_btn.setClickable(true);
							AlertDialog("Download.","Are you sure you want to cancel downloading?","Yes", "No", "Download Interrupt");
						}
					});
			mProgressDialog.show();
		}

		@Override
		protected String doInBackground(String... aurl) {
			try {

				URL url = new URL(aurl[0]);
				// The length comes from this first connection, while the bytes are read over a
				// second connection opened by url.openStream.
				URLConnection conexion = url.openConnection();
				conexion.connect();
				total = 0;
				lenghtOfFile = 0;
				lenghtOfFile = conexion.getContentLength();
				InputStream input = new BufferedInputStream(url.openStream());
				OutputStream output = new FileOutputStream(zipFileName);
				byte data[] = new byte[1024];

				while ((count = input.read(data)) != -1) {
					total += count;
					// The percentage is published only when the server sent a length. For example,
					// 512000 of 1024000 bytes gives (512000*100)/1024000 = 50.
					if (lenghtOfFile > 0)
						publishProgress("" + (int) ((total * 100) / lenghtOfFile));
					output.write(data, 0, count);
					// Cancellation is checked after each 1024-byte chunk is written. A cancelled
					// task skips onPostExecute, so the Download Interrupt handler removes the
					// files itself.
					if (isCancelled()) {
						break;
					}
				}
				// with no length given, the bytes received are the file's length
				if (lenghtOfFile < 0)
					lenghtOfFile = (int) total;

				output.flush();
				output.close();
				input.close();
				return "success";
			} catch (UnknownHostException he) {

				return "Failed";
			} catch (FileLockInterruptionException e) {

				return "Failed";
			} catch (StackOverflowError s) {

				return "Failed";
			}  catch (SocketTimeoutException t) {

				return "Failed";
			} catch (ClosedByInterruptException c) {

				return "Failed";
			} catch (MalformedURLException e) {

				return "Failed";
			} catch (FileNotFoundException e) {

				return "Failed";
			} catch (Exception e) {

				return "Failed";
			}
		}

		protected void onProgressUpdate(String... progress) {
			mProgressDialog.setProgress(Integer.parseInt(progress[0]));
		}

		@Override
		protected void onPostExecute(String status) {
			// Both the button that started the download and the main action button are re-enabled
			// whatever the outcome.
			downloadURL = "";
			action_btn.setClickable(true);
			action_perform_btn.setClickable(true);

			if (status == "Failed" || status.equals("Failed")) {
				if (zipFileName.exists()) {
					zipFileName.delete();
				}
				downloaded_Folder.delete();
				mProgressDialog.setProgress(0);
				mProgressDialog.dismiss();
				mConnectionAlertDialog
						.StatusAlertDialog(
								getString(R.string.t_down_intr),
								getString(R.string.t_down_intr_msg_issue));

			}

			else if (total != lenghtOfFile) {
				zipFileName.delete();
				downloaded_Folder.delete();
				mProgressDialog.setProgress(0);
				mProgressDialog.dismiss();
				mConnectionAlertDialog
						.StatusAlertDialog(
								getString(R.string.t_down_intr),
								getString(R.string.t_down_intr_msg_issue));
			}

			else if (total == lenghtOfFile) {
				mProgressDialog.dismiss();
				if (unZipFile(zipFileName)) {
					if (previewFlag == "preview") {
						// A preview archive must contain preview_content_<iss_id><format>. The zip
						// is then deleted, and the folder delete only succeeds if extraction left
						// it empty, so the extracted preview stays for the viewer.
						Dpdf = new File(downloaded_Folder.getAbsolutePath() + "/"
								+ "preview_content_" + iss_id + conten_Format);

						if (Dpdf.exists()) {
							zipFileName.delete();
							downloaded_Folder.delete();
							StartPDFActivity.mPdfFilepath = Dpdf;
							StartPDFActivity.MagID = magazineid;
							StartPDFActivity.MagIssueID = iss_id;
							StartPDFActivity.MagazineName = issue_Name;
							StartPDFActivity.PriviewFlag = "preview";
							startActivity(new Intent(
									SelectedMagazineIssuesActivity.this,
									StartPDFActivity.class));
						} else {
							zipFileName.delete();
							downloaded_Folder.delete();
							mConnectionAlertDialog
									.StatusAlertDialog(
											getString(R.string.t_file_crpt),
											getString(R.string.t_file_crpt_msg));
						}
					} else {

						// A full issue counts only when both the content file and the
						// content_<iss_id>.jpg cover came out of the zip, matching what
						// ActionButtonTextVerification checks to show Read Now.
						MagazineDBAdapter mMagazineDBAdapter = new MagazineDBAdapter(getBaseContext());
						Dpdf = new File(downloaded_Folder.getAbsolutePath()
								+ "/" + "content_" + iss_id
								+ conten_Format);

						File DWrapper = new File(downloaded_Folder.getAbsolutePath()
								+ "/" + "content_" + iss_id
								+ ".jpg");
						
						if (Dpdf.exists() && DWrapper.exists()) {
							mMagazineDBAdapter.insertMagDownloadDetail(
									magazineid, CATName, issue_Name, iss_id,
									iss_date, conten_Format);
							btn_txt.setText("Read Now");
							btn_txt.setTextSize(16);
							btn_txt.setTextColor(Color.BLACK);
							action_btn.setBackgroundResource(R.drawable.readnow);
							zipFileName.delete();
							AlertDialog("Download completed.", issue_Name + " " + "." + " " + "Do you want read now?", "Yes", "Later", "Read Now");
						} else {
							// An archive missing either file has its issue files removed through
							// DBVerification, and nothing is written to the database.
							DBVerification mDBVerification = new DBVerification(getApplicationContext());
							mDBVerification.IssueFileDelete(downloaded_Folder, iss_id, "Magazines");
							mConnectionAlertDialog.StatusAlertDialog(
									getString(R.string.t_file_crpt),
									getString(R.string.t_file_crpt_msg));
						}
					}
				} else {
					mConnectionAlertDialog.StatusAlertDialog(getString(R.string.t_file_crpt), getString(R.string.t_file_crpt_msg));
				}
			}
		}

	}

	/**
	 * Extracts every entry into downloaded_Folder and returns true; any IOException returns false.
	 * A file entry whose parent directory was not made by an earlier directory entry makes
	 * FileOutputStream throw, so false is returned.
	 */
	public boolean unZipFile(File zipFile) {

		try {

			FileInputStream fis = new FileInputStream(zipFile);
			ZipInputStream zis = new ZipInputStream(fis);
			// The canonical base path is compared with each entry's resolved path. An entry such
			// as "../x" resolves outside the folder, which stops extraction and returns false.
			String basePath = downloaded_Folder.getCanonicalPath();
			ZipEntry ze = zis.getNextEntry();
			while (ze != null) {

				String filename = downloaded_Folder.getAbsoluteFile()
						+ File.separator + ze.getName();
				File file = new File(filename);
				String entryPath = file.getCanonicalPath();
				if (!entryPath.equals(basePath)
						&& !entryPath.startsWith(basePath + File.separator)) {
					zis.close();
					return false;
				}

				if (!ze.isDirectory()) {
					FileOutputStream fout = new FileOutputStream(filename);
					BufferedOutputStream bufout = new BufferedOutputStream(fout, 2048);
					byte[] buffer = new byte[2048];
					int read = 0;

					while ((read = zis.read(buffer, 0, buffer.length)) != -1) {
						bufout.write(buffer, 0, read);
					}
					bufout.flush();
					bufout.close();

				} else {
					file.mkdirs(); // If the entry is a directory, make the
									// directory.
				}
				zis.closeEntry();
				ze = zis.getNextEntry();
			}
			zis.close();

			return true;
		} catch (IOException e) {
			
			return false;
		}

	}

	/**
	 * The last argument is a tag kept in getMsg. The button listeners read it only when clicked,
	 * so a later call to this method replaces the tag for a dialog that is still open.
	 */
	public void AlertDialog(String eMag, String exitMessage, String btn_Ok,String btn_Cancel, String message) {
		this.getMsg = message;
		LayoutInflater inflater = LayoutInflater.from(getBaseContext());
		View mainView = inflater.inflate(R.layout.exitalertdialog, null);
		TextView exit_titlemsg = (TextView) mainView
				.findViewById(R.id.exit_alertTitle);
		TextView exit_messagedialog = (TextView) mainView
				.findViewById(R.id.exit_messagedialog);
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		exit_titlemsg.setText(eMag);
		exit_messagedialog.setText(exitMessage);

		alertDialog.setPositiveButton(btn_Ok,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						// "Read Now" opens Dpdf, which onPostExecute set: an .epub goes to
						// ReadingActivity with the file path as its data, anything else goes to
						// StartPDFActivity through its static fields.
						if (getMsg == "Read Now") {
							try {
								if (conten_Format.equals(".epub")) {

									Intent intent = new Intent(SelectedMagazineIssuesActivity.this, ReadingActivity.class);
									ReadingActivity.content_Name_Title = issue_Name;
									intent.setData(Uri.parse(Dpdf.getAbsolutePath()));
									setResult(Activity.RESULT_OK, intent);
									startActivityIfNeeded(intent, 99);
								} else {
									StartPDFActivity.mPdfFilepath = Dpdf;
									StartPDFActivity.MagID = magazineid;
									StartPDFActivity.MagIssueID = iss_id;
									StartPDFActivity.MagIssueDate = iss_date;
									StartPDFActivity.PriviewFlag = "";
									StartPDFActivity.MagazineName = issue_Name;
									startActivity(new Intent(SelectedMagazineIssuesActivity.this, StartPDFActivity.class));
								}
							} catch (ActivityNotFoundException e) {
								e.printStackTrace();
							}
						} else if(getMsg == "quit") {
							finish();
						} else if (getMsg == "Download Interrupt") {
							action_btn.setClickable(true);
							mProgressDialog.setCancelable(true);
							async.cancel(true);
							zipFileName.delete();
							downloaded_Folder.delete();
							mProgressDialog.setProgress(0);
							mProgressDialog.setMessage(null);
							mProgressDialog.dismiss();
						}
					}

				});
		alertDialog.setNegativeButton(btn_Cancel,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (getMsg == "Read Now") {
							dialog.cancel();
						} else if (getMsg == "quit") {
							dialog.dismiss();
						}
						else {
							// Every other tag, which is only "Download Interrupt" here, brings the
							// progress dialog back so the download keeps showing progress.
							mProgressDialog.show();
						}

					}
				});

		alertDialog.setView(mainView).create().show();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_goback:
			finish();
			break;

		case R.id.latestissuepreview:
			
			PreviewActionButtonOnclick(latestissuepreview, SELECTEDMAGITEMINFO);

			break;

		case R.id.action_perform_btn:

			ActionButtonOnclick(action_perform_btn_txt, action_perform_btn,
					SELECTEDMAGITEMINFO);

			break;
		case R.id.subscription:
			Subscription.MagID = SELECTEDMAGITEMINFO.getmag_id();
			Subscription.crt_slt_subname = SELECTEDMAGITEMINFO.getMagazineName();
			Subscription.subs_sng_bk_selection = false;
			startActivity(new Intent(this, Subscription.class));
			break;
		}
	}

	/**
	 * Acts on the button's current text as set by ActionButtonTextVerification or onPostExecute.
	 * Read Now opens the stored file, a downloadable issue starts a full download, and anything
	 * else opens Subscription for a single-issue purchase. A logged-out user gets the login dialog
	 * instead.
	 */
	public void ActionButtonOnclick(TextView btn_txt, ImageView action_btn,
			ItemsInfo issueItem) {

		File DownloadedPath = new File(MagURLConfig.ROOTSUBFOLDER_MAG + "/" + issueItem.getIssid());
		File getpdffile = new File(DownloadedPath.getAbsoluteFile()+ "/content_" + issueItem.getIssid()+ issueItem.getContentFormat());

		if (login_status) {
			if (btn_txt.getText().equals("Read Now")) {
				Intent intent;
				if (issueItem.getContentFormat().equals(".epub")) {
					intent = new Intent(SelectedMagazineIssuesActivity.this,ReadingActivity.class);
					ReadingActivity.content_Name_Title = issueItem.getIssName();
				    intent.setData(Uri.parse(getpdffile.getAbsolutePath()));
					setResult(Activity.RESULT_OK, intent);
					startActivityIfNeeded(intent, 99);
				} else {
					StartPDFActivity.mPdfFilepath = getpdffile;
					StartPDFActivity.MagID = SELECTEDMAGITEMINFO.getmag_id();
					StartPDFActivity.MagIssueID = issueItem.getIssid();
					StartPDFActivity.PriviewFlag = "";
					StartPDFActivity.MagazineName=issueItem.getIssName();
					startActivity(new Intent(SelectedMagazineIssuesActivity.this, StartPDFActivity.class));
				}
			} else {
				if (issueItem.getDownloadable().equals("Y")) {
					if (mCommonMethods.checkInternetConnectionStatus()) {
						// The button stays disabled until onPostExecute or the cancel handler
						// re-enables it, which stops a second download starting.
						action_btn.setClickable(false);
						String getdownloadURL = issueItem
								.getDownloadurl()
								+ "&email_id="
								+ URLEncoder.encode(_SETTINGS.getString("setEmail-ID",""))
								+ "&password="
								+ URLEncoder.encode(_SETTINGS.getString("setPassword",""))
								+ "&platform=android";
						
						startDownload(getdownloadURL, issueItem.getContentFormat(),
								SELECTEDMAGITEMINFO.getmag_id(),issueItem.getIssName(),action_btn,issueItem.getIssid(),
								btn_txt, DownloadedPath.getAbsolutePath(),issueItem.getIssdate(), null);

					} else {
						mConnectionAlertDialog.StatusAlertDialog(getString(R.string.t_net_con),getString(R.string.Internet_service));
					}
				} else {
					Subscription.MagID = SELECTEDMAGITEMINFO.getmag_id();
					Subscription.crt_slt_issueID = issueItem.getIssid();
					Subscription.crt_slt_subprice = issueItem.getIssprice();
					Subscription.crt_slt_subname = issueItem.getIssName();
					Subscription.subs_sng_bk_selection = true;
					startActivity(new Intent(this, Subscription.class));
				}
			}
		} else {
			SignupValidation.showLoginDialog(getClass());
		}
	}

	/**
	 * A preview already stored as preview_content_<issid>.pdf in the preview folder opens
	 * directly; otherwise it is downloaded with the "preview" flag, while the preview and action
	 * buttons are disabled.
	 */
	public void PreviewActionButtonOnclick(ImageView previewbtn, ItemsInfo issueItem) {

		String pre_down_path = MagURLConfig.MAGAZINEROOTSUBPREVIEWFOLDER;
		File previewPDF = new File(pre_down_path + File.separator + "preview_content_"+ issueItem.getIssid() + ".pdf");

		if (previewPDF.exists()) {
			StartPDFActivity.mPdfFilepath = previewPDF;
			StartPDFActivity.MagID = SELECTEDMAGITEMINFO.getmag_id();
			StartPDFActivity.MagIssueID = issueItem.getIssid();
			StartPDFActivity.MagazineName=issueItem.getIssName();
			StartPDFActivity.PriviewFlag = "";
			startActivity(new Intent(SelectedMagazineIssuesActivity.this, StartPDFActivity.class));
		} else {
			if (mCommonMethods.checkInternetConnectionStatus()) {
				previewbtn.setClickable(false);
				action_perform_btn.setClickable(false);
				String getdownloadURL = issueItem.getPreviewurl()
						+ "&email_id="
						+ URLEncoder.encode(_SETTINGS
								.getString("setEmail-ID", ""))
						+ "&password="
						+ URLEncoder.encode(_SETTINGS
								.getString("setPassword", ""))
						+ "&platform=android";

				startDownload(getdownloadURL, issueItem
						.getContentFormat(), SELECTEDMAGITEMINFO.getmag_id(),
						issueItem.getIssName(), previewbtn,
						issueItem.getIssid(), btn_txt,
						MagURLConfig.MAGAZINEROOTSUBPREVIEWFOLDER, issueItem.getIssdate(),
						"preview");
			} else {
				mConnectionAlertDialog.StatusAlertDialog(
						getString(R.string.t_net_con),
						getString(R.string.Internet_service));
			}
		}
	}
	
	/**
	 * Created with the no-argument constructor while the activity is built on the main thread, so
	 * handleMessage runs on the UI thread where formUI may touch views.
	 */
	@SuppressLint("HandlerLeak")
	private Handler getListItemProgressHandler = new Handler() {

		public void handleMessage(Message paramAnonymousMessage) {
			mCommonMethods.hideLoading();
			
			// Code 2 means the list was loaded and the screen is rebuilt; code 1 shows the
			// connection alert. The loading indicator is hidden in both cases.
			if (paramAnonymousMessage.what == 2) {
				formUI();
			}
			if (paramAnonymousMessage.what == 1) {
				mConnectionAlertDialog.StatusAlertDialog(getString(R.string.t_net_con), getString(R.string.Internet_service));
			}
		}
	};
	
	class Thread_MagLists extends Thread {

		Thread_MagLists() {
		}

		/**
		 * Runs toReadDBData off the UI thread, since it may make a network request. It then posts
		 * code 2 when that returns true and code 1 otherwise.
		 */
		public void run() {
			Message paramAnonymousMessage = new Message();
			if (toReadDBData()) {
				paramAnonymousMessage.what = 2;
			} else {
				paramAnonymousMessage.what = 1;
			}
			getListItemProgressHandler.sendMessage(paramAnonymousMessage);
		}
	}

}
