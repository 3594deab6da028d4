package net.nightwhistler.pageturner.activity;

import android.app.Activity;

public class ReadingActivity extends Activity {

	public static String content_Name_Title;
}
