/*
 * Shared UI and system helpers built around one context. The constructor loads a custom font asset
 * once, and the label, loading dialog and navigation helpers all reuse it. showLoading keeps the
 * dialog it shows in a field, so a later hideLoading call dismisses that same dialog. If
 * showLoading was never called, hideLoading does nothing.
 */
package com.mv.config;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.mv.Activity.UIAndDataLoader;
import com.mv.periyarapp.R;

public class CommonMethods {
	
	Context mContext;
	Dialog LoadingDialog;
	/**
	 * Loaded from the assets folder in the constructor; every text this class sets is drawn with
	 * it.
	 */
	Typeface tface;

	public CommonMethods(Context mContext) {
		this.mContext = mContext;
		tface = Typeface.createFromAsset(mContext.getAssets(),
				"fonts/MVF.ttf");
	}

	public void setTamilFont(TextView lbl_Title, String sTitle) {
		lbl_Title.setTypeface(tface);
		lbl_Title.setText(sTitle);
	}

	/**
	 * Starts the target activity and then finishes the caller, so back navigation does not return
	 * to the caller.
	 */
	public void startActivityAndFinish(Activity mActivity, Class<?> classToStart) {
		System.gc();
		Intent intent = new Intent(mActivity, classToStart);
		mActivity.startActivity(intent);
		mActivity.finish();
	}

	/**
	 * The dialog is the shared instance from UIAndDataLoader. Each call replaces its content view
	 * with the custom layout and writes the message into its loading_txt label in the custom font.
	 */
	public void showLoading(String msg) {
		LoadingDialog = UIAndDataLoader.getDialog();
		LoadingDialog.setContentView(R.layout.mycustomdialog);
		TextView loading_txt = (TextView) LoadingDialog
				.findViewById(R.id.loading_txt);
		loading_txt.setTypeface(tface);
		loading_txt.setText(msg);
		if (LoadingDialog != null && !LoadingDialog.isShowing()) {
			LoadingDialog.show();
		} else {
			LoadingDialog.show();
			LoadingDialog.setCancelable(true);
		}
	}

	public void hideLoading() {
		// Any exception from the check or from dismiss is printed, not rethrown.
		try {
			if (LoadingDialog != null && LoadingDialog.isShowing()) {
				LoadingDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns true when at least one network whose type name is WIFI or MOBILE (case-insensitive)
	 * is connected. A connected network of any other type still yields false.
	 */
	public boolean checkInternetConnectionStatus() {
		boolean isConnected = false;
		boolean haveConnectedWifi = false;
		boolean haveConnectedMobile = false;
		ConnectivityManager cm = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] netInfo = cm.getAllNetworkInfo();
		for (NetworkInfo ni : netInfo) {
			if (ni.getTypeName().equalsIgnoreCase("WIFI"))
				if (ni.isConnected())
					haveConnectedWifi = true;
			if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
				if (ni.isConnected())
					haveConnectedMobile = true;
		}
		isConnected = haveConnectedWifi || haveConnectedMobile;
		return isConnected;
	}
}
