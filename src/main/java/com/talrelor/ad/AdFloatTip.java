/*
 * Requests an ad of type 5 sized to the screen as soon as it is built, and reports the outcome to
 * a FloatTipHandler on the main looper. It sends message 0 after storing the reply in adInfo, or
 * message 1 on failure. The FloatAdListener methods forward each event to the host's listener and
 * drop it when that listener is null.
 */
package com.talrelor.ad;

import android.content.Context;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.talrelor.ad.a.AdResponseBean;
import com.talrelor.ad.listener.AdRequestListener;
import com.talrelor.ad.listener.FloatAdListener;

/**
 * 浮动广告: 请求广告类型 5, 成功后显示浮动按钮
 */
public final class AdFloatTip implements FloatAdListener {
	final Context context;
	AdResponseBean adInfo;
	final FloatAdListener adListener;

	public AdFloatTip(Context context, FloatAdListener listener) {
		this.context = context;
		this.adListener = listener;
		// Messages go through the main looper, so whatever the handler does with them runs on the
		// UI thread.
		final FloatTipHandler handler = new FloatTipHandler(this, Looper.getMainLooper());
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		new AdRequestSender(5, metrics.widthPixels, metrics.heightPixels, new AdRequestListener() {
			@Override
			public void onRequestSuccess(AdResponseBean info) {
				// adInfo is written before message 0 is sent, so the handler can read it.
				adInfo = info;
				handler.sendEmptyMessage(0);
			}

			@Override
			public void onRequestFailed() {
				handler.sendEmptyMessage(1);
			}
		}, context);
	}

	@Override
	public void onAdSuccess() {
		if (adListener != null) {
			adListener.onAdSuccess();
		}
	}

	@Override
	public void onAdFailed() {
		if (adListener != null) {
			adListener.onAdFailed();
		}
	}

	@Override
	public void onAdClick() {
		if (adListener != null) {
			adListener.onAdClick();
		}
	}

	@Override
	public void onAdDismiss() {
		if (adListener != null) {
			adListener.onAdDismiss();
		}
	}
}
