/*
 * Reads app, network, locale, screen and build values from the Context and android.os.Build at
 * each call, with nothing cached. The letter names do not line up with AdDeviceBean's setters. For
 * example, the carrier name comes from d() but is stored by h(), and the width comes from p() but
 * is stored by a(int).
 */
package com.talrelor.ad.e;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.Locale;
import java.util.TimeZone;

/**
 * 设备和应用信息
 */
public final class DeviceInfo {
	private final Context context;

	public DeviceInfo(Context context) {
		this.context = context;
	}

	/**
	 * Looked up on each call rather than held in a field.
	 */
	private TelephonyManager telephony() {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	// 应用包名
	public final String a() {
		return context.getPackageName();
	}

	// 应用版本
	public final String b() {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// A package that cannot be found yields "" instead of an exception.
			return "";
		}
	}

	// 网络类型
	public final String c() {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		// No active network gives ""; otherwise it gives the type name, such as "WIFI" or
		// "MOBILE".
		return info == null ? "" : info.getTypeName();
	}

	// 运营商名称
	public final String d() {
		return telephony().getNetworkOperatorName();
	}

	public final String e() {
		return Build.PRODUCT;
	}

	public final String f() {
		return Build.HARDWARE;
	}

	public final String g() {
		return Locale.getDefault().getLanguage();
	}

	public final String h() {
		return Locale.getDefault().getCountry();
	}

	public final float i() {
		return context.getResources().getDisplayMetrics().xdpi;
	}

	public final float j() {
		return context.getResources().getDisplayMetrics().ydpi;
	}

	// 运营商代码 (MCC+MNC)
	public final String l() {
		// MCC followed by MNC as digits, so MCC 123 and MNC 45 give "12345".
		return telephony().getNetworkOperator();
	}

	public final String m() {
		return Build.MANUFACTURER;
	}

	public final String n() {
		return TimeZone.getDefault().getID();
	}

	public final String o() {
		return Build.DEVICE;
	}

	// 屏幕宽度(px)
	public final int p() {
		// Taken from the current display metrics, so the value follows the screen orientation.
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	// 屏幕高度(px)
	public final int q() {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public final String r() {
		return Build.ID;
	}

	public final String s() {
		return Build.DISPLAY;
	}
}
