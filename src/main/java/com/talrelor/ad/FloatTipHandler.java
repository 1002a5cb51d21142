/*
 * Handles AdFloatTip results on the given looper. On what 0 it shows the floating button with the
 * application context, then sends a show track (type 1, pixel type "0") and reports success. If
 * show throws, e.g. because a button is already up, it only reports failure. what 1 reports
 * failure.
 */
package com.talrelor.ad;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class FloatTipHandler extends Handler {
	final AdFloatTip tip;

	FloatTipHandler(AdFloatTip floatTip, Looper looper) {
		super(looper);
		this.tip = floatTip;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// 成功
			try {
				FloatAdManager.show(tip.context.getApplicationContext(), tip.adInfo.getUrl(), tip.adInfo.getAdvertId(), tip);
			} catch (Exception e) {
				if (tip.adListener != null) {
					tip.adListener.onAdFailed();
				}
				return;
			}
			new AdTrackSender(1, tip.adInfo.getAdvertId(), "0", null, tip.context);
			if (tip.adListener != null) {
				tip.adListener.onAdSuccess();
			}
			break;
		case 1:
			// 失败
			if (tip.adListener != null) {
				tip.adListener.onAdFailed();
			}
			break;
		default:
			break;
		}
	}
}
