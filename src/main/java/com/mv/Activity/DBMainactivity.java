/*
 * Pulls the magazine catalogue from a web service into a local database and reads it back as
 * ItemsInfo arrays for the screens. onCreate must run first, because it registers the activity
 * with UIAndDataLoader and takes the shared MagazineDBAdapter that every other method uses.
 * SynchronizeMagazineData parses the JSON feed and writes categories, issues and subscriptions
 * through that adapter, reporting failures as numeric codes rather than exceptions. The read
 * methods each open the adapter, copy one cursor into a fixed-size array and close both, so no
 * cursor or open adapter outlives a call.
 */
package com.mv.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import com.mv.webservice.ItemsInfo;
import com.mv.webservice.MagazineDBAdapter;

import java.io.File;
import java.io.IOException;
import java.net.SocketException;
import java.net.UnknownHostException;

import org.apache.http.HttpEntity;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
public class DBMainactivity extends Activity {

	WebView AppinfoWebview;
	MagazineDBAdapter DBAdapter; 

	public EditText txt_username;
	public EditText txt_lastname;
	public EditText txt_emailid;
	public EditText txt_new_password;
	public EditText txt_confm_password;
	public Dialog lnDialog;
	public Dialog dialog, spDialog, date_dialog, mAppinfo;
	public EditText usernameEditText;
	public EditText passwordEditText;
	public Button currentMonth, btn_new_user;
	public Button launch;
	public Button register;
	public Button get_issue_list;
	/**
	 * Shared across instances; when it is 0, SynchronizeMagazineData clears and reloads the
	 * category table, and for any other value it only appends magazines.
	 */
	public static int bookcountlimit = 0;
	public static int offset = 0;
	
	public static int loadFlag = 0; 

	int crtMonth, crtYear;
	String issId, lastname, magazin, EmailID;
	String magName;

	String Password, UserName, Con_Password;

	Typeface tface;

	String parsingURL;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		/*
		 * Set the activity in Run time to UIAndDataLoader and get the data from
		 * DB.
		 */

		UIAndDataLoader.setActivity(this);
		// Every data method reads this field, so calling them before onCreate fails with a
		// NullPointerException.
		DBAdapter = UIAndDataLoader.getMagazineDBAdapter(); 
		
