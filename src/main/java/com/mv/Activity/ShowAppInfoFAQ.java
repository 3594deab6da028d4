/*
 * Shows the app-info dialog. showDialog builds a dialog around a WebView and runs this task. The
 * background step reads "message_url" from shared preferences, and onPostExecute, on the UI
 * thread, loads that address, hides the loading indicator, and shows the dialog. Because
 * AsyncTask.execute must be called from the UI thread, showDialog must be too.
 */
package com.mv.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.view.Window;
import android.webkit.WebView;

import com.mv.periyarapp.R;

public class ShowAppInfoFAQ extends AsyncTask<String, String, String>{

	
	WebView appinfoWebview;
	Dialog mAppinfo;
	public ShowAppInfoFAQ(WebView appinfoWebview,Dialog mAppinfo) {
		this.appinfoWebview=appinfoWebview;
		this.mAppinfo=mAppinfo;
	}
	
	/** shows the page of the stored message_url in the app-info dialog */
	public static void showDialog(Activity activity) {
		Dialog mAppinfo = new Dialog(activity);
		mAppinfo.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mAppinfo.setContentView(R.layout.appinfodialog);
		new ShowAppInfoFAQ((WebView) mAppinfo.findViewById(R.id.appinfo_faq), mAppinfo).execute();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(String... params) {
		String message_url = UIAndDataLoader.getPreferences().getString("message_url", "");
		
		return message_url;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// the WebView is driven from the UI thread only
		appinfoWebview.loadUrl(result);
		UIAndDataLoader.getCommonMethods().hideLoading();
		mAppinfo.show();
	}

}
