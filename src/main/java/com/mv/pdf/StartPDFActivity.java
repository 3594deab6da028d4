/*
 * Pass-through activity that opens a PDF in the viewer. Callers set the static file path, and any
 * book or magazine fields, before launching it. onCreate then sends a view intent for that file to
 * ViewerActivity, and the activity finishes as soon as it is paused.
 */
package com.mv.pdf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.mv.books.BookInfo;
import com.mv.emdev.ui.AbstractActionActivity;
import com.mv.ui.viewer.ViewerActivity;
import com.mv.ui.viewer.ViewerActivityController;

import java.io.File;

public class StartPDFActivity extends AbstractActionActivity<ViewerActivity, ViewerActivityController>{
    
	public static File mPdfFilepath;
	public static BookInfo mBookInfo;
	public static int MagIssueID,MagID;
	public  static String MagIssueDate,MagazineName,PriviewFlag;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mPdfFilepath must be set before this activity starts; if it points to a directory
        // nothing is launched.
        if (!mPdfFilepath.isDirectory()) {
        	Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromFile(mPdfFilepath));
        	intent.setClass(this, ViewerActivity.class);
        	startActivity(intent);
        }
    }
 	public static String generate_device_access()
		{
		// The current MagIssueID goes between the fixed prefix and suffix text, so issue 42 gives
		// the prefix, then "42", then the suffix.
		String partial_url_device_access = "DEVICE_ACCESS_PREFIX" + MagIssueID + "DEVICE_ACCESS_SUFFIX";
		return partial_url_device_access;
		}
	
@Override
	protected void onPause() {
		super.onPause();
		// Finishing on pause drops this screen once the viewer covers it, so Back does not return
		// to it.
		finish();
	}



     @Override
     protected ViewerActivityController createController() {
        return null;
}
}
