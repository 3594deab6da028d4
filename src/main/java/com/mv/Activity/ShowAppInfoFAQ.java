package com.mv.Activity;

import android.app.Dialog;
import android.os.AsyncTask;
import android.webkit.WebView;

public class ShowAppInfoFAQ extends AsyncTask<String, String, String>{

	
	WebView appinfoWebview;
	Dialog mAppinfo;
	public ShowAppInfoFAQ(WebView appinfoWebview,Dialog mAppinfo) {
		this.appinfoWebview=appinfoWebview;
		this.mAppinfo=mAppinfo;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(String... params) {
		String message_url = UIAndDataLoader.getPreferences().getString("message_url", "");
		appinfoWebview.loadUrl(message_url);
		
		return "success";
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		UIAndDataLoader.getCommonMethods().hideLoading();
		mAppinfo.show();
	}

}
