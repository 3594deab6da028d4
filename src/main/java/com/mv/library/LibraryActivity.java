/*
 * Shows the user's downloaded books or magazines in a ViewPager with one tab per entry of a static
 * list, and switches between the two modes. toSatrtLibrary stores the mode under "Module" in
 * preferences, clears the pager and runs LoadLibraryData. Its result makes onPostExecute either
 * show the empty screen or call ToBegineUI, which fills the static MagInfo or BookInfo before
 * UIBuilders attaches SectionsPagerAdapter. The adapter's count and titles, and each
 * DummySectionFragment, read those static fields together with _moduleType and bookselection, so
 * the fields must be filled before the adapter is attached.
 */
package com.mv.library;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mv.Activity.Loginpage;
import com.mv.Activity.SignupValidation;
import com.mv.Activity.UIAndDataLoader;
import com.mv.books.BookInfo;
import com.mv.books.BookMainActivity;
import com.mv.config.DBVerification;
import com.mv.config.MagURLConfig;
import com.mv.emdev.common.android.AndroidVersion;
import com.mv.home.HomeScreen;
import com.mv.mag.MagMainActivity;
import com.mv.periyarapp.R;
import com.mv.webservice.ItemsInfo;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class LibraryActivity extends FragmentActivity implements OnClickListener {
	
	public ViewPager  mViewpager;
	GridView down_books;
	ImageView edit_books, done;
	TextView lbl_Title, empty_screen,empty_screenbook;
	Typeface mTypeface;
	LayoutInflater mLayoutInflater;
	private View mBackground;
	View ExitAlertView;
	TextView exit_titlemsg;
	TextView exit_messagedialog;
	ImageView btn_books, btn_book_mode, btn_mag_mode;
	String setUserName = null;
	String setPassword = null;


	String	uPassword = "&password=";
	String uName = "&email_id=";
	public static final String USER_LOGIN_STATUS = "User Login status";
	public static final boolean LOGIN_STATE = false;
	boolean status, dataverification;
	SharedPreferences loginstete_main;
	boolean login_state_true;
	/**
	 * Static so that the static DummySectionFragment can reach it; it is filled by ToBegineUI.
	 */
	public static ItemsInfo[] MagInfo;
	BookInfo getBookname_info;
	public ItemsInfo getMagname_info;
	/**
	 * "Magazine" selects magazine mode; any other value, for example "Books" or "Book", selects
	 * book mode.
	 */
	static String _moduleType;
	/**
	 * Kept up to date by the page listener in UIBuilders and restored after each rebuild, so a
	 * rebuild stays on the same tab.
	 */
	int mSelectedTabPosition = 0;
	static BookInfo[] BookInfo;
	/**
	 * Edit-mode flag that each fragment reads when it creates its view.
	 */
	static boolean bookselection;
	SectionsPagerAdapter mSectionsPagerAdapter;
	
	
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On 4.x and later the layout's own header is hidden. On older versions the title bar is
		// removed and the screen made full screen before the same layout is loaded.
		if (!AndroidVersion.lessThan4x) {
			setContentView(R.layout.library_activity);
			((LinearLayout) findViewById(R.id.HeaderLayout))
					.setVisibility(View.GONE);
		} else {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			setContentView(R.layout.library_activity);
		}
		
		// These registrations must come before loading starts, because later steps read
		// preferences and CommonMethods through UIAndDataLoader.
		UIAndDataLoader.setActivity(this);
		SignupValidation.setActivityClassType(getClass());
		UIAndDataLoader.setPreferences(getString(R.string.Share_Pre_Name), 0);
		mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
		mTypeface = Typeface.createFromAsset(getAssets(), "fonts/MVF.ttf");
		// The loading indicator is hidden again by onPostExecute or by UIBuilders.
		UIAndDataLoader.getCommonMethods().showLoading(getString(R.string.lodingtext));
		LibraryDataLoader.initActivity(this);
		init();
			toSatrtLibrary("Books");
	}

	/**
	 * The mode is committed before the task starts, so Back and the delete dialog read the mode
	 * now being shown.
	 */
	public void toSatrtLibrary(String _module) {
		Editor editor =UIAndDataLoader.getPreferences().edit();
		editor.putString("Module", _module);
		editor.commit();
		done.setVisibility(View.GONE);
		// The visible toggle button marks the current mode; tapping it switches to the other mode
		// (see onClick).
		if(_module == "Magazine" || _module.equals("Magazine")){
			btn_book_mode.setVisibility(View.GONE);
    	    btn_mag_mode.setVisibility(View.VISIBLE);
		}else{
			btn_book_mode.setVisibility(View.VISIBLE);
	    	btn_mag_mode.setVisibility(View.GONE);
		}
		// The pager lets go of the old mode's tabs until the new mode's list is loaded.
		mViewpager.setAdapter(null);
		_moduleType = _module;
		LoadLibraryData mLoadLibraryData = new LoadLibraryData();
		mLoadLibraryData.execute();
		
	}

	public void init() {
		btn_mag_mode = (ImageView) findViewById(R.id.btn_mag_mode);
		btn_book_mode = (ImageView) findViewById(R.id.btn_book_mode);
		empty_screen = (TextView) findViewById(R.id.empty_screen);
		mViewpager = (ViewPager) findViewById(R.id.indicator);
		lbl_Title = (TextView) findViewById(R.id.lbl_Title);
		UIAndDataLoader.getCommonMethods().setTamilFont(lbl_Title, getString(R.string.Library));
		edit_books = (ImageView) findViewById(R.id.edit_books);
		done = (ImageView) findViewById(R.id.done);
		btn_books = (ImageView) findViewById(R.id.btn_books);
		btn_books.setOnClickListener(this);
		btn_mag_mode.setOnClickListener(this);
		btn_book_mode.setOnClickListener(this);
	
	}


	
	/**
	 * Reloads the downloaded list for the current mode into its static array. After each loop the
	 * info field holds the last entry; for example, with three magazines it holds MagInfo[2]. It
	 * stays unchanged when the list is null or empty.
	 */
	public void ToBegineUI() {
		if (_moduleType.equals("Magazine") || _moduleType == "Magazine") {
			MagInfo = null;
			MagInfo = LibraryDataLoader.getDownloadMagazinesLst(UIAndDataLoader.getMagazineDBAdapter());
			if (MagInfo != null) {
				for (int i = 0; i < MagInfo.length; i++) {
					getMagname_info = MagInfo[i];
				}
			}
		} else {
			BookInfo = null;
			BookInfo = LibraryDataLoader.getDownloadBookLst(UIAndDataLoader.getMagazineDBAdapter());
			if (BookInfo != null) {
				for (int i = 0; i < BookInfo.length; i++) {
					getBookname_info = BookInfo[i];
				}
			}

		}
		// Each reload leaves edit mode.
		bookselection = false;
		UIBuilders(false);
	}

	/**
	 * Re-registers the edit and done listeners on every call; each listener flips edit mode and
	 * calls this method again to rebuild the tabs.
	 */
	public void UIBuilders(boolean bookSelection) {
		bookselection = bookSelection;
		
		edit_books.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				done.setVisibility(View.VISIBLE);
				edit_books.setVisibility(View.GONE);
				bookselection = true;
				UIBuilders(true);
			}
		});
		done.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				done.setVisibility(View.GONE);
				edit_books.setVisibility(View.VISIBLE);
				bookselection = false;
				UIBuilders(false);
			}
		});
		
		// getCount indexes into the static array for the current mode, so that array must already
		// be loaded; zero entries switch to the empty screen.
		if (mSectionsPagerAdapter.getCount() == 0) {
			UIModifiedMethis(View.GONE, View.VISIBLE);
			edit_books.setVisibility(View.GONE);
		}
		mSectionsPagerAdapter.notifyDataSetChanged();
		mViewpager.invalidate();
		// The adapter is attached again and the last selected tab is restored.
		mViewpager.setAdapter(mSectionsPagerAdapter);
		mViewpager.setCurrentItem(mSelectedTabPosition);
	
		mViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			public void onPageSelected(int position) {
				mSelectedTabPosition = position;

			}

			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			public void onPageScrollStateChanged(int arg0) {
			}
		});
 UIAndDataLoader.getCommonMethods().hideLoading();	
	}

	
	
	@SuppressLint("NewApi")
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater mi = getMenuInflater();
		mi.inflate(R.menu.submenu, menu);
		return true;
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Indexes follow the order of items in submenu: items 5 and 6 are hidden on older
		// versions, and item 3 is always disabled.
		if (AndroidVersion.lessThan4x) {
			menu.getItem(5).setVisible(false);
			menu.getItem(6).setVisible(false);
		}
		MenuItem menuItem = menu.getItem(3);
		menuItem.setEnabled(false);

		return true;
	}

	/**
	 * The done and edit entries change edit mode and rebuild the tabs, but unlike the buttons they
	 * do not swap the visibility of the done and edit buttons.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.done:
			bookselection = false;
			UIBuilders(bookselection);
			break;	
		case R.id.homepage:
			UIAndDataLoader.getCommonMethods().startActivityAndFinish(this, HomeScreen.class);
			break;
		case R.id.books:
			UIAndDataLoader.getCommonMethods().startActivityAndFinish(this,BookMainActivity.class);
			break;
		case R.id.magazines:
			UIAndDataLoader.getCommonMethods().startActivityAndFinish(this, MagMainActivity.class);
			break;
		case R.id.info:
			UIAndDataLoader.getCommonMethods().startActivityAndFinish(this, Loginpage.class);
			break;
		case R.id.edit:
			bookselection = true;	
			UIBuilders(bookselection);
			break;
		}

		return true;
	}

	/**
	 * Shows a confirmation built from a custom layout. OK deletes the issue file through
	 * DBVerification with the stored module, which defaults to "Magazine" when none is stored,
	 * then reloads the library in that mode. Cancel only dismisses the dialog.
	 */
	public void AlertDialog(String title, String msg, final File DownloadedPath, final int sDBissueid) {
		mLayoutInflater = LayoutInflater.from(this);
		ExitAlertView = mLayoutInflater.inflate(R.layout.exitalertdialog, null);

		exit_titlemsg = (TextView) ExitAlertView.findViewById(R.id.exit_alertTitle);
		exit_messagedialog = (TextView) ExitAlertView.findViewById(R.id.exit_messagedialog);
		
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		exit_titlemsg.setTypeface(mTypeface);
		exit_titlemsg.setText(title);
		exit_messagedialog.setTypeface(mTypeface);
		exit_messagedialog.setText(msg);
		alertDialog.setPositiveButton("Ok",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						DBVerification mDBVerification = new DBVerification(
								getApplicationContext());
						mDBVerification.IssueFileDelete(DownloadedPath,	sDBissueid, UIAndDataLoader.getPreferences().getString("Module", "Magazine"));
						UIAndDataLoader.getCommonMethods().showLoading(getString(R.string.lodingtext));
						toSatrtLibrary(UIAndDataLoader.getPreferences().getString("Module", "Magazine"));
					}
				});
		alertDialog.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		alertDialog.setView(ExitAlertView).create().show();

	}
	
	/**
	 * maps keeps each fragment created by getItem under its position and drops it in destroyItem;
	 * fragment holds the most recently created one.
	 */
	public class SectionsPagerAdapter extends FragmentPagerAdapter {
		
		Fragment fragment;
		@SuppressLint("UseSparseArrays")
		Map<Integer, Fragment> maps =  new HashMap<Integer, Fragment>();
		
		public SectionsPagerAdapter(FragmentManager fm) {
			super(fm);
		}
		
		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
		}
		
		@Override
		public void destroyItem(View container, int position, Object object) {
			super.destroyItem(container, position, object);
			maps.remove(position);
		}

		@Override
		public Fragment getItem(int position) {
			fragment = new DummySectionFragment();
			Bundle args = new Bundle();
			args.putInt(DummySectionFragment.ARG_SECTION_NUMBER, position);
			fragment.setArguments(args);
			maps.put(position, fragment);
			return fragment;
		}

		/**
		 * The starting 1 is overwritten in both branches; the tab count equals the loaded array's
		 * length, so four downloaded magazine entries give four tabs.
		 */
		@Override
		public int getCount() {
			int count = 1;
			if (_moduleType.equals("Magazine") || _moduleType == "Magazine") {
				count = MagInfo.length;
			} else {
			count = BookInfo.length;
			}
			return count;
		}

		/**
		 * The tab title is the magazine name in magazine mode, otherwise the book category name.
		 */
		@Override
		public CharSequence getPageTitle(int position) {
			String name = "";
			if (_moduleType.equals("Magazine") || _moduleType == "Magazine") {
				name = MagInfo[position].getDmagname();
			} else {
				name = BookInfo[position].getDownloadedCattName();
			}
			return name;
		}
		
	}
	/**
	 * Each page builds a LibraryCategoryIssueView for its section number from the static lists and
	 * the static flags as they are at creation time.
	 */
	public static class DummySectionFragment extends Fragment {
		public static final String ARG_SECTION_NUMBER = "section_number";
		public static final String ARG_SECTION_TITLE = "section_title";

		public DummySectionFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View rootView = new LibraryCategoryIssueView(getActivity(), UIAndDataLoader.getMagazineDBAdapter(), MagInfo, BookInfo, _moduleType, getArguments().getInt(ARG_SECTION_NUMBER), bookselection);
			return rootView;
		}
	}
	
	
	private void UIModifiedMethis(int visible, int invisible) {
		edit_books.setVisibility(visible);
		mViewpager.setVisibility(visible);
		empty_screen.setVisibility(invisible);

	}

	/**
	 * Back returns to the main screen of the stored mode, which defaults to "Magazine"; Home ends
	 * the process with System.exit.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		super.onKeyDown(keyCode, event);
		boolean pressed = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
		
			String mType =UIAndDataLoader.getPreferences().getString("Module", "Magazine");
			if(mType.equals("Magazine")){
				UIAndDataLoader.getCommonMethods().startActivityAndFinish(this,MagMainActivity.class);
			}else{
				UIAndDataLoader.getCommonMethods().startActivityAndFinish(this,BookMainActivity.class);
			}
			pressed = true;
			break;
		case KeyEvent.KEYCODE_HOME:
			System.exit(0);
			break;
		}
		return pressed;
	}
	
	class LoadLibraryData extends AsyncTask<Void,String,String>
	{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override
		protected String doInBackground(Void... params) {
			String mloadType = "Failed";
			// The result is "Success" when the DB file is absent or the current module has
			// downloads. Otherwise it is "Failed".
			if(MagURLConfig.DBFile.exists()){
				// Magazine mode asks the adapter whether the magazine table is empty, while book
				// mode loads the whole downloaded-book list just to check its length.
				if("Magazine".equals(_moduleType)){
					if (!UIAndDataLoader.getMagazineDBAdapter().isMagEmpty()) {
						mloadType =  "Success";
			    	}
				}else{
					if (LibraryDataLoader.getDownloadBookLst(UIAndDataLoader.getMagazineDBAdapter()).length > 0) {
						mloadType =  "Success";
			    	}
				}
			}else{
				mloadType = "Success";
			}
			return mloadType;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// On "Success" the pager is shown and built; otherwise only the empty screen is shown.
			if(result.equals("Success")){
			    UIModifiedMethis(View.VISIBLE, View.GONE);
				ToBegineUI();
			}else{
				UIModifiedMethis(View.GONE, View.VISIBLE);
			}
			UIAndDataLoader.getCommonMethods().hideLoading();
		}
		
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The magazine-mode button switches to book mode, and the book-mode button switches to
		// magazine mode. The visibility lines repeat what toSatrtLibrary already set.
		case R.id.btn_mag_mode:
			toSatrtLibrary("Book");
	    	btn_book_mode.setVisibility(View.VISIBLE);
    		btn_mag_mode.setVisibility(View.GONE);
			break;
			
		case R.id.btn_books:
			UIAndDataLoader.getCommonMethods().startActivityAndFinish(this,BookMainActivity.class);
			break;
			
		case R.id.btn_book_mode:
			toSatrtLibrary("Magazine");
	    	btn_book_mode.setVisibility(View.GONE);
    		btn_mag_mode.setVisibility(View.VISIBLE);
			break;
			
		default:
			break;
		}
		
	}
	

	
}
