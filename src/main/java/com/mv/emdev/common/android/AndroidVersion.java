/*
 * Holds an API-level flag, computed once when the class loads.
 */
package com.mv.emdev.common.android;

import android.os.Build;

public class AndroidVersion {

	// Android 4.0 (Ice Cream Sandwich) is API level 14.
	public static final boolean lessThan4x = Build.VERSION.SDK_INT < 14;

}
