/*
 * Same as AdContentView, but JavaScript is turned on in the WebView, where it is off by default.
 */
package com.talrelor.ad.f;

import android.app.Activity;

import com.talrelor.ad.listener.AdListener;

/**
 * 网页广告: 运行页面的 JavaScript
 */
public final class AdWebContentView extends AdContentView {
	public AdWebContentView(Activity activity, AdListener listener) {
		super(activity, listener);
		webView.getSettings().setJavaScriptEnabled(true);
	}
}
