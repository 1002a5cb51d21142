/*
 * POSTs a prebuilt tracking parameter string to the track-log endpoint and logs the reply. A
 * failure goes to the optional listener, and success is never reported.
 */
package com.talrelor.ad;

import com.talrelor.ad.e.AdLogger;
import com.talrelor.ad.e.HttpClient;
import com.talrelor.ad.e.HttpResponse;
import com.talrelor.ad.listener.AdRequestListener;

final class AdTrackTask implements Runnable {
	final AdTrackSender sender;
	private final String paramStr;
	private final AdRequestListener listener;

	AdTrackTask(AdTrackSender adTrackSender, String paramStr, AdRequestListener listener) {
		this.sender = adTrackSender;
		this.paramStr = paramStr;
		this.listener = listener;
	}

	@Override
	public final void run() {
		try {
			HttpResponse response = HttpClient.post(
					"http://ad.adnetwork.example/request_advert_track_log", paramStr.getBytes());
			AdLogger.log("track result--" + response.body);
			// A non-2xx reply becomes an exception with the body as its message, so it takes the
			// same failure path as a network error.
			if (response.status == HttpResponse.Status.FAILURE) {
				throw new Exception(response.body);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (listener != null) {
				listener.onRequestFailed();
			}
		}
	}
}
