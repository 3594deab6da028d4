/*
 * Runs the account and info screen. On create it reads the saved login flag and user details from
 * shared preferences and switches between a login button and a logged-in panel. It also registers
 * this activity with UIAndDataLoader and its class with SignupValidation, and logout later reads
 * both to restart this screen. One click handler routes every tap: to other screens through the
 * common helper, to web pages in an external viewer, to the FAQ dialog, to the login dialog, or to
 * the logout confirmation. Confirming logout clears the stored account keys, deletes the
 * downloaded magazine and book folders, then relaunches the registered class.
 */
package com.mv.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mv.books.BookMainActivity;
import com.mv.config.DBVerification;
import com.mv.config.MagURLConfig;
import com.mv.home.HomeScreen;
import com.mv.library.LibraryActivity;
import com.mv.mag.MagMainActivity;
import com.mv.periyarapp.R;

import java.io.File;

public class Loginpage extends Activity implements View.OnClickListener{
	private WebView webview;
	TextView user_id,user_name;
	boolean status;
	public static final String USER_LOGIN_STATUS="User Login status";
	public static final boolean LOGIN_STATE=false;
	TextView terms_conditions;
	FrameLayout btn_visible_mode;	
	LinearLayout MobileVeda, Fublish,contact_container,terms_container,developer_container,version_container,faq_container,appinfofaq_container;
	Button launch,btn_new_user,btn_logout,btn_login;
	ImageView btn_goback,btn_book,btn_library;
	String getUserID,getUserName;
	/**
	 * Holds the "login" flag from preferences. It is also the default passed to getBoolean, so it
	 * is false when the key has never been written.
	 */
	boolean login_state_true;
	int successCode;
	/**
	 * Opened in onCreate and written by the logout Ok handler, so onCreate must run before any
	 * logout.
	 */
	SharedPreferences loginstete_main;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws when content
		// is already set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.info);
		
		// Must run after setContentView, because findViewById only finds views in the inflated
		// info layout, and before the setText calls below use the bound fields.
		initInfopage();
	
		// Logout restarts UIAndDataLoader.getActivity() with SignupValidation.getClassType(), so
		// these two registrations decide which screen reopens after logout.
		UIAndDataLoader.setActivity(this);
		SignupValidation.setActivityClassType(getClass());
		loginstete_main=getSharedPreferences(getString(R.string.Share_Pre_Name),MODE_PRIVATE);
		// Each default is the field's current value, which is false or null on a fresh create, so
		// missing keys give false and empty texts.
		login_state_true=loginstete_main.getBoolean("login", login_state_true);
		getUserID=loginstete_main.getString("setEmail-ID", getUserID);
		getUserName=loginstete_main.getString("setUserName", getUserName);
		user_id.setText(getUserID);
		user_name.setText(getUserName);
		terms_conditions.setText("Terms & Conditions");
					
