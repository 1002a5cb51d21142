/*
 * Reads the ANDROID_ID secure setting through the context's content resolver and returns it as the
 * device id.
 */
package com.talrelor.ad.e;

import android.content.Context;
import android.provider.Settings;

public final class DeviceIdProvider {
	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
