/*
 * Shows the details of one book and makes its action button read, download or buy it. The book and
 * the list of related books come in through the static fields SELECTEDBOOKITEMINFO and BOOKITEMS.
 * onStart rebuilds the views from them each time. A download runs in DownloadFileAsync:
 * startDownload first stores the item, button, label, preview flag, target folder and zip file in
 * instance fields. The task then fetches the zip, checks its byte count and unpacks it with
 * unZipFile. After that it either opens a preview in StartPDFActivity or records the book in the
 * database and offers to read it. AlertDialog picks what its buttons do from a tag string passed
 * by the caller.
 */
package com.mv.bookcontent;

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
import com.mv.books.BookDataLoader;
import com.mv.books.BookInfo;
import com.mv.books.SingleBookPurchase;
import com.mv.config.CommonMethods;
import com.mv.config.ConnectionAlertDialog;
import com.mv.config.DBVerification;
import com.mv.config.ImageLoader;
import com.mv.config.MagURLConfig;
import com.mv.mag.widget.GrowingGridView;
import com.mv.pdf.StartPDFActivity;
import com.mv.periyarapp.R;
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
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import net.nightwhistler.pageturner.activity.ReadingActivity;

public class BookContentDetailActivity extends DBMainactivity implements
		View.OnClickListener
{
	private GrowingGridView magazineIssue;
	/**
	 * Read only by LoadBookDataThread, which looks up the book with this id.
	 */
	public static int CONTENT_ID;
	/**
	 * The book this screen shows. formUI reads it without a null check, so it must be set before
	 * the activity reaches onStart.
	 */
	public static BookInfo SELECTEDBOOKITEMINFO;
	/**
	 * The books shown in the grid. formUI removes the selected book from this list in place, so
	 * the caller's list loses that entry too.
	 */
	public static List<BookInfo> BOOKITEMS;
	private ImageView latestissuepreview, btn_goback, Artical_image,
			action_perform_btn;
	private Button subscription_btn;
	private TextView discription_txt, magazinename_txt, action_perform_btn_txt;
	private ScrollView mScroll;
	private ProgressDialog mProgressDialog;
	private ImageView ActionPerformBtm;
	private TextView btn_txt, down_message;
	/**
	 * Non-null while the current download is a preview. startDownload sets it, and onPreExecute
	 * and onPostExecute read it.
	 */
	private String previewFlag;
	CommonMethods mCommonMethods;
	/**
	 * Bytes written so far by the current download. The background thread updates it, and
	 * onPostExecute compares it with lenghtOfFile.
	 */
	private int total;
	ConnectionAlertDialog mConnectionAlertDialog;
	ImageLoader mImageLoader;
	MagazineDBAdapter DBAdapter;
	/**
	 * downloadedFolder and zipFileName are set by startDownload. downloadedPDF is set by
	 * onPostExecute after a full download, and the "Read Now" dialog branch opens it.
	 */
	File downloadedPDF, downloadedFolder, zipFileName;
	BookInfo downloadedBookItem;
	/**
	 * Content length reported by the server, or -1 when the server gives none. In that case it is
	 * replaced by the received byte count.
	 */
	private int lenghtOfFile;
	/**
	 * Starts as a task that has never run, so startDownload can call cancel on it without a null
	 * check.
	 */
	AsyncTask<String, String, String> async = new DownloadFileAsync();
	Activity thisActivity = this;
	/**
	 * Loaded from shared preferences in init. While it is false, every action click only shows the
	 * login dialog.
	 */
	private boolean login_status;
	private SharedPreferences _SETTINGS;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this order is required.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.magazinepurchase);
		mConnectionAlertDialog = new ConnectionAlertDialog(this);
		mImageLoader = new ImageLoader(this);
		DBAdapter = new MagazineDBAdapter(this);
		mCommonMethods = new CommonMethods(this);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		// Runs on every return to the screen, so the button label reflects the files on disk and
		// the login state as they are now.
		init();
		formUI();
	}

	private void init()
	{
		_SETTINGS = getSharedPreferences(getString(R.string.Share_Pre_Name),
				Context.MODE_PRIVATE);
		mScroll = (ScrollView) findViewById(R.id.mainScrollView);
		// The default is the field's current value, which is false the first time.
		login_status = _SETTINGS.getBoolean("login", login_status);

		latestissuepreview = (ImageView) findViewById(R.id.latestissuepreview);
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
		// The subscription button always stays hidden on this screen.
		subscription_btn.setVisibility(View.GONE);
	}

	private void formUI()
	{
		discription_txt.setText(SELECTEDBOOKITEMINFO.getCategoryName());
		magazinename_txt.setText(SELECTEDBOOKITEMINFO.getContentName());
		mImageLoader.DisplayImage(SELECTEDBOOKITEMINFO.getWrapperurl(),
				Artical_image);

		// remove the selected book item From BOOKITEMS
		for (int i = 0; i < BOOKITEMS.size(); i++)
		{
			BookInfo item = BOOKITEMS.get(i);
			if (item.getContentId() == SELECTEDBOOKITEMINFO.getContentId())
			{
				BOOKITEMS.remove(i);
			}
		}
		// The preview icon is shown only for a non-empty preview URL. INVISIBLE keeps its space in
		// the layout, so the other views do not shift.
		if (SELECTEDBOOKITEMINFO.getPreviewurl() != null
				&& !SELECTEDBOOKITEMINFO.getPreviewurl().equals(""))
		{
			latestissuepreview.setVisibility(View.VISIBLE);
		} else
		{
			latestissuepreview.setVisibility(View.INVISIBLE);
		}

		ActionButtonTextVerification(SELECTEDBOOKITEMINFO,
				action_perform_btn_txt, action_perform_btn);
		// The adapter receives the selected book and the list without it.
		BookContentAdapter adapter = new BookContentAdapter(this,
				R.layout.tab_layout_mag, SELECTEDBOOKITEMINFO, BOOKITEMS);
		magazineIssue.setAdapter(adapter);
		magazineIssue.setExpanded(true);
		magazineIssue.setScrollView(mScroll);
	}

	/**
	 * Picks one of three button states from the login flag, the database and the files on disk. It
	 * shows "Buy Now" unless the book is downloadable and the user is logged in. It shows "Read
	 * Now" only when the database has the book and both content_<id><format> and content_<id>.jpg
	 * exist in ROOTSUBFOLDER_BOOKS/<id>. For example, id 42 with format ".epub" needs
	 * 42/content_42.epub and 42/content_42.jpg. Anything else shows "Download".
	 */
	protected void ActionButtonTextVerification(BookInfo bookiteminfo,
			TextView action_btn_txt, ImageView action_btn)
	{
		File DownloadedPath = new File(MagURLConfig.ROOTSUBFOLDER_BOOKS + "/"
				+ bookiteminfo.getContentId());
		File PDF = new File(DownloadedPath.getAbsoluteFile() + "/"
				+ "content_" + bookiteminfo.getContentId()
				+ bookiteminfo.getContentFormat());
		File wrapper = new File(DownloadedPath.getAbsoluteFile() + "/"
				+ "content_" + bookiteminfo.getContentId() + ".jpg");

		if (bookiteminfo.getDownloadable().equals("Y") && login_status)
		{
			if (DBAdapter.getBookIssueCount(bookiteminfo.getCatId(),
					bookiteminfo.getContentId()))
			{
				if (PDF.exists() && wrapper.exists())
				{
					action_btn_txt.setText("Read Now");
					action_btn_txt.setTextSize(16);
					action_btn_txt.setTextColor(Color.BLACK);
					action_btn.setBackgroundResource(R.drawable.readnow);
				} else
				{
					// The database row exists but the files are gone, so the row is deleted to
					// match the disk, and the book can be downloaded again.
					DBAdapter.deleteDownloadIssueId(bookiteminfo.getContentId());
					action_btn.setBackgroundResource(R.drawable.add2lib);
					action_btn_txt.setText("Download");
					action_btn_txt.setTextSize(16);
					action_btn_txt.setTextColor(Color.WHITE);
				}

			} else
			{
				action_btn.setBackgroundResource(R.drawable.add2lib);
				action_btn_txt.setText("Download");
				action_btn_txt.setTextSize(16);
				action_btn_txt.setTextColor(Color.WHITE);
			}
		} else
		{
			action_btn.setBackgroundResource(R.drawable.buynow);
			action_btn_txt.setText("Buy Now");
			// Padding is set only on this path. The same TextView later shown as "Download" or
			// "Read Now" keeps this padding.
			action_btn_txt.setPadding(0, 0, 10, 4);
			action_btn_txt.setTextSize(16);
			action_btn_txt.setTextColor(Color.WHITE);
		}
	}

	/**
	 * Extracts every entry of the archive into downloadedFolder, so startDownload must have set
	 * that field first. Returns true only when the whole archive is read without an IOException.
	 * On failure it returns false, and any files already written stay on disk.
	 */
	public boolean unZipFile(File ZipFile)
	{
		boolean unzipped = false;
		InputStream is;
		try
		{
			is = new FileInputStream(ZipFile);
			ZipInputStream zis = new ZipInputStream(is);
			ZipEntry ze;
			String filename;
			ze = zis.getNextEntry();
			while (ze != null)
			{
				// zapis do souboru
				filename = downloadedFolder.getAbsoluteFile() + File.separator
						+ ze.getName();
				File uf = new File(filename);
				// skip entries that would end up outside the target folder
				if (!uf.getCanonicalPath().startsWith(
						downloadedFolder.getCanonicalPath() + File.separator))
				{
					zis.closeEntry();
					ze = zis.getNextEntry();
					continue;
				}
				/* if the entry is a directory, make the directory */
				if (ze.isDirectory())
				{
					// A file entry in a subfolder needs its parent to exist already. Without an
					// earlier directory entry, FileOutputStream throws and the whole unzip returns
					// false.
					uf.mkdirs();
				} else
				{
					/* if the entry is a file, extracts it */
					FileOutputStream fout = new FileOutputStream(filename);
					BufferedOutputStream bufout = new BufferedOutputStream(
							fout, 2048);
					byte[] buffer = new byte[2048];
					int read = 0;
					// read returns -1 at the end of the current entry, not at the end of the
					// archive, so this copies one entry in chunks of up to 2048 bytes.
					while ((read = zis.read(buffer, 0, 2048)) != -1)
					{
						bufout.write(buffer, 0, read);
					}
					bufout.flush();
					bufout.close();
				}
				zis.closeEntry();
				ze = zis.getNextEntry();
			}
			zis.close();
			// Reached only when every entry was processed.
			unzipped = true;
		} catch (IOException e)
		{
		}
		return unzipped;
	}

	/**
	 * Shows a confirmation dialog with the title and text placed in a custom inflated layout. The
	 * tag in message decides what the buttons do. "Read Now" opens the downloaded file, "quit"
	 * closes the screen, and "Download Interrupt" stops the running download and cleans up.
	 */
	public void AlertDialog(String title, String msg, String ok, String cancel,
			final String message)
	{
		LayoutInflater facotry = LayoutInflater.from(getBaseContext());
		final View mainView = facotry.inflate(R.layout.exitalertdialog, null);
		TextView exit_titlemsg = (TextView) mainView
				.findViewById(R.id.exit_alertTitle);
		TextView exit_messagedialog = (TextView) mainView
				.findViewById(R.id.exit_messagedialog);
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(BookContentDetailActivity.this);
		// Setting Dialog Title
		exit_titlemsg.setText(title);
		// Setting Dialog Message
		exit_messagedialog.setText(msg);
		// On pressing the positive button
		alertDialog.setPositiveButton(ok, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				if (message == "Read Now")
				{

					try
					{
						// The file format picks the viewer. An epub goes to ReadingActivity with
						// the file path as the intent data. Any other format goes to
						// StartPDFActivity, which is set up through its static fields before it
						// starts.
						if (downloadedBookItem.getContentFormat()
								.equals(".epub"))
						{
							Intent intent = new Intent(
									BookContentDetailActivity.this,
									ReadingActivity.class);
							ReadingActivity.content_Name_Title = downloadedBookItem
									.getContentName();
							Uri fileUri = Uri.parse(downloadedPDF
									.getAbsolutePath());
							intent.setData(fileUri);
							setResult(RESULT_OK, intent);

							startActivityIfNeeded(intent, 99);
						} else
						{
							StartPDFActivity.MagID = downloadedBookItem
									.getCatId();
							StartPDFActivity.MagIssueID = downloadedBookItem
									.getContentId();
							StartPDFActivity.MagIssueDate = downloadedBookItem
									.getPublishDate();
							StartPDFActivity.PriviewFlag = "";
							StartPDFActivity.MagazineName = downloadedBookItem
									.getContentName();
							StartPDFActivity.mPdfFilepath = downloadedPDF;

							startActivity(new Intent(
									BookContentDetailActivity.this,
									StartPDFActivity.class));
						}
					} catch (ActivityNotFoundException e)
					{
						e.printStackTrace();
					}
				} else if (message == "quit")
				{
					finish();
				} else if (message == "Download Interrupt")
				{
					// The action button was disabled when the download began, so it is enabled
					// again here. cancel(true) interrupts the task, and the read loop also checks
					// isCancelled after each chunk. The partial zip is deleted before the folder,
					// because File.delete does not remove a directory that still has files in it.
					ActionPerformBtm.setClickable(true);
					mProgressDialog.setCancelable(true);
					async.cancel(true);
					zipFileName.delete();
					downloadedFolder.delete();
					mProgressDialog.setProgress(0);
					mProgressDialog.setMessage(null);
					mProgressDialog.dismiss();
				}
			}
		});
		// on pressing cancel button
		alertDialog.setNegativeButton(cancel, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				if (message == "Read Now")
				{
					dialog.cancel();
				} else if (message == "quit")
				{
					dialog.dismiss();
				} else
				{
					// Any other tag, in practice "No" on the cancel-download prompt, shows the
					// progress dialog again. Pressing its Cancel button closed it.
					mProgressDialog.show();
				}
			}
		});
		alertDialog.setView(mainView).create().show();
	}

	/**
	 * Builds the target file path and then acts on the current button label, not on a separate
	 * state. The file is <folder>/<id>/content_<id><format>, where the folder is the preview
	 * folder for "Preview" and the books folder otherwise. "Read Now" opens the file, even on a
	 * preview click. Otherwise a downloadable book starts a download and any other book opens the
	 * purchase screen. Logged-out users only get the login dialog.
	 */
	public void ActionButtonOnclick(TextView btn_txt, ImageView action_btn,
			BookInfo item, String preview)
	{
		System.out.println("ButtonClick");
		File PDFPath, PDF;
		if (preview == "Preview")
		{

			PDFPath = new File(MagURLConfig.BOOKROOTSUBPREVIEWFOLDER + "/"
					+ item.getContentId());
			PDF = new File(PDFPath.getAbsoluteFile() + "/" + "content_"
					+ item.getContentId() + item.getContentFormat());

		} else
		{
			PDFPath = new File(MagURLConfig.ROOTSUBFOLDER_BOOKS + "/"
					+ item.getContentId());
			PDF = new File(PDFPath.getAbsoluteFile() + "/" + "content_"
					+ item.getContentId() + item.getContentFormat());
		}
		// If login valid only Download the PDF Content
		if (login_status)
		{
			if (btn_txt.getText().equals("Read Now"))
			{
				if (item.getContentFormat().equals(".epub"))
				{
					Intent intent = new Intent(this, ReadingActivity.class);
					ReadingActivity.content_Name_Title = item.getContentName();
					Uri fileUri = Uri.parse(PDF.getAbsolutePath());
					intent.setData(fileUri);
					setResult(RESULT_OK, intent);
					startActivityIfNeeded(intent, 99);
				} else
				{
					// MagID comes from the selected book rather than from item. onClick always
					// passes the selected book, so the two match.
					StartPDFActivity.MagID = SELECTEDBOOKITEMINFO.getCatId();
					StartPDFActivity.MagIssueID = item.getContentId();
					StartPDFActivity.PriviewFlag = preview;
					StartPDFActivity.MagazineName = item.getContentName();
					StartPDFActivity.mPdfFilepath = PDF;
					startActivity(new Intent(BookContentDetailActivity.this,
							StartPDFActivity.class));
				}
			} else
			{
				if (item.getDownloadable().equals("Y"))
				{
					if (mCommonMethods.checkInternetConnectionStatus())
					{
						// Disabled so a second tap cannot start another download. onPostExecute,
						// or the interrupt branch of AlertDialog, enables it again.
						action_btn.setClickable(false);
						startDownload(item, action_btn,
								PDFPath.getAbsolutePath(), preview, btn_txt);
					} else
					{
						// StatusAlertDialog
						mConnectionAlertDialog.StatusAlertDialog(
								getString(R.string.t_net_con),
								getString(R.string.Internet_service));
					}
				} else
				{

					if (mCommonMethods.checkInternetConnectionStatus())
					{
						Intent intent = new Intent(getApplicationContext(),
								SingleBookPurchase.class);
						System.out.println("Activity");
						// SingleBookPurchase reads these static fields, so they must be set before
						// startActivity.
						SingleBookPurchase.BookID = item.getContentId();
						SingleBookPurchase.crt_slt_issueID = item.getCatId();
						SingleBookPurchase.crt_slt_subprice = item.getPrice();
						SingleBookPurchase.crt_slt_subname = item
								.getContentName();
						SingleBookPurchase.crt_slt_cat_name = item
								.getCategoryName();
						startActivity(intent);
					} else
					{
						// StatusAlertDialog
						mConnectionAlertDialog.StatusAlertDialog(
								getString(R.string.t_net_con),
								getString(R.string.Internet_service));
					}
				}
			}
		} else
		{
			SignupValidation.showLoginDialog(getClass());
		}

	}

	/**
	 * Saves everything the async task and its callbacks need into fields, then prepares
	 * <absolutePath>/content_<id>.zip. A leftover zip from an earlier attempt is deleted. mkdir
	 * creates only the last folder level, so the parent folder must already exist. The request URL
	 * is the preview URL when preview is non-null and the download URL otherwise. The encoded
	 * email, password and platform are added with "&", so the base URL must already hold a query
	 * string.
	 */
	private void startDownload(BookInfo item, ImageView action_btn,
			String absolutePath, String preview, TextView btn_txt)
	{
		downloadedBookItem = item;
		this.btn_txt = btn_txt;
		this.previewFlag = preview;
		ActionPerformBtm = action_btn;
		downloadedFolder = new File(absolutePath);
		zipFileName = new File(absolutePath + File.separator + "content_"
				+ downloadedBookItem.getContentId() + ".zip");
		if (downloadedFolder.exists())
		{
			if (zipFileName.exists())
			{
				zipFileName.delete();
			}
		} else
		{
			downloadedFolder.mkdir();
		}
		if (mCommonMethods.checkInternetConnectionStatus())
		{
			// An AsyncTask can run only once, so any earlier task is cancelled and a new one is
			// made for each download.
			async.cancel(true);
			async = new DownloadFileAsync();
			async.execute((preview != null ? item.getPreviewurl() : item.getDownloadurl())
					+ "&email_id="
					+ URLEncoder.encode(_SETTINGS.getString("setEmail-ID", ""))
					+ "&password="
					+ URLEncoder.encode(_SETTINGS.getString("setPassword", ""))
					+ "&platform=android");
		} else
		{
			// The connection dropped after the caller's check, so the new folder is removed again.
			downloadedFolder.delete();
			mConnectionAlertDialog.StatusAlertDialog(
					getString(R.string.t_net_con),
					getString(R.string.Internet_service));

		}
	}

	/**
	 * The preview icon passes "Preview" and the main button passes null. That null makes
	 * startDownload fetch the full download URL.
	 */
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.btn_goback:
				finish();
				break;

			case R.id.latestissuepreview:
				ActionButtonOnclick(action_perform_btn_txt, action_perform_btn,
						SELECTEDBOOKITEMINFO, "Preview");
				break;
			case R.id.action_perform_btn:
				ActionButtonOnclick(action_perform_btn_txt, action_perform_btn,
						SELECTEDBOOKITEMINFO, null);
				break;

		}

	}

	/**
	 * Runs one download. onPreExecute builds the progress dialog on the UI thread. doInBackground
	 * writes the response to zipFileName and returns "success" or "Failed". onPostExecute checks
	 * the byte count, unpacks the zip and decides what to open or record.
	 */
	class DownloadFileAsync extends AsyncTask<String, String, String>
	{

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			LayoutInflater facotry = LayoutInflater
					.from(BookContentDetailActivity.this);
			final View mainView = facotry.inflate(R.layout.dialogmsg, null);
			down_message = (TextView) mainView.findViewById(R.id.down_message);
			mProgressDialog = new ProgressDialog(BookContentDetailActivity.this);
			mProgressDialog.setProgress(0);
			mProgressDialog.setCustomTitle(mainView);
			if (previewFlag != null)
			{
				down_message.setText("Downloading preview of "
						+ downloadedBookItem.getContentName()
						+ "  Please wait..");
			} else
			{
				down_message.setText(downloadedBookItem.getContentName() + " "
						+ " Downloading Please wait..");
			}
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			mProgressDialog.setMax(100);
			// Not cancelable, so Back cannot dismiss it. Stopping goes only through the Cancel
			// button and its confirmation.
			mProgressDialog.setCancelable(false);

			mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener()
			{
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event)
				{
					// Consumes the first press of the search key so it does not act on the dialog.
					// All other keys are handled as usual.
					if (keyCode == KeyEvent.KEYCODE_SEARCH
							&& event.getRepeatCount() == 0)
					{
						return true;
					}
					return false; // Pass on to be processed as normal
				}
			});

			// Cancel does not stop anything itself. It asks for confirmation through AlertDialog
			// with the "Download Interrupt" tag.
			mProgressDialog.setButton("Cancel",
					new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int which)
						{
							AlertDialog("Download.",
									"Are you sure you want to cancel downloading?",
									"Yes", "No", "Download Interrupt");
						}
					});
			mProgressDialog.show();
		}

		@Override
		protected String doInBackground(String... aurl)
		{
			try
			{
				URL url = new URL(aurl[0]);
				URLConnection conexion = url.openConnection();
				conexion.connect();

				// this will be useful so that you can show a tipical 0-100%
				// progress bar
				total = 0;
				// URLConnection reports -1 when the server sends no length.
				lenghtOfFile = conexion.getContentLength();

				// download the file
				InputStream input = new BufferedInputStream(conexion.getInputStream());
				OutputStream output = new FileOutputStream(zipFileName);

				byte data[] = new byte[1024];

				int count;
				while ((count = input.read(data)) != -1)
				{
					// The percentage uses long arithmetic so total*100 cannot overflow an int on
					// large files. For example, 512000 of 1024000 bytes gives 51200000/1024000 =
					// 50.
					total += count;
					// publishing the progress, when the server gave the length....
					if (lenghtOfFile > 0)
						publishProgress("" + (int) ((total * 100L) / lenghtOfFile));
					output.write(data, 0, count);
					// Checked after each chunk is written. Once a task is cancelled, AsyncTask
					// calls onCancelled instead of onPostExecute, so a cancelled download is never
					// unzipped.
					if (isCancelled())
					{
						break;
					}
				}
				// with no length given, the bytes received are the file's length
				if (lenghtOfFile < 0)
					lenghtOfFile = total;
				output.flush();
				output.close();
				input.close();
				// "success" only means the stream ended. onPostExecute still compares total with
				// lenghtOfFile to decide whether the file is complete.
				return "success";

			} catch (UnknownHostException e)
			{
				// Every failure gives the same "Failed" result, so the user sees the same
				// interrupted-download message whatever the cause.
				return "Failed";
			} catch (FileLockInterruptionException e)
			{
				return "Failed";
			} catch (StackOverflowError e)
			{
				// StackOverflowError is an Error, not an Exception, so the final catch would not
				// cover it.
				return "Failed";
			} catch (SocketTimeoutException e)
			{
				return "Failed";
			} catch (ClosedByInterruptException e)
			{
				return "Failed";
			} catch (MalformedURLException e)
			{
				return "Failed";
			} catch (FileNotFoundException e)
			{
				return "Failed";
			} catch (Exception e)
			{
				return "Failed";
			}

		}

		protected void onProgressUpdate(String... progress)
		{
			// The value is the integer percent string sent by doInBackground.
			mProgressDialog.setProgress(Integer.parseInt(progress[0]));
		}

		@Override
		protected void onPostExecute(String result)
		{
			// Enabled first so the button is usable again after every outcome below.
			ActionPerformBtm.setClickable(true);
			if (result.equals("Failed") || result == "Failed")
			{
				if (zipFileName.exists())
				{
					zipFileName.delete();
				}
				downloadedFolder.delete();
				mProgressDialog.setProgress(0);
				mProgressDialog.dismiss();
				mConnectionAlertDialog.StatusAlertDialog(
						getString(R.string.t_down_intr),
						getString(R.string.t_down_intr_msg));
			} else
			{
				// A short read counts as an interruption. For example, 1000000 bytes received
				// against 1024000 announced deletes the zip and the folder. When the length was
				// unknown, lenghtOfFile was set to total, so this check always passes.
				if (total != lenghtOfFile)
				{
					zipFileName.delete();
					downloadedFolder.delete();
					previewFlag = null;
					mProgressDialog.setProgress(0);
					mProgressDialog.dismiss();
					mConnectionAlertDialog.StatusAlertDialog(
							getString(R.string.t_down_intr),
							getString(R.string.t_down_intr_msg));
				} else
				{
					// Always true in this branch, since it is the else of the check above.
					if (total == lenghtOfFile)
					{
						ActionPerformBtm.setClickable(true);
						mProgressDialog.setCancelable(true);
						async.cancel(true);
						mProgressDialog.setProgress(0);
						mProgressDialog.setMessage(null);
						mProgressDialog.dismiss();
						if (unZipFile(zipFileName))
						{
							if (previewFlag != null)
							{
								// A preview unpacks to preview_content_<id><format>. It is opened
								// straight away with PriviewFlag "preview" and is never recorded
								// in the database.
								File previewPDF = new File(
										downloadedFolder.getAbsolutePath()
												+ File.separator
												+ "preview_content_"
												+ downloadedBookItem
														.getContentId()
												+ downloadedBookItem
														.getContentFormat());
								if (previewPDF.exists())
								{
									zipFileName.delete();
									downloadedFolder.delete();
									StartPDFActivity.mPdfFilepath = previewPDF;
									StartPDFActivity.MagazineName = downloadedBookItem
											.getContentName();
									StartPDFActivity.MagID = downloadedBookItem
											.getCatId();
									StartPDFActivity.MagIssueDate = downloadedBookItem
											.getPublishDate();
									StartPDFActivity.PriviewFlag = "preview";
									StartPDFActivity.MagIssueID = downloadedBookItem
											.getContentId();
									startActivity(new Intent(
											BookContentDetailActivity.this,
											StartPDFActivity.class));
									// Cleared so the next download counts as a full one unless
									// startDownload flags it again.
									previewFlag = null;
								} else
								{
									zipFileName.delete();
									downloadedFolder.delete();
									// StatusAlertDialog
									mConnectionAlertDialog.StatusAlertDialog(
											getString(R.string.t_file_crpt),
											getString(R.string.t_file_crpt_msg));
								}
							} else
							{
								// A full download needs both the content file and the
								// content_<id>.jpg wrapper. These are the same names
								// ActionButtonTextVerification checks, so the button will show
								// "Read Now" on later visits.
								downloadedPDF = new File(downloadedFolder
										.getAbsolutePath()
										+ File.separator
										+ "content_"
										+ downloadedBookItem.getContentId()
										+ downloadedBookItem.getContentFormat());
								File DWrapper = new File(downloadedFolder
										.getAbsolutePath()
										+ "/"
										+ "content_"
										+ downloadedBookItem.getContentId()
										+ ".jpg");
								MagazineDBAdapter mMagazineDBAdapter = new MagazineDBAdapter(
										BookContentDetailActivity.this);
								if (downloadedPDF.exists()
										&& DWrapper.exists())
								{
									// Adds the database row that getBookIssueCount looks for,
									// which keeps the "Read Now" state after the screen is
									// rebuilt.
									mMagazineDBAdapter
											.insertdownloadBookDetail(
													downloadedBookItem
															.getCatId(),
													downloadedBookItem
															.getCategoryName(),
													downloadedBookItem
															.getContentId(),
													downloadedBookItem
															.getPublishDate(),
													downloadedBookItem
															.getContentFormat(),
													downloadedBookItem
															.getContentName());
									// Updates the label now, because ActionButtonOnclick uses the
									// label text to choose its branch.
									btn_txt.setTextSize(16);
									btn_txt.setTextColor(Color.BLACK);
									btn_txt.setText("Read Now");
									ActionPerformBtm
											.setBackgroundResource(R.drawable.readnow);
									// Show alertbox when download finished
									AlertDialog("Download completed.",
											downloadedBookItem
													.getContentName()
													+ "."
													+ " Do you want read now?",
											"Yes", "Later", "Read Now");
								} else
								{
									// The archive unpacked but lacked the expected files. The
									// folder is passed to DBVerification.IssueFileDelete under
									// "Books", and the user is shown the corrupt-file message.
									DBVerification mDBVerification = new DBVerification(
											getApplicationContext());
									mDBVerification.IssueFileDelete(
											downloadedFolder,
											downloadedBookItem.getContentId(),
											"Books");

									// StatusAlertDialog
									mConnectionAlertDialog
											.StatusAlertDialog(
													getString(R.string.t_file_crpt),
													getString(R.string.t_file_crpt_msg));

								}
							}

						} else
						{
							// StatusAlertDialog
							mConnectionAlertDialog.StatusAlertDialog(
									getString(R.string.t_file_crpt),
									getString(R.string.t_file_crpt_msg));
						}
					}
				}
			}
		}
	}

	/**
	 * Handles what=1 by hiding the loading indicator. It handles what=2 by rebuilding the UI with
	 * formUI and then hiding the indicator. It is created as a field while the activity is built
	 * on the main thread, so these run on that thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler msgHandler = new Handler()
	{

		@Override
		public void handleMessage(Message msg)
		{

			if (msg.what == 1)
			{
				mCommonMethods.hideLoading();
			}
			if (msg.what == 2)
			{

				formUI();
				mCommonMethods.hideLoading();

			}

		}

	};

	/**
	 * Loads the book for CONTENT_ID on a worker thread and replaces SELECTEDBOOKITEMINFO. It then
	 * posts what=1, which only hides the loading indicator and does not call formUI.
	 */
	private class LoadBookDataThread extends Thread
	{
		@Override
		public void run()
		{
			super.run();
			Message msg = new Message();
			SELECTEDBOOKITEMINFO = BookDataLoader
					.getBookselectedItem(CONTENT_ID);
			msg.what = 1;
			msgHandler.sendMessage(msg);
		}
	}
}