		// Logged out: the login button gets the readnow background and the user panel is hidden.
		// Logged in: the button is removed and the panel is shown.
		if(login_state_true==false){
			btn_login.setBackgroundResource(R.drawable.readnow);
			btn_visible_mode.setVisibility(View.GONE);
		}
		else{
			btn_login.setVisibility(View.GONE);
			btn_visible_mode.setVisibility(View.VISIBLE);
		}
			
		}
	/**
	 * Binds every view from the info layout and routes its clicks to onClick. If any id is absent,
	 * findViewById returns null and the setOnClickListener call throws.
	 */
	public void initInfopage(){
		btn_visible_mode = (FrameLayout)findViewById(R.id.btn_visible_mode);
		user_id = (TextView)findViewById(R.id.user_id);
		user_name = (TextView)findViewById(R.id.user_name);
		terms_conditions = (TextView)findViewById(R.id.terms_conditions);
		btn_logout = (Button)findViewById(R.id.btn_logout);
		btn_login = (Button)findViewById(R.id.btn_login);
		btn_goback = (ImageView)findViewById(R.id.btn_goback);
		btn_book=	(ImageView)findViewById(R.id.btn_book);
		btn_library=	(ImageView)findViewById(R.id.btn_library);
		
		Fublish = (LinearLayout) findViewById(R.id.Fublish);					

		MobileVeda = (LinearLayout) findViewById(R.id.MobileVeda);
		
	
		faq_container = (LinearLayout)findViewById(R.id.faq_container);
		appinfofaq_container = (LinearLayout)findViewById(R.id.appinfofaq_container);
		terms_container = (LinearLayout)findViewById(R.id.terms_container);
		developer_container = (LinearLayout)findViewById(R.id.developer_container);
		
		version_container = (LinearLayout)findViewById(R.id.version_container);
		contact_container = (LinearLayout)findViewById(R.id.contact_container);
		
		Fublish.setOnClickListener(this);
		MobileVeda.setOnClickListener(this);
		
	
		faq_container.setOnClickListener(this);
		appinfofaq_container.setOnClickListener(this);
		terms_container.setOnClickListener(this);
		developer_container.setOnClickListener(this);
		version_container.setOnClickListener(this);
		contact_container.setOnClickListener(this);
		
		btn_logout.setOnClickListener(this);
		btn_login.setOnClickListener(this);
		btn_goback.setOnClickListener(this);
		btn_book.setOnClickListener(this);
		btn_library.setOnClickListener(this);
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater mnuinfo = getMenuInflater(); 
	    mnuinfo.inflate(R.menu.submenu,    menu);
		return true;
	}
		
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Works by position, so the submenu must have at least seven items or getItem throws; item
		// 4 is disabled and items 5 and 6 are hidden.
		menu.getItem(4).setEnabled(false);
		menu.getItem(5).setVisible(false);	
		menu.getItem(6).setVisible(false);
		
        return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Each known id hands the target class to the common helper's startActivityAndFinish. Any
	    // other id changes nothing but still returns true.
	    switch (item.getItemId()) {
	        case R.id.homepage:
	        	UIAndDataLoader.getCommonMethods().startActivityAndFinish(Loginpage.this, HomeScreen.class);
	            break;
	        case R.id.books:
	        	UIAndDataLoader.getCommonMethods().startActivityAndFinish(Loginpage.this, BookMainActivity.class);
	            break;
	        case R.id.magazines:
	        	UIAndDataLoader.getCommonMethods().startActivityAndFinish(Loginpage.this, MagMainActivity.class);
	            break;
	        case R.id.library:
	        	UIAndDataLoader.getCommonMethods().startActivityAndFinish(Loginpage.this, LibraryActivity.class);
	            break;
	        
	        }

	    return true;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The result of super is not used. Back always goes to BookMainActivity and is reported as
		// handled; every other key returns false.
		super.onKeyDown(keyCode,event);
		boolean result = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			
			UIAndDataLoader.getCommonMethods().startActivityAndFinish(Loginpage.this, BookMainActivity.class);
			break;
		default:
			result =  false;
			break;
		}
		return result;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_logout:
			logoutAlertDialog(getString(R.string.t_logout),getString(R.string.t_logout_msg));
       break;
		case R.id.btn_library:
			UIAndDataLoader.getCommonMethods().startActivityAndFinish(Loginpage.this, LibraryActivity.class);
			
			break;
		case R.id.btn_goback:
			UIAndDataLoader.getCommonMethods().startActivityAndFinish(Loginpage.this, BookMainActivity.class);
			
			break;
		case R.id.btn_book:
			UIAndDataLoader.getCommonMethods().startActivityAndFinish(Loginpage.this, BookMainActivity.class);
			
			break;
        case R.id.btn_login:
        	// Passes this class to the login dialog, which passes it on to the forgot-password and
        	// sign-up dialogs.
        	SignupValidation.showLoginDialog(getClass());
			break;
       
       case R.id.faq_container:
       {
			// Opens a fixed page with ACTION_VIEW plus a boolean extra. If no installed app
			// handles the intent, startActivity throws ActivityNotFoundException.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.news-portal.example"));
			Bundle bundle = new Bundle();
			bundle.putBoolean("new_window", true);
			intent.putExtras(bundle);
			startActivity(intent);
			
			break;
       }
       case R.id.appinfofaq_container:
    	   // The FAQ dialog is built only when the connection check passes; otherwise a network
    	   // status alert is shown instead.
    	   if (!UIAndDataLoader.getCommonMethods().checkInternetConnectionStatus()) {
				UIAndDataLoader.getConnectionAlertDialog().StatusAlertDialog(getString(R.string.t_net_con), getString(R.string.Internet_service));
			} else {
				ShowAppInfoFAQ.showDialog(this);
			}
			
			break;
			case R.id.terms_container:
				// Same external-page pattern as the FAQ case, with its own intent and bundle.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.news-portal.example"));
				Bundle mBundle = new Bundle();
				mBundle.putBoolean("new_window", true);
				intent.putExtras(mBundle);
				startActivity(intent);
				break;
				case R.id.contact_container:
					Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.news-portal.example"));
					Bundle mBundle1 = new Bundle();
					mBundle1.putBoolean("new_window", true);
					intent1.putExtras(mBundle1);
					startActivity(intent1);
					break;
       case R.id.Fublish:
               Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.book-store.example/"));
       		   Bundle mBundle2 = new Bundle();
       		   mBundle2.putBoolean("new_window", true);
       		   intent2.putExtras(mBundle2);
       		   startActivity(intent2);
       		break;
       case R.id.MobileVeda:
    	   Intent intent3 = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.app-studio.example/"));
  		   Bundle mBundle3 = new Bundle();
  		   mBundle3.putBoolean("new_window", true);
  		   intent3.putExtras(mBundle3);
  		   startActivity(intent3);
    	   
       		break;
		}
	}
	/**
	 * Builds a confirmation dialog. Ok wipes the session and downloads and reopens the registered
	 * screen; Cancel only dismisses.
	 */
	public void logoutAlertDialog(String title, String msg) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

		alertDialog.setTitle(title);
		alertDialog.setMessage(msg);
		alertDialog.setIcon(R.drawable.exitdialog);
		alertDialog.setPositiveButton("Ok",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Clear the stored login and remove downloaded content
						SharedPreferences.Editor editor = loginstete_main.edit();
						// Resetting "login" to false makes the next onCreate show the login button
						// again.
						editor.putBoolean("login", false);
						editor.putString("setPassword", "");
						// A null value in an editor put is the same as removing the key, so a
						// later getString returns its default.
						editor.putString("setUserName", null);
						editor.putString("setEmail-ID", "");
						editor.putString("setSession_id", "");
						editor.putInt("setUser_id", 0);
						// commit writes synchronously, so the cleared values are stored before the
						// folders are deleted and the screen is restarted.
						editor.commit();

						File rootFolder_mag= new File(MagURLConfig.ROOTSUBFOLDER_MAG);
						File rootFolder_book= new File(MagURLConfig.ROOTSUBFOLDER_BOOKS);
						DBVerification mDBVerification=new DBVerification(getApplicationContext());
						// The same delete routine is applied to both the magazine root and the
						// book root.
						mDBVerification.MagazineDelete(rootFolder_mag);
						mDBVerification.MagazineDelete(rootFolder_book);
						// Uses the activity and class registered in onCreate, so normally this
						// screen is relaunched in its logged-out state.
						UIAndDataLoader.getCommonMethods()
						.startActivityAndFinish(
								UIAndDataLoader.getActivity(),
								SignupValidation.getClassType());

					}
				});
		alertDialog.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		// Showing Alert Message
		alertDialog.show();
	}
	
}
