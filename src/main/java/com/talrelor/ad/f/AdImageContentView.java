/*
 * Same as AdContentView, but the WebView uses a wide viewport and opens zoomed out to fit the
 * page's width.
 */
package com.talrelor.ad.f;

import android.app.Activity;

import com.talrelor.ad.listener.AdListener;

/**
 * 图片广告: 图片按界面宽度缩放显示
 */
public final class AdImageContentView extends AdContentView {
	public AdImageContentView(Activity activity, AdListener listener) {
		super(activity, listener);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
	}
}
