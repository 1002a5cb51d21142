/*
 * Builds a tracking record, such as a floating-ad show or click, and posts it on a background
 * thread through AdTrackTask. It fills the same AdLogParams and device bean as AdLogSender, adds a
 * pixel type, and serialises with buildParams instead of toString.
 */
package com.talrelor.ad;

import android.content.Context;
import android.os.Build;

import com.talrelor.ad.a.AdDeviceBean;
import com.talrelor.ad.a.AdLogParams;
import com.talrelor.ad.e.DeviceIdProvider;
import com.talrelor.ad.e.DeviceInfo;
import com.talrelor.ad.listener.AdRequestListener;

final class AdTrackSender {

	/**
	 * 发送浮动广告数据
	 */
	public AdTrackSender(int trackType,String advertId, String pixelType, 
			AdRequestListener listener, Context context) {
		
		// Any exception while building the record is caught and reported as onRequestFailed only
		// when a listener is given; FloatTipHandler and FloatTipView pass null, so their failures
		// are silent.
		try{
			final String deviceIdStr = DeviceIdProvider.getDeviceId(context);
			AdLogParams params = new AdLogParams();
			params.setLogType(trackType);
			params.setDeviceId(deviceIdStr);
			params.setAdvertId(advertId);
			params.setPlatform("AdsExampleSdk");
			params.setTimestamp(System.currentTimeMillis() / 1000);
	
			AdDeviceBean device = new AdDeviceBean();
			params.setDevice(device);
			
			params.setPixelType(pixelType);
	
			DeviceInfo deviceInfo = new DeviceInfo(context);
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
	
			final String paramStr = params.buildParams();
			new Thread(new AdTrackTask(this,paramStr, listener))
					.start();
		}catch(Exception e){
			if(listener != null){
				listener.onRequestFailed();
			}
		}
	}
}
