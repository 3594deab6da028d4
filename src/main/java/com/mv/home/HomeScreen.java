/*
 * Shows a full-screen, portrait-only start screen with four tiles that lead to books, magazines,
 * the library and the login page. Each tile, and the matching options-menu entry, goes through
 * CommonMethods.startActivityAndFinish, which starts the target screen and finishes this one. The
 * Back key opens an exit confirmation dialog instead of closing the screen. onCreate sets the
 * window features, loads the layout and creates both helpers, and only then lets init wire the
 * tile listeners.
 */
package com.mv.home;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mv.Activity.DBMainactivity;
import com.mv.Activity.Loginpage;
import com.mv.books.BookMainActivity;
import com.mv.config.CommonMethods;
import com.mv.config.ConnectionAlertDialog;
import com.mv.library.LibraryActivity;
import com.mv.mag.MagMainActivity;
import com.mv.periyarapp.R;

public class HomeScreen extends DBMainactivity implements OnClickListener {

	TextView lib,store,news;
LinearLayout linear_magazine,linear_info,linear_books,linear_library;
	CommonMethods mCommonMethods;
	ConnectionAlertDialog mConnectionAlertDialog;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView; the framework throws if they
		// are requested after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.coverpage);
		// Both helpers are created before init so that they exist before any tile can be tapped.
		mConnectionAlertDialog =new ConnectionAlertDialog(this);
		mCommonMethods =new CommonMethods(this);
		init();
	}

	/**
	 * The four ids must exist in the coverpage layout; a missing id gives a null view and
	 * setOnClickListener would then throw.
	 */
	private void init() {
		linear_books=(LinearLayout) findViewById(R.id.linear_books);
		linear_magazine=(LinearLayout) findViewById(R.id.linear_magazine);
		linear_info=(LinearLayout) findViewById(R.id.linear_info);
		linear_library=(LinearLayout) findViewById(R.id.linear_library);
		
		linear_books.setOnClickListener(this);
		linear_magazine.setOnClickListener(this);
		linear_info.setOnClickListener(this);
		linear_library.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Any view other than the four tiles falls through to the default branch and does nothing.
		switch (v.getId()) {
		
		//Books Click
        case R.id.linear_books:
        	mCommonMethods.startActivityAndFinish(this, BookMainActivity.class);
			break;
			
        //Magazine Click
        case R.id.linear_magazine:
        	mCommonMethods.startActivityAndFinish(this, MagMainActivity.class);
			break;			
			
        case R.id.linear_library:
        	mCommonMethods.startActivityAndFinish(this, LibraryActivity.class);
			break;
			
        //Login Page click
        case R.id.linear_info:
        	mCommonMethods.startActivityAndFinish(this, Loginpage.class);
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The base handler runs for every key but Back, whose release it would take as closing the
		// screen. Only Back is reported as consumed, so other keys return false.
		if (keyCode != KeyEvent.KEYCODE_BACK)
			super.onKeyDown(keyCode, event);
		boolean pressed = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// The dialog decides whether the application closes; this handler only opens it.
			mConnectionAlertDialog.ExitAlertDialog(getString(R.string.sTitle), 
					"Are you sure want to close the Periyar application?", HomeScreen.this, true);
			pressed = true;
			break;
		}
		return pressed;
	}


	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater mi=getMenuInflater();
		mi.inflate(R.menu.submenu, menu);
		return true;
	}
	
	

	/**
	 * Runs each time the menu is shown and disables whichever entry comes first in submenu, so
	 * that entry can never be picked from this screen.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem menuItem = menu.getItem(0);
		menuItem.setEnabled(false);
		return true;
	}

	/**
	 * Every selection returns true, including ids not handled here, so no item is passed on to the
	 * framework.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.books:
			mCommonMethods.startActivityAndFinish(this, BookMainActivity.class);
			break;
		case R.id.magazines:
			mCommonMethods.startActivityAndFinish(this, MagMainActivity.class);
			break;			
		case R.id.library:
			mCommonMethods.startActivityAndFinish(this, LibraryActivity.class);
			break;
		case R.id.info:
			mCommonMethods.startActivityAndFinish(this, Loginpage.class);
			break;		
		default:
			break;
		}

		return true;
	}


}