		tface = Typeface.createFromAsset(this.getAssets(), "fonts/MVF.ttf");
		
	}

	Class<?> _ModuleType;

	String setUserName=null;String setPassword=null;

	JSONArray login_JSONArray = null;
	
	// Returns the available space in megabytes
	@SuppressLint("SdCardPath")
	public Long getAvailableInternalMemorySize(String memory) {
	    // Integer division truncates to whole megabytes: 25600 free blocks of 4096 bytes is
	    // 104857600 bytes, divided by 1048576 gives 100; any remainder under 1 MB is dropped.
	    long megAvailable = 0;
	    
	    // Only the exact string "/sdcard" selects external storage; any other value, including
	    // null, measures the internal data directory instead.
	    if("/sdcard".equals(memory)){
	    	File pth = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(pth.getPath());
			long blockSize = stat.getBlockSize();
			long availableBlocks = stat.getAvailableBlocks();
			// Blocks are multiplied as longs before dividing, so large volumes do not overflow an
			// int.
			megAvailable = ((availableBlocks * blockSize)/(1024 * 1024)) ;
	    }else{
			File path = Environment.getDataDirectory();
			@SuppressWarnings("deprecation")
			StatFs stat = new StatFs(path.getPath());
			long blocks = stat.getBlockSize();
			long availableBlocks = stat.getAvailableBlocks();
			megAvailable = ((availableBlocks * blocks)/(1024 * 1024));
		}
	return megAvailable;
	}
	
	protected void onActivityResult1(int requestCode, int resultCode, Intent data) {
	}

	public boolean isMagempty() {
		
		return DBAdapter.isMagEmpty();
		
	}

	public int isMagazine(int categoryid) {
		return DBAdapter.isMagazineCount(categoryid);
	}

	/**
	 * Returns 0 on success and a code otherwise: 100 when there is no connection, 103 for an empty
	 * bpath or bad JSON, 101, 102 and 104 to 107 for the caught network and state errors. Rows
	 * written before a failure are kept.
	 */
	public int SynchronizeMagazineData(String url) {
		int errorcode = 0;
		try {
			if (UIAndDataLoader.getCommonMethods().checkInternetConnectionStatus()) {

				HttpEntity httpEntity = UIAndDataLoader.getHttpEntity(url);

				JSONObject jsonObj = new JSONObject(UIAndDataLoader.getConnectionAlertDialog().streamToString(httpEntity.getContent()));

				// An empty bpath counts as a failed feed and skips every database write.
				if (jsonObj.getString("bpath").length() != 0) {
					if (bookcountlimit == 0) {
						JSONArray category_JSONArray = jsonObj.getJSONArray("category");
						int cat_id = 0;
						String cat_name = null; 
						int Count; 

						if (category_JSONArray != null) {
							// Old categories are emptied only after the feed is known to have a
							// category array, so a failed download leaves the previous menu in
							// place.
							DBAdapter.emptyMagMenus();
							for (int i = 0; i < category_JSONArray.length(); i++) {
								JSONObject jsonobject = category_JSONArray.getJSONObject(i);
								cat_id = jsonobject.getInt("cat_id");
								cat_name = jsonobject.getString("cat_name");
								Count = jsonobject.getInt("count");

								DBAdapter.insertCategoryTableFields(cat_id,cat_name, Count);

							}
						}

					}
					// A missing magazines key throws JSONException here and ends the sync with
					// 103.
					JSONArray magazines_JSONArray = jsonObj.getJSONArray("magazines");
					for (int i = 0; i < magazines_JSONArray.length(); i++) {

						JSONObject magazinesobject = magazines_JSONArray.getJSONObject(i);
						int magazine_id = magazinesobject.getInt("mag_id");
						String magName = magazinesobject.getString("mag_name");
						String mag_desc = magazinesobject.getString("mag_desc");
						int mag_cat_id = magazinesobject.getInt("cat_id");
						String show_sub_strip = magazinesobject.getString("show_sub_strip");
						String mag_wrapper_url = magazinesobject.getString("mag_wrapper_url");

						JSONArray Issues = magazinesobject.getJSONArray("issues");
						for (int j = 0; j < Issues.length(); j++) {

							JSONObject Issuesobject = Issues.getJSONObject(j);
							int iss_id = Issuesobject.getInt("content_id");
							String iss_name = Issuesobject.getString("content_name");
							String content_type = Issuesobject.getString("content_format");
							String iss_desc = Issuesobject.getString("desc");
							String iss_date = Issuesobject.getString("issue_date");
							double issue_price = Issuesobject.getDouble("price");
							String downloadable = Issuesobject.getString("downloadable");
							String wrapper_url = Issuesobject.getString("wrapper_url");
							String download_url = Issuesobject.getString("download_url");
							String preview_url = Issuesobject.getString("preview_url");

							JSONArray DRMKeys = Issuesobject.getJSONArray("drm");
							// One magazine row is inserted per DRM entry, so an issue with two DRM
							// entries gives two rows and an issue with an empty drm array gives
							// none.
							for (int k = 0; k < DRMKeys.length(); k++) {
								JSONObject DRMobj = DRMKeys.getJSONObject(k);
								String drmEnable = DRMobj.getString("enabled");
								String drmFont = DRMobj.getString("font");

								DBAdapter.insertMagTableFields(magazine_id, magName, mag_desc, mag_cat_id, show_sub_strip,
										 iss_id, iss_name, content_type,
										iss_desc, iss_date, issue_price, downloadable, wrapper_url,
										download_url, preview_url,drmEnable,drmFont,mag_wrapper_url);

							}

						}

						/*
						 * Inserting subscription details
						 */
						if (magazinesobject.getJSONArray("subs").length() != 0) {
							JSONArray Subscriptions = magazinesobject.getJSONArray("subs");
							for (int j = 0; j < Subscriptions.length(); j++) {
								JSONObject Subscription = Subscriptions.getJSONObject(j);
								String substrip = Subscription.getString("subsname");

								DBAdapter.insertSubscription(magazine_id, magName, mag_desc, mag_cat_id, Subscription.getString("subid"), substrip, Subscription.getString("subsperiod"), Subscription.getDouble("subsprice"));

							}
						}

					}

				} else {
					errorcode = 103;
				}

			} else {
				errorcode = 100;
			}
		} catch (UnknownHostException e) {
			// Subclasses must be caught before IOException, so SocketException and
			// ClientProtocolException keep their own codes, 104 and 105, instead of falling
			// through to 106.
			errorcode = 101;
		} catch (ConnectTimeoutException e) {
			errorcode = 102;
		} catch (JSONException e) {
			errorcode = 103;
			e.printStackTrace();
		} catch (SocketException e) {
			errorcode = 104;
		} catch (ClientProtocolException e) {
			errorcode = 105;
		} catch (IOException e) {
			errorcode = 106;
		} catch (IllegalStateException e) {
			errorcode = 107;
		}

		return errorcode;

	}

	/**
	 * Builds a marker item whose text fields all hold LoadMore and whose ids and price are zero,
	 * so it can be told apart from items built from database rows.
	 */
	public ItemsInfo getLoadMagazinesItem() {
		ItemsInfo issinfo = new ItemsInfo();
		issinfo.setmag_id(0);
		issinfo.setMagazineName("LoadMore");
		issinfo.setContentFormat("LoadMore");
		issinfo.setDescription("LoadMore");
		issinfo.setCatid(0);
		issinfo.setIssprice(0.0);
		issinfo.setWrapperurl("LoadMore");
		issinfo.setDownloadable("LoadMore");
		issinfo.setDownloadurl("LoadMore");
		issinfo.setPreviewurl("LoadMore");
		issinfo.setIssSubStrip("LoadMore");
		issinfo.setIssdate("LoadMore");
		issinfo.setIssid(0);
		issinfo.setIssName("LoadMore");
		issinfo.setDrmEnable("LoadMore");


		return issinfo;

	}

	/*
	 * This function returns the list of Magazine Categories
	 * 
	 */

	public ItemsInfo[] getMagazinesCategoryList() {
		// y is the next free slot; the array is sized from getCount, so it is filled exactly when
		// the cursor is exhausted.
		int y = 0;
		DBAdapter.open();
		Cursor magCur = DBAdapter.selectAllMagazines();
		ItemsInfo[] issinfoAr = new ItemsInfo[magCur.getCount()];
		while (magCur.moveToNext()) {
			ItemsInfo issinfo = new ItemsInfo();

			// Column indexes follow the order of the selectAllMagazines query: category id, name,
			// count.
			int catid = magCur.getInt(0);
			issinfo.setCatid(catid);
			issinfo.setCatName(magCur.getString(1));
			issinfo.setCount(magCur.getInt(2));
			issinfoAr[y] = issinfo;

			y++;
		}
		magCur.close();
		DBAdapter.close();
		return issinfoAr;
	}

	/*
	 * This function returns the list of Magazine Issues
	 * 
	 */

	public ItemsInfo[] getIssueLst(int magazineid) {
		int y = 0;
		DBAdapter.open();
		// Fourteen columns are read by position, so a change to the selectedIssuesList column
		// order must be matched here.
		Cursor magCur = DBAdapter.selectedIssuesList(magazineid);
		ItemsInfo[] issinfoAr = new ItemsInfo[magCur.getCount()];
		while (magCur.moveToNext()) {
			ItemsInfo issinfo = new ItemsInfo();

			int mag_id = magCur.getInt(0);
			issinfo.setmag_id(mag_id);
			issinfo.setIssSubStrip(magCur.getString(1));
			int iss_id = magCur.getInt(2);
			issinfo.setIssid(iss_id);
			issinfo.setIssName(magCur.getString(3));
			issinfo.setDescription(magCur.getString(4));
			issinfo.setIssdate(magCur.getString(5));
			issinfo.setIssprice(magCur.getDouble(6));
			issinfo.setDownloadable(magCur.getString(7));
			issinfo.setWrapperurl(magCur.getString(8));
			issinfo.setDownloadurl(magCur.getString(9));
			issinfo.setPreviewurl(magCur.getString(10));
			issinfo.setDrmEnable(magCur.getString(11));
			issinfo.setDrmFont(magCur.getString(12));
			issinfo.setContentFormat(magCur.getString(13));

			issinfoAr[y] = issinfo;
			y++;
		}
		magCur.close();
		DBAdapter.close();
		return issinfoAr;
	}

	public ItemsInfo[] getMagazineLst(int magazineid) {
		int y = 0;
		DBAdapter.open();
		Cursor magCur = DBAdapter.selectedMagazineList(magazineid);
		ItemsInfo[] issinfoAr = new ItemsInfo[magCur.getCount()];
		while (magCur.moveToNext()) {
			ItemsInfo issinfo = new ItemsInfo();

			int mag_id = magCur.getInt(0);
			issinfo.setmag_id(mag_id);
			issinfo.setMagazineName(magCur.getString(1));
			issinfo.setDescription(magCur.getString(2));
			issinfo.setCatid(magCur.getInt(3));
			issinfo.setIssSubStrip(magCur.getString(4));
			issinfo.setWrapperurl(magCur.getString(5));

			int iss_id = magCur.getInt(6);
			issinfo.setIssid(iss_id);
			issinfo.setIssName(magCur.getString(7));
			// This second setDescription replaces the column 2 value, so the returned description
			// is the one at column 8.
			issinfo.setDescription(magCur.getString(8));
			issinfo.setIssprice(magCur.getDouble(9));
			issinfo.setDownloadable(magCur.getString(10));
			issinfo.setDownloadurl(magCur.getString(11));
			issinfo.setPreviewurl(magCur.getString(12));
			issinfo.setContentFormat(magCur.getString(13));
			issinfo.setIssdate(magCur.getString(14));
			

			issinfoAr[y] = issinfo;
			y++;
		}
		magCur.close();
		DBAdapter.close();
		return issinfoAr;
	}

	// selects the subscriptions of the given magazine
	public ItemsInfo[] getSubscriptionForMagazines(int magazineid) {
		int y = 0;
		DBAdapter.open();

		// cursor for subscription
		Cursor magSubscription = DBAdapter.selectedMagazineSubscriptionList(magazineid);
		ItemsInfo[] issinfoAr = new ItemsInfo[magSubscription.getCount()];
		while (magSubscription.moveToNext()) {
			ItemsInfo issinfo = new ItemsInfo();

			int catid = magSubscription.getInt(0);
			issinfo.setCatid(catid);
			issinfo.setCatName(magSubscription.getString(1));

			int subid = magSubscription.getInt(2);
			issinfo.setSubsid(subid);
			issinfo.setSubsname(magSubscription.getString(3));
			issinfo.setSubstrip(magSubscription.getString(4));
			issinfo.setSubprice(magSubscription.getDouble(5));
			issinfoAr[y] = issinfo;

			y++;
		}
		magSubscription.close();
		DBAdapter.close();
		return issinfoAr;
	}

}
