/*
 * Handles AdView messages on the given looper: what 1 reports failure to the ad listener, what 2
 * loads the ad info URL into the content view, and other codes are ignored.
 */
package com.talrelor.ad;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class AdViewHandler extends Handler {
	final AdView adView;

	AdViewHandler(AdView view, Looper looper) {
		super(looper);
		this.adView = view;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// 失败
			if (adView.adListener != null) {
				adView.adListener.onAdFailed();
			}
			break;
		case 2:
			adView.contentView.loadUrl(adView.adInfo.getUrl());
			break;
		default:
			break;
		}
	}
}
