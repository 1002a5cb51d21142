/*
 * Runs on the worker thread started by AdLogSender and posts the serialised log string as the
 * request body to the track-log endpoint, logging the reply body; any failure is only printed.
 */
package com.talrelor.ad;

import com.talrelor.ad.e.AdLogger;
import com.talrelor.ad.e.HttpClient;
import com.talrelor.ad.e.HttpResponse;

final class AdLogTask implements Runnable {
	final AdLogSender sender;
	private final String paramStr;

	AdLogTask(AdLogSender adLogSender, String paramStr) {
		this.sender = adLogSender;
		this.paramStr = paramStr;
	}

	@Override
	public final void run() {
		try {
			HttpResponse response = HttpClient.post(
					"http://ad.adnetwork.example/request_advert_track_log", paramStr.getBytes());
			AdLogger.log("log result--" + response.body);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
