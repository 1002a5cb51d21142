/*
 * Posts an ad request on a worker thread and turns the JSON reply into an AdResponseBean for the
 * listener. onRequestSuccess fires only when the HTTP status is SUCCESS, the body is non-empty and
 * the JSON "code" is 200. A FAILURE status, another code, an empty body or any thrown exception
 * leads to onRequestFailed, and any other status notifies neither. Both callbacks run on this
 * worker thread.
 */
package com.talrelor.ad;

import android.text.TextUtils;

import com.talrelor.ad.a.AdResponseBean;
import com.talrelor.ad.e.AdLogger;
import com.talrelor.ad.e.HttpClient;
import com.talrelor.ad.e.HttpResponse;
import com.talrelor.ad.listener.AdRequestListener;

import org.json.JSONObject;

final class AdRequestTask implements Runnable {
	final AdRequestSender sender;
	private final String requestBody;
	private final AdRequestListener listener;

	AdRequestTask(AdRequestSender adRequestSender, String requestBody,
			AdRequestListener listener) {
		this.sender = adRequestSender;
		this.requestBody = requestBody;
		this.listener = listener;
	}

	@Override
	public final void run() {
		try {
			HttpResponse response = HttpClient.post(
					"http://ad.adnetwork.example/request_advert", requestBody.getBytes());
			AdLogger.log("result--" + response.body);

			switch (response.status) {
			case SUCCESS:

				if (TextUtils.isEmpty(response.body)) {
					throw new Exception("返回结果数据为空");
				}

				// Fields are read with opt methods, so missing keys give 0, NaN or an empty string
				// instead of throwing; a reply without "code" gives 0 and counts as failure.
				JSONObject jObj = new JSONObject(response.body);

				AdResponseBean adInfo = new AdResponseBean();
				final int code = jObj.optInt("code");
				final double durationShow = jObj.optDouble("duration_show");
				final String _id = jObj.optString("_id");
				final String redirectUrl = jObj.optString("redirect_url");
				final String requestUrl = jObj.optString("request_url");
				final String type = jObj.optString("type");
				final int clickAction = jObj.optInt("click_action");
				final int shake = jObj.optInt("shake");

				adInfo.setId(_id);
				adInfo.setRedirectUrl(redirectUrl);
				adInfo.setRequestUrl(requestUrl);
				adInfo.setType(type);
				adInfo.setClickAction(clickAction);
				adInfo.setDurationShow(durationShow);
				adInfo.setShake(shake);
				adInfo.setCloseFlag(jObj.optInt("close_flag"));

				if (code == 200) {
					listener.onRequestSuccess(adInfo);
				} else {
					listener.onRequestFailed();
				}
				break;
			case FAILURE:
				listener.onRequestFailed();
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			listener.onRequestFailed();
		}
	}
}
