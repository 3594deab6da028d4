/*
 * Saves the application context in a static field when the application starts; before onCreate the
 * field is null.
 */
package com.mv.pdf;

import android.app.Application;
import android.content.Context;

public class Fublish extends Application {

	public static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
	}

}
