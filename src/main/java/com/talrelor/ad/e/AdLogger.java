/*
 * Writes debug messages to logcat under the tag "AdSdk".
 */
package com.talrelor.ad.e;

import android.util.Log;

public final class AdLogger {
	public static void log(String msg) {
		Log.d("AdSdk", msg);
	}
}
