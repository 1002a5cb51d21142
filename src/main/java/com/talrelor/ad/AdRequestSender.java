/*
 * Builds an ad request for an ad type and slot size and sends it asynchronously. The constructor
 * fills AdRequestParams with the device id, type, platform, a seconds timestamp and the size as
 * "width*height" (320 and 50 give "320*50"). It attaches the same device bean fields the log
 * senders use, then starts an AdRequestTask on a new Thread that answers through the listener.
 */
package com.talrelor.ad;

import android.content.Context;
import android.os.Build;

import com.talrelor.ad.a.AdDeviceBean;
import com.talrelor.ad.a.AdRequestParams;
import com.talrelor.ad.e.AdLogger;
import com.talrelor.ad.e.DeviceIdProvider;
import com.talrelor.ad.e.DeviceInfo;
import com.talrelor.ad.listener.AdRequestListener;

final class AdRequestSender {

	public AdRequestSender(int type, int width, int height,
			AdRequestListener listener, Context context) {
		// Unlike the log senders there is no try block here, so a failure while gathering device
		// data reaches the caller and the listener is not told.
		final String deviceIdStr = DeviceIdProvider.getDeviceId(context);
		
		AdRequestParams params = new AdRequestParams();
		params.setDeviceId(deviceIdStr);
		params.setAdType(type);
		params.setPlatform("AdsExampleSdk");
		params.setTimestamp(System.currentTimeMillis() / 1000);
		params.setScreenSize(width + "*" + height);

		DeviceInfo deviceInfo = new DeviceInfo(context);
		AdDeviceBean device = new AdDeviceBean();
		params.setDevice(device);
		device.a(deviceInfo.a());
		device.b(deviceInfo.b());
		device.c(deviceInfo.c());
		device.setOs("Android");
		device.setSdkVersion("2.0");
		device.setBrand(Build.BRAND);
		device.setOsVersion(Build.VERSION.RELEASE);
		device.a(deviceInfo.p());
		device.b(deviceInfo.q());
		device.h(deviceInfo.d());
		device.i(deviceInfo.g());
		device.j(deviceInfo.h());
		device.a(deviceInfo.i());
		device.b(deviceInfo.j());
		device.k(deviceInfo.l());
		device.l(deviceInfo.m());
		device.m(deviceInfo.n());
		device.n(deviceInfo.o());
		device.setModel(Build.MODEL);
		device.p(deviceInfo.e());
		device.q(deviceInfo.f());
		device.r(deviceInfo.r());
		device.s(deviceInfo.s());

		String paramStr = params.toString();
		AdLogger.log("params--" + paramStr);
		new Thread(new AdRequestTask(this,paramStr, listener))
				.start();
	}
}
