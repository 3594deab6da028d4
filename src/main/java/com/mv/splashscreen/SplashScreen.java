/*
 * Start-up screen that first prepares the app's preferences and database and creates the storage
 * folders. A background thread then syncs book data if it can and plays a loading animation for up
 * to about three seconds. After that it opens BookMainActivity. The worker thread shares
 * activeTime, splashTime and providerBackground with the activity, and rotation swaps that view's
 * animation drawable.
 */
package com.mv.splashscreen;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mv.Activity.DBMainactivity;
import com.mv.Activity.UIAndDataLoader;
import com.mv.books.BookMainActivity;
import com.mv.config.CommonMethods;
import com.mv.config.MagURLConfig;
import com.mv.emdev.common.android.AndroidVersion;
import com.mv.periyarapp.R;

import java.io.File;
import java.net.URLEncoder;

public class SplashScreen extends DBMainactivity{
	private String URL;
	RelativeLayout providerBackground;
	/**
	 * While true the worker keeps waiting; once false, the loop ends at its next 100 ms check.
	 */
	protected boolean activeTime = true;
	protected int splashTime = 3000; // time to display the splash screen in ms
	
	@SuppressLint({"NewApi", "NewApi"})
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.splash);
		if(!AndroidVersion.lessThan4x){
		// The lax policy turns off StrictMode's thread checks on newer Android versions.
		StrictMode.ThreadPolicy tp = StrictMode.ThreadPolicy.LAX;
	    StrictMode.setThreadPolicy(tp);
		}
		
		// Order matters: the loader gets this activity and the private preferences before its
		// database adapter is opened.
		UIAndDataLoader.setActivity(this);
		UIAndDataLoader.setPreferences(getString(R.string.Share_Pre_Name), MODE_PRIVATE);
		UIAndDataLoader.getMagazineDBAdapter().open();
		UIAndDataLoader.getMagazineDBAdapter().close();
		
		/*Check and create the app folders if missing*/

		File rootfolder = new File(MagURLConfig.ROOTFOLDERPATH);
		// mkdir creates a single level, so the root folder must exist before the sub folders below
		// are made.
		if(!rootfolder.exists()){
			rootfolder.mkdir();
		}
		
		File rootfilemag=new File(MagURLConfig.ROOTSUBFOLDER_MAG);		   	
		File rootfilebook=new File(MagURLConfig.ROOTSUBFOLDER_BOOKS);
		File PreviewFolder=new File(MagURLConfig.BOOKROOTSUBPREVIEWFOLDER);
		File MagazinePreviewFolder=new File(MagURLConfig.MAGAZINEROOTSUBPREVIEWFOLDER);

		// If either folder is missing, both mkdir calls run; on a folder that already exists mkdir
		// just returns false.
		if(!rootfilemag.exists() || !rootfilebook.exists() )
		{
			 rootfilemag.mkdir();
			 rootfilebook.mkdir();
		

		}
		if(!PreviewFolder.exists() || !MagazinePreviewFolder.exists() )
		{
			PreviewFolder.mkdir();
			MagazinePreviewFolder.mkdir();
		

		}

		
		final CommonMethods mCommonMethods=new CommonMethods(this);
		providerBackground=(RelativeLayout) findViewById(R.id.image_load);
		TextView tv=(TextView) findViewById(R.id.splash_TXT);
		mCommonMethods.setTamilFont(tv,getString(R.string.splash_name));

		 //thread for displaying the SplashScreen
	  	Thread splashTread = new Thread() { 
	    @Override
	    public void run() {
	    	try {	 
	    		// The sync runs only when the database file exists and a network is connected; the
	    		// saved email and password are URL-encoded into the query.
	    		if(MagURLConfig.DBFile.exists() && mCommonMethods.checkInternetConnectionStatus() ){
		    		       URL="http://sandbox.publisher.example/api/index.php?module=book&device=dummy&platform=android&v=1.3&pub_id=14&email_id="+URLEncoder.encode(UIAndDataLoader.getPreferences().getString("setEmail-ID", ""))+"&password="+URLEncoder.encode(UIAndDataLoader.getPreferences().getString("setPassword", ""));
		    		       UIAndDataLoader.SynchronizeBookData(URL);
	    		}

				// Each pass sleeps 100 ms and adds 100 to waited, so with splashTime 3000 the loop
				// runs at most 30 times and asks the UI thread to start the animation each time.
				int waited = 0;
				while(activeTime && (waited < splashTime)) {

					sleep(100);
					if(activeTime) {
						// the animation runs on the UI thread, which owns the view
						runOnUiThread(new Runnable() {
							public void run() {
								// The background must be an AnimationDrawable, from the layout or
								// onConfigurationChanged; calling start while it already runs does
								// nothing.
								AnimationDrawable staticAnimation = (AnimationDrawable) providerBackground.getBackground();
								staticAnimation.start();
							}
						});
						waited += 100;
					}
				}           
			} catch(InterruptedException e) {
				e.printStackTrace();
			} catch(UnsupportedOperationException e){
				e.printStackTrace();
			} finally { 
				// The finally block moves on to the next screen even after an interrupt or an
				// unsupported operation, so start-up never stalls here.
				finish();
				startingActivity();   
			}
		}

		private void startingActivity(){
			Intent i = new Intent(SplashScreen.this, BookMainActivity.class);
			startActivity(i);
			finish();
		}
	  };        
	     splashTread.start();
	}

	 @Override
	    public void onConfigurationChanged(Configuration newConfig) {
	        super.onConfigurationChanged(newConfig);

	        // Each orientation gets its own animation drawable; any other orientation keeps the
	        // current background.
	        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) 
	        {
	        	providerBackground.setBackgroundResource(R.drawable.load_animation_land);
	        }
	        else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
			{
	        	providerBackground.setBackgroundResource(R.drawable.load_animation);
			}
	    }

}
