/*
 * Runs the login off the UI thread: onPreExecute shows a loading indicator, doInBackground fetches
 * the user record from the URL given as the first parameter, then syncs book data and saves the
 * profile to shared preferences. onPostExecute hides the indicator and either opens the next
 * screen or clears the login flag and shows an alert. errorMessage and login_JSONArray are set in
 * the background step and read afterwards, so they carry state between these phases.
 */
package com.mv.Activity;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;

import com.mv.periyarapp.R;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.net.UnknownHostException;

import org.apache.http.HttpEntity;
import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogInHandler extends AsyncTask<String, String, String> {
	
	JSONArray login_JSONArray = null;
	int errorMessage;
	Bundle loginData;
	
	public LogInHandler(Bundle loginData){
		this.loginData = loginData;
	}

	@Override
	protected void onPreExecute() {// This will be called before the
								 // doInBackground() will get called
		super.onPreExecute();
		UIAndDataLoader.getCommonMethods().showLoading(UIAndDataLoader.getActivity().getString(R.string.lodingtext));
	}

	/**
	 * The Backgrounds thread, which performs a action for the login page
	 * and JSON parsing
	 */
	@Override
	protected String doInBackground(String... params) {

		String result = "Success";
		// parshingData returns 1 on success, unlike the 0 used by SynchronizeMagazineData, and on
		// success it also fills login_JSONArray.
		errorMessage = parshingData(params[0]);

		if (errorMessage == 1) {
			try {
				String loginurl = "http://sandbox.bookstore.example/api/index.php?module=book&device=dummy&platform=android&v=1.3&pub_id=14&password="+URLEncoder.encode(loginData.getString("password"), "UTF-8")+"&email_id="+URLEncoder.encode(loginData.getString("user neme"), "UTF-8");
				// This replaces errorMessage with the sync code, but result changes only on
				// exceptions, so a nonzero sync code still ends in Success if the profile below
				// parses.
				errorMessage = UIAndDataLoader.SynchronizeBookData(loginurl);
			} catch (Exception e) {
				result = "Failed";
			}
			try {
				// Only the first udetail entry is stored.
				JSONObject loginobject = login_JSONArray.getJSONObject(0);
				SharedPreferences.Editor editor = UIAndDataLoader.getPreferences().edit();
				editor.putBoolean("login", true);
				editor.putString("setPassword", loginobject.getString("password"));
				editor.putString("setUserName", loginobject.getString("user_name"));
				editor.putString("setEmail-ID", loginobject.getString("email_id"));
				editor.putString("setSession_id", loginobject.getString("session_id"));
				editor.putInt("setUser_id", loginobject.getInt("user_id"));

			   //Commit the changes.
			    editor.commit();                                      
			} catch (JSONException e) { 
				result = "Failed";
			}
		} else {
			result = "Failed";
		}
		System.out.println("Result in loginhandler-------->"+result);
		return result;
	}

	@Override
	
	protected void onPostExecute(String result) { // which will be executed after
											// the doInBackgroud's result
		super.onPostExecute(result);
		UIAndDataLoader.getCommonMethods().hideLoading();
		
		if (result.equals("Success")) {
			UIAndDataLoader.getCommonMethods().startActivityAndFinish(UIAndDataLoader.getActivity(),SignupValidation.getClassType());
		}else{
			SharedPreferences.Editor editor = UIAndDataLoader.getPreferences().edit();
			editor.putBoolean("login", false);
		    editor.commit();
			
			 // 103 means the server returned an empty udetail or unreadable JSON, so a login
			 // message is shown; every other code gets the connection alert with the code
			 // appended.
			 if (errorMessage == 103) {
					UIAndDataLoader.getConnectionAlertDialog().StatusAlertDialog(UIAndDataLoader.getActivity().getString(R.string.t_login), UIAndDataLoader.getActivity().getString(R.string.t_login_msg));
					
				} else {
					UIAndDataLoader.getConnectionAlertDialog().StatusAlertDialog(UIAndDataLoader.getActivity().getString(R.string.t_net_con),
							UIAndDataLoader.getActivity().getString(R.string.Internet_service)+" Error Code: "+errorMessage);
					
				}
		}

	}

	public int parshingData(String url) {
		System.out.println("URL inside parshingData--------->"+url);
		try {
			if (UIAndDataLoader.getCommonMethods().checkInternetConnectionStatus()) {

				HttpEntity httpEntity = UIAndDataLoader.getHttpEntity(url);

				JSONObject jsonObj = new JSONObject(UIAndDataLoader.getConnectionAlertDialog().streamToString(httpEntity.getContent()));
				if (jsonObj.getJSONArray("udetail").length() > 0) {
					login_JSONArray = jsonObj.getJSONArray("udetail");
					return 1;
				} else {
					return 103;
				}
			} else {
				// The login flag is cleared here too, so a missing connection is already recorded
				// before onPostExecute clears it again.
				SharedPreferences.Editor editor = UIAndDataLoader.getPreferences().edit();
				editor.putBoolean("login", false);
			    editor.commit();
				return 100;
			}
		} catch (UnknownHostException e) {
			return 101;
		} catch (ConnectTimeoutException e) {
			return 102;
		} catch (JSONException e) {
			return 103;
		}catch (SocketException e) {
			return 104;
		} catch (SocketTimeoutException e) {
			return 106;
		} catch (IOException e) {
			return 105;
		}

	}

}
