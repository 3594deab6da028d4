/*
 * Sends a sign-up request in the background and turns the reply into dialogs. The Bundle from the
 * sign-up dialog is posted as form fields, and the raw response body, or the literal "Failed" on
 * any exception, reaches onPostExecute. There the JSON "resp" and "respmsg" values are read.
 * "Success" closes the sign-up dialog and calls SignupAlertDialog, whose Ok then logs in with the
 * same credentials. Any other reply shows a status alert and leaves the sign-up dialog open.
 */
package com.mv.Activity;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;

import com.mv.periyarapp.R;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class SignupResponseMessageHandler extends AsyncTask<String, String, String> {

	/**
	 * These key values match the literal keys SignupValidation.toShowSignupDialog puts into the
	 * Bundle, so changing either side breaks the lookup.
	 */
	public static final String CONFORM_PASSWORD = "conform password";
	public static final String EMAILID = "eMail id";
	public static final String LASTNAME = "last neme";
	public static final String PASSWORD = "password";
	public static final String USERNAME = "user neme";
	String msignup;
	
	Bundle loginData;
	Dialog spDialog;
	
	public SignupResponseMessageHandler(Bundle loginData,Dialog spDialog) {
		super();		
		this.loginData=loginData;
		this.spDialog=spDialog;

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Shown on the UI thread before the request starts; onPostExecute hides it on every path.
		UIAndDataLoader.getCommonMethods().showLoading(UIAndDataLoader.getActivity().getString(R.string.lodingtext));	
	}

	@Override
	protected String doInBackground(String... params) {
		try {
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(
				"http://sandbox.book-store.example/api/user_registration.php?v=1.3&device=dummy&platform=android");

		// The 2 is only an initial capacity; the list grows to hold all five fields.
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
		nameValuePairs.add(new BasicNameValuePair("firstname", loginData
				.getString(USERNAME)));
		nameValuePairs.add(new BasicNameValuePair("lastname", loginData
				.getString(LASTNAME)));
		nameValuePairs.add(new BasicNameValuePair("email_id", loginData
				.getString(EMAILID)));
		nameValuePairs.add(new BasicNameValuePair("password", loginData
				.getString(PASSWORD)));
		nameValuePairs.add(new BasicNameValuePair("mobileno", loginData
				.getString(CONFORM_PASSWORD)));

		httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

		HttpResponse response = httpclient.execute(httppost);
		HttpEntity entity = response.getEntity();
		
		// The whole body is returned whatever the HTTP status, so a server error page also goes to
		// JSON parsing.
		return EntityUtils.toString(entity);
		}

		catch (UnsupportedEncodingException e) {
		System.out.println("UnsupportedEncodingException");
		}

		catch (UnknownHostException e) {
		System.out.println("UnknownHostException");
		}

		catch (ConnectTimeoutException e) {
		System.out.println("ConnectTimeoutException");
		}

		catch (SocketException e) {
		System.out.println("SocketException");
		}

		catch (IOException e) {
		System.out.println("IOException");
		} catch (Exception e) {
		System.out.println("Exception " + e.getMessage());
		}

		// Every caught exception ends here. "Failed" is a marker string, so a server body that is
		// exactly "Failed" is also treated as a connection failure.
		return "Failed";

		}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		UIAndDataLoader.getCommonMethods().hideLoading();
		String res_title = null;
		String res_msg = null;
		JSONObject resp;
		
		System.out.println("this is result msg---->"+result);
		
		if (result.equals("Failed"))		{
			UIAndDataLoader.getConnectionAlertDialog().StatusAlertDialog(UIAndDataLoader.getActivity().getString(R.string.t_net_con), UIAndDataLoader.getActivity().getString(R.string.Internet_service));
		} 
		else{
			
			// If parsing fails, res_title keeps what was read before the error. For example, a
			// body with "resp":"Success" but no "respmsg" still takes the success branch with the
			// fallback message.
			try{
			resp = new JSONObject(result);	
			res_title =  (String) resp.get("resp");
			res_msg=(String) resp.get("respmsg");	
			} catch (JSONException e) {
				res_msg = UIAndDataLoader.getActivity().getString(R.string.Internet_service);
				}
			
			// Comparing from the literal side avoids a NullPointerException when res_title was
			// never set.
			if("Success".equals(res_title)){
				spDialog.dismiss();
				SignupValidation.SignupAlertDialog(UIAndDataLoader.getActivity().getString(R.string.t_signup)+" "+res_title, res_msg);
			}else{
				UIAndDataLoader.getConnectionAlertDialog().StatusAlertDialog(UIAndDataLoader.getActivity().getString(R.string.t_signup), res_msg);
				 }
			
			}
		
		}
}
