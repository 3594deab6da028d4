/*
 * Builds alert dialogs in the app's custom style: a status dialog with one Ok button, and an exit
 * confirmation that either finishes an activity or sends the task to the back and ends the
 * process. Each builder method inflates its own layout and looks up its title, icon and message
 * views. It styles them with the font loaded in the constructor, then shows them through a fresh
 * AlertDialog.Builder. The title, message and icon setters are overridden so that, once
 * StatusAlertDialog has found its views, those calls write into the custom views instead of the
 * standard builder fields. streamToString is a standalone helper.
 */
package com.mv.config;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mv.periyarapp.R;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ConnectionAlertDialog extends AlertDialog.Builder {

	Context mContext;
	/**
	 * The status views stay null until StatusAlertDialog runs. The setter overrides use that null
	 * check to choose between the custom view and the default builder behaviour. The exit_ views
	 * never affect the setters.
	 */
	TextView titlemsg, messagedialog, exit_titlemsg, exit_messagedialog;
	ImageView iconView, titleDivider, exit_iconView, exit_titleDivider;
	View StatusView, ExitAlertView;
	LayoutInflater mLayoutInflater;
	Typeface mTypeface;

	public ConnectionAlertDialog(Context context) {
		super(context);
		this.mContext = context;
		mTypeface = Typeface.createFromAsset(mContext.getAssets(),
				"fonts/MVF.ttf");
	}

	/**
	 * Reads the stream line by line through a 2048-character buffer and joins the lines with no
	 * separator, so "a\nb" comes back as "ab". On a read error it returns whatever was collected
	 * so far. It always closes the stream, even on failure.
	 */
	public String streamToString(InputStream is) {
		String s;
		BufferedReader reader = new BufferedReader(new InputStreamReader(is),
				2048);
		StringBuilder sb = new StringBuilder();
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
			s = sb.toString();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			s = sb.toString();
		} catch (IOException e) {
			e.printStackTrace();
			s = sb.toString();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return s;
	}

	public void StatusAlertDialog(String msgtitle, String msg) {
		mLayoutInflater = LayoutInflater.from(mContext);
		StatusView = mLayoutInflater.inflate(R.layout.statusdialog, null);
		titlemsg = (TextView) StatusView.findViewById(R.id.alertTitle);
		iconView = (ImageView) StatusView.findViewById(R.id.icon);
		titleDivider = (ImageView) StatusView.findViewById(R.id.titleDivider);
		messagedialog = (TextView) StatusView.findViewById(R.id.messagedialog);
		// setCustomTitle applies to this builder, not to the separate builder created next. The
		// dialog that is shown gets the same view as its content through setView.
		setCustomTitle(StatusView);
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
		titlemsg.setTypeface(mTypeface);
		titlemsg.setText(msgtitle);
		// Title and message use the custom font at sizes 22 and 20, which setTextSize reads as
		// scaled pixels.
		titlemsg.setTextSize(22.0f);
		messagedialog.setTypeface(mTypeface);
		messagedialog.setText(msg);
		messagedialog.setTextSize(20.0f);
		// The single Ok button only dismisses the dialog; it takes no further action.
		alertDialog.setNegativeButton("Ok",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		AlertDialog alert = alertDialog.setView(StatusView).create();
		alert.show();
	}
	
	public void ExitAlertDialog(String msgtitle, String msg,
			final Activity mActivity, final boolean OnHomeBack) {
		mLayoutInflater = LayoutInflater.from(mContext);
		ExitAlertView = mLayoutInflater.inflate(R.layout.exitalertdialog, null);
		exit_titlemsg = (TextView) ExitAlertView
				.findViewById(R.id.exit_alertTitle);
		exit_iconView = (ImageView) ExitAlertView.findViewById(R.id.exit_icon);
		exit_titleDivider = (ImageView) ExitAlertView
				.findViewById(R.id.exit_titleDivider);
		exit_messagedialog = (TextView) ExitAlertView
				.findViewById(R.id.exit_messagedialog);
		setCustomTitle(ExitAlertView);
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
		exit_titlemsg.setTypeface(mTypeface);
		exit_titlemsg.setText(msgtitle);
		exit_titlemsg.setTextSize(22.0f);
		exit_messagedialog.setTypeface(mTypeface);
		exit_messagedialog.setText(msg);
		exit_messagedialog.setTextSize(20.0f);
		// Back presses and outside touches cannot close the dialog, so the user must pick one of
		// the two buttons.
		alertDialog.setCancelable(false);
		alertDialog.setPositiveButton("Ok",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// When OnHomeBack is true, the task moves to the background and the
						// process is ended with System.exit(0). Otherwise only the given activity
						// is finished.
						if (OnHomeBack) {
							mActivity.moveTaskToBack(true);
							System.exit(0);
						} else {
							mActivity.finish();
						}
					}
				});
		alertDialog.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Cancel only closes the dialog and leaves the activity running.
						dialog.cancel();
					}
				});
		AlertDialog alert = alertDialog.setView(ExitAlertView).create();
		alert.show();
	}

	/**
	 * Writes into the custom title view once StatusAlertDialog has set it, and otherwise falls
	 * back to the builder. Both forms return this so calls can be chained.
	 */
	@Override
	public ConnectionAlertDialog setTitle(int titleId) {
		if (titlemsg == null)
			super.setTitle(titleId);
		else
			titlemsg.setText(titleId);
		return this;
	}

	@Override
	public ConnectionAlertDialog setTitle(CharSequence Title) {
		if (titlemsg == null)
			super.setTitle(Title);
		else
			titlemsg.setText(Title);
		return this;
	}

	/**
	 * Same fallback rule as the title setters, keyed on the status message view.
	 */
	@Override
	public ConnectionAlertDialog setMessage(int messageId) {
		if (messagedialog == null)
			super.setMessage(messageId);
		else
			messagedialog.setText(messageId);
		return this;
	}

	@Override
	public ConnectionAlertDialog setMessage(CharSequence message) {
		if (messagedialog == null)
			super.setMessage(message);
		else
			messagedialog.setText(message);
		return this;
	}

	/**
	 * Same fallback rule, keyed on the status icon view. It accepts either a resource id or a
	 * Drawable.
	 */
	@Override
	public ConnectionAlertDialog setIcon(int drawableId) {
		if (iconView == null)
			super.setIcon(drawableId);
		else
			iconView.setImageResource(drawableId);
		return this;
	}

	@Override
	public ConnectionAlertDialog setIcon(Drawable icon) {
		if (iconView == null)
			super.setIcon(icon);
		else
			iconView.setImageDrawable(icon);
		return this;
	}

}
