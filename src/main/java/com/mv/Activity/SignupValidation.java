/*
 * Static helpers for the login, sign-up and forgot-password dialogs, all built from
 * UIAndDataLoader.getDialog(). Credentials typed into the dialogs go into static fields, and the
 * validation methods read them later to build the login request for LogInHandler. There are two
 * paths. The login dialog calls toStartValidation, which sends the typed username as the email.
 * Sign-up runs SignupResponseMessageHandler, whose success alert calls toStartValidationnew, which
 * sends the sign-up email. The stored module class is set by Loginpage and read on logout.
 */
package com.mv.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mv.periyarapp.R;

import java.net.URLEncoder;

public class SignupValidation {
	private static Context context;
    private static SharedPreferences prfs;
    static Class<?> moduleActivityClassType;
	public SignupValidation(Context _context) {
		context = _context;

	}
	
	private static Dialog spsDialog;
	private static WebView webview;
	
	/**
	 * Shared across all dialogs. The click handlers fill them, and the validation methods read
	 * whatever was stored last, so a later dialog overwrites earlier input.
	 */
	static String  UserName, Password, EmailID, Con_Password, lastname;
	@SuppressWarnings("rawtypes")
	public static void toShowSignupDialog(final Class<?> moduleType) {

		final Dialog spDialog = UIAndDataLoader.getDialog();
		spDialog.setContentView(R.layout.signupdialog);
	
		ImageView btn_close = (ImageView) spDialog.findViewById(R.id.btn_close);
		final EditText txt_emailid = (EditText) spDialog.findViewById(R.id.txt_emailid);
		final EditText txt_lastname= (EditText) spDialog.findViewById(R.id.txt_lastname);
		final EditText txt_username = (EditText) spDialog.findViewById(R.id.txt_username);
		final EditText txt_new_password = (EditText) spDialog.findViewById(R.id.txt_new_password);
		final EditText txt_confm_password = (EditText) spDialog.findViewById(R.id.txt_confm_password);
		Button register = (Button) spDialog.findViewById(R.id.register);
	
		register.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Values are trimmed, and all five must be non-empty; otherwise the sign-up prompt
				// alert is shown.
				UserName = txt_username.getText().toString().trim();
				EmailID = txt_emailid.getText().toString().trim();
				Password = txt_new_password.getText().toString().trim();
				lastname= txt_lastname.getText().toString().trim();
				Con_Password = txt_confm_password.getText().toString().trim();
				
				if (UserName.length() > 0 && EmailID.length() > 0
						&& Password .length() > 0 && Con_Password.length() > 0 && lastname.length() > 0) {
					
					if(UIAndDataLoader.getCommonMethods().checkInternetConnectionStatus()){
						
						Bundle 	loginData = new Bundle();
						// These literals are the SignupResponseMessageHandler key constants, which
						// that task reads to build its form.
						loginData.putString("user neme", UserName);
						loginData.putString("last neme", lastname);
						loginData.putString("password", Password);
						loginData.putString("eMail id", EmailID);
						loginData.putString("conform password", Con_Password);
						
						
						
						// The dialog is handed to the task so it closes only on a "Success" reply;
						// on other replies it stays open for correction.
						AsyncTask<String, String, String> mSignupResponseMessageHandler = new SignupResponseMessageHandler(
								loginData,spDialog);
						mSignupResponseMessageHandler.execute(new String[] {});
					}else{
						UIAndDataLoader.getConnectionAlertDialog().StatusAlertDialog(UIAndDataLoader.getActivity().getString(R.string.t_net_con), UIAndDataLoader.getActivity().getString(R.string.Internet_service));
					}
				} else {
					UIAndDataLoader
							.getConnectionAlertDialog()
							.StatusAlertDialog(
									UIAndDataLoader.getActivity().getString(R.string.t_signup),
									UIAndDataLoader.getActivity().getString(R.string.t_signup_msg));
				}

			}
		});

		btn_close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				spDialog.dismiss();
				
			}
		});		
		spDialog.show();
	}
	
	
	/**
	 * Logs in after sign-up, using EmailID rather than UserName. When the connection check fails
	 * it does nothing and shows no message.
	 */
	public static void toStartValidationnew() {
		
		if (UIAndDataLoader.getCommonMethods().checkInternetConnectionStatus()) {	
			String parsingURL = null;
			
			try {
				// Both values are URL-encoded as UTF-8, so "a b@x" becomes "a+b%40x". Any
				// exception here leaves parsingURL null, and that null is still passed to the
				// task.
				parsingURL= "http://sandbox.book-store.example/api/index.php?module=login&platform=android&v=1.3&device=dummy&password="+URLEncoder.encode(Password, "UTF-8")+"&email_id="+URLEncoder.encode(EmailID, "UTF-8");
			} catch (Exception e) {
						}	
			Bundle loginData = new Bundle();
			loginData.putString("user neme", EmailID);
			loginData.putString("password", Password);
		
			// The Bundle carries the same credentials to LogInHandler alongside the URL.
			AsyncTask<String, String, String> mLogInHandler = new LogInHandler(loginData);
			mLogInHandler.execute(new String[] { parsingURL});
		}
		
	}
	
	/**
	 * Login from the login dialog. The typed username goes into the email_id parameter and is
	 * stored under the "user neme" key.
	 */
	public static void toStartValidation() {
		
		if (UIAndDataLoader.getCommonMethods().checkInternetConnectionStatus()) {	
			String parsingURL = null;
			
			try {
				parsingURL= "http://sandbox.book-store.example/api/index.php?module=login&platform=android&v=1.3&device=dummy&password="+URLEncoder.encode(Password, "UTF-8")+"&email_id="+URLEncoder.encode(UserName, "UTF-8");
			} catch (Exception e) {
						}	
			Bundle loginData = new Bundle();
			loginData.putString("user neme", UserName);
			loginData.putString("password", Password);
		
			AsyncTask<String, String, String> mLogInHandler = new LogInHandler(loginData);
			mLogInHandler.execute(new String[] { parsingURL});
		}
	
	}

	@SuppressWarnings("rawtypes")
	public static void showLoginDialog(final Class<?> _ModuleType) {

		final Dialog lnDialog = UIAndDataLoader.getDialog();
		lnDialog.setContentView(R.layout.loginpagedialog);
		lnDialog.setTitle("Login!");
		final EditText usernameEditText = (EditText) lnDialog.findViewById(R.id.txt_username);
		final EditText passwordEditText = (EditText) lnDialog.findViewById(R.id.txt_password);
		
		ImageView lng_btn_close = (ImageView) lnDialog.findViewById(R.id.lng_btn_close);
		
		Button launch = (Button) lnDialog.findViewById(R.id.login_button);
		Button btn_new_user = (Button) lnDialog.findViewById(R.id.btn_new_user);
		TextView txt_forgotpasslink = (TextView) lnDialog.findViewById(R.id.textView_Forgotlink);

		txt_forgotpasslink.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
            	lnDialog.dismiss();   	
            	showforgot(_ModuleType);
                  
               }
           });	 
		
		btn_new_user.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				lnDialog.dismiss();
				SignupValidation.toShowSignupDialog(_ModuleType);
			}
		});
		
		lng_btn_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				lnDialog.dismiss();

			}
		});
		launch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Unlike the sign-up fields, these are not trimmed, so input made only of spaces
				// passes the length check.
				UserName = usernameEditText.getText().toString();
				Password = passwordEditText.getText().toString();
				
				
				if (UserName.length() > 0 && Password.length() > 0) {

					// The dialog closes before the request starts, even if the later connection
					// check fails.
					lnDialog.dismiss();

					
					SignupValidation.toStartValidation();

				
				} else {
					// On empty input both stored values are reset to empty strings before the
					// prompt alert is shown.
					Password = "";
					UserName="";
					UIAndDataLoader
							.getConnectionAlertDialog()
							.StatusAlertDialog(
									UIAndDataLoader.getActivity().getString(R.string.t_login),
									UIAndDataLoader.getActivity().getString(R.string.t_signup_msg));
				}

			}
		});
		lnDialog.show();
	}
	@SuppressWarnings("rawtypes")
	static public void showforgot(Class<?> _ModuleType) {
		spsDialog = UIAndDataLoader.getDialog();
		spsDialog.setContentView(R.layout.forgotpassword);
		
		WebView myWebView = (WebView) spsDialog.findViewById(R.id.webView1);
		myWebView.loadUrl("http://www.sandbox.book-store.example/forgot_password.php");
		spsDialog.show();
	}
		
		
	/**
	 * Shows the sign-up result. Ok runs toStartValidationnew with the EmailID and Password kept
	 * from sign-up, so a successful registration goes straight into login.
	 */
	public static void SignupAlertDialog(String title, String msg) {

		AlertDialog.Builder alertDialog = UIAndDataLoader.getAlertDialog();

		alertDialog.setTitle(title);

		alertDialog.setMessage(msg);

		alertDialog.setIcon(R.drawable.exitdialog);

		alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						toStartValidationnew();
					}
				});
		
		alertDialog.show();
	}

	/**
	 * Set from Loginpage.onCreate; getClassType returns it to the logout handler to pick which
	 * activity reopens.
	 */
	public static void setActivityClassType(Class<?> moduleClassType) {
		moduleActivityClassType=moduleClassType;
	}
	public static Class<?> getClassType(){
		return moduleActivityClassType;
	}
	
	
}
