/*
 * Holds one shared activity and the services built from it: the database adapter, the connection
 * dialog helper, common methods and one SharedPreferences, all in static fields. setActivity must
 * run first, because every getter and setPreferences read those fields and the getters return null
 * until it has run. SynchronizeBookData then fetches the book catalogue over HTTP POST. It stores
 * the server message in preferences and the categories and books in the database. It reports the
 * outcome as an integer code rather than by throwing.
 */
package com.mv.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.view.Window;

import com.mv.config.CommonMethods;
import com.mv.config.ConnectionAlertDialog;
import com.mv.webservice.MagazineDBAdapter;

import java.io.IOException;
import java.net.SocketException;
import java.net.UnknownHostException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UIAndDataLoader {

	static Activity setActivity;
	static SharedPreferences setpreferances;

	static MagazineDBAdapter mMagazineDBAdapter;
	private static ConnectionAlertDialog mConnectionAlertDialog;
	private static CommonMethods mCommonMethods;

	/**
	 * bookcountlimit decides whether a sync also rebuilds the category table; offset and loadFlag
	 * are shared counters for paging.
	 */
	public static int bookcountlimit = 0,offset=0,loadFlag=0;
	
	/**
	 * Builds a cancelable dialog on the shared activity. requestWindowFeature must come before any
	 * content is set on the dialog, so callers should add their layout only after this returns.
	 */
	public static Dialog getDialog()
	{
		Dialog spDialog = new Dialog(setActivity);
		spDialog.setCancelable(true);
		spDialog.getWindow();
		spDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		return spDialog;
	}
	
	public static AlertDialog.Builder getAlertDialog() {
		return new AlertDialog.Builder(setActivity);
	}

	/**
	 * Must be called before any other member here, since the database adapter, dialog helper and
	 * common methods are all created from this activity and replaced on each call.
	 */
	public static void setActivity(Activity mActivity) {
		setActivity=mActivity;
		mMagazineDBAdapter = new MagazineDBAdapter(setActivity);
		mConnectionAlertDialog = new ConnectionAlertDialog(setActivity);
		mCommonMethods = new CommonMethods(setActivity);
	}

	public static Activity getActivity() {
		return setActivity;
	}

	/**
	 * Relies on setActivity having run; until this is called getPreferences returns null.
	 */
	public static void setPreferences(String name, int modePrivate) {
		setpreferances = setActivity.getSharedPreferences(name, modePrivate);
	}

	public static SharedPreferences getPreferences() {
		return setpreferances;
	}

	public static MagazineDBAdapter getMagazineDBAdapter() {
		return mMagazineDBAdapter;
	}

	public static CommonMethods getCommonMethods() {
		return mCommonMethods;
	}

	public static ConnectionAlertDialog getConnectionAlertDialog() {
		return mConnectionAlertDialog;
	}

	/**
	 * Sends a POST with no body through a fresh DefaultHttpClient each call and returns the
	 * response body unread. Network failures surface as IOException or one of its subclasses.
	 */
	public static HttpEntity getHttpEntity(String url) throws IOException {

		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(url);
		HttpResponse response = httpclient.execute(httppost);
		HttpEntity entity = response.getEntity();
		return entity;
	}

	/**
	 * Returns 0 on success. It returns 99 when "bpath" is empty, 98 when no books array is present
	 * and 100 when offline. Codes 101 to 107 map the caught exceptions in order. A missing JSON
	 * key throws JSONException, so it yields 103.
	 */
	public static int SynchronizeBookData(String url) {
		int errorcode = 0;

		try {

			System.out.println("Now book url------->" + url);

			// When offline no request is made, and the method returns 100 at once.
			if (mCommonMethods.checkInternetConnectionStatus()) {

				HttpEntity entity = getHttpEntity(url);
				JSONObject result = new JSONObject(
						mConnectionAlertDialog.streamToString(entity.getContent()));

				if (result.getString("bpath").length() == 0) {

					errorcode = 99;

				} else {

					String message_url = result.getString("message_url");
					int message_id = result.getInt("message_id");
					// The stored id defaults to 0. For example, stored 3 and server 4 saves the
					// new URL and id and resets MessageFlag to false, so the message counts as
					// unseen again.
					if (message_id != getPreferences().getInt("message_id", 0)) {
						SharedPreferences.Editor editor = getPreferences().edit();
						editor.putString("message_url", message_url);
						editor.putBoolean("MessageFlag", false);
						editor.putInt("message_id", message_id);
						editor.commit();
					}
					// Only the first page (bookcountlimit 0) clears and rebuilds the category
					// table; later pages only add books.
					if (bookcountlimit == 0) {					
						
					JSONArray bookJSONArray = result.getJSONArray("category");
					if (bookJSONArray != null) {

						getMagazineDBAdapter().emptyBookMenus();
						for (int i = 0; i < bookJSONArray.length(); i++) {
							JSONObject bookObj = bookJSONArray
									.getJSONObject(i);
							getMagazineDBAdapter().insertBookCategories(
									bookObj.getInt("cat_id"),
									bookObj.getString("cat_name"),
									bookObj.getInt("count"));
						}

					}
					}
					JSONArray bookArray = result.getJSONArray("books");
					if (bookArray != null) {
						for (int vj = 0; vj < bookArray.length(); vj++) {
							JSONObject booksobj = bookArray.getJSONObject(vj);

							int content_id = booksobj.getInt("content_id");
							String content_name = booksobj.getString("content_name");
							String content_format = booksobj.getString("content_format");
							String ios_uid = booksobj.getString("ios_uid");
							String author = booksobj.getString("author");
							int cat_id = booksobj.getInt("cat_id");
							String price = booksobj.getString("price");
							String wrapper_url = booksobj.getString("wrapper_url");
							String downloadable = booksobj.getString("downloadable");
							String download_url = booksobj.getString("download_url");
							String preview_url = booksobj.getString("preview_url");
							String pub_date = booksobj.getString("pub_date");
							String avail_date = booksobj.getString("avail_date");
							String metadata = booksobj.getString("metadata");
							String tags = booksobj.getString("tags");

							JSONArray abook_Obj = booksobj.getJSONArray("drm");
							// Inserts one row per drm entry, each with that entry's "enabled"
							// value. A book with an empty drm array is not stored, and a book with
							// two entries is inserted twice.
							for (int s = 0; s < abook_Obj.length(); s++) {
								JSONObject _drm = abook_Obj.getJSONObject(s);
								
								
								mMagazineDBAdapter.insertBooksFileds(content_id, content_name, content_format, author, cat_id,
										price, wrapper_url, downloadable, download_url, preview_url, pub_date, avail_date, metadata, tags, _drm.getString("enabled"),ios_uid);
							}

						}
					} else {
						errorcode = 98;
					}
				}
			} else {
				errorcode = 100;
			}

		} catch (UnknownHostException e) {
			errorcode = 101;
		} catch (ConnectTimeoutException e) {
			errorcode = 102;
		} catch (JSONException e) {
			errorcode = 103;
		} catch (SocketException e) {
			errorcode = 104;
		} catch (IOException e) {
			errorcode = 105;
		} catch (SQLException e) {
			errorcode = 106;
		} catch (IllegalArgumentException e) {
			errorcode = 107;
		}

		return errorcode;
	}
	/**
	 * Sends a POST only for its side effect. The response entity is discarded and every I/O error
	 * is swallowed, so the caller never learns whether it arrived.
	 */
	public void postmethod(String url) {
		 
	    try {         
	         getHttpEntity(url);
	    	
	    } catch (UnknownHostException e) {
		} catch (ConnectTimeoutException e) {
		}
	    catch (ClientProtocolException e){		
		} catch (SocketException e) {
		}catch(IOException e){
			
		}
	         
	}
	
	
}
