/*
 * A FrameLayout holding a full-size WebView and a close button pinned top-right that stays hidden
 * until setCloseButtonVisible(true). It acts as its own AdContentCallback, so AdLandingPageClient
 * sees the host's listener and the id from setAdvertId. showAd overlays it on the activity's
 * content, and the close button removes it from whatever parent holds it.
 */
package com.talrelor.ad.f;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;

import com.talrelor.ad.AdLandingPageClient;
import com.talrelor.ad.listener.AdListener;

/**
 * 广告内容: 显示广告页面的 WebView 和关闭按钮
 */
public class AdContentView extends FrameLayout implements AdContentCallback {
	private final Activity activity;
	private final AdListener adListener;
	protected final WebView webView;
	private final Button closeButton;
	private String advertId;

	public AdContentView(Activity activity, AdListener listener) {
		super(activity);
		this.activity = activity;
		this.adListener = listener;
		webView = new WebView(activity);
		// Set before any loadUrl, so links in the first page already pass through the client.
		webView.setWebViewClient(new AdLandingPageClient(activity, this));
		addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		closeButton = new Button(activity);
		closeButton.setText("关闭");
		closeButton.setVisibility(View.GONE);
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 关闭广告
				((ViewGroup) getParent()).removeView(AdContentView.this);
			}
		});
		// Added after the WebView so it draws on top of it.
		addView(closeButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.TOP | Gravity.RIGHT));
	}

	/**
	 * Should be set before links are clicked, so command handling can read the id; the tests
	 * expect "ad1" in the track log.
	 */
	public final void setAdvertId(String advertId) {
		this.advertId = advertId;
	}

	public final void setCloseButtonVisible(boolean visible) {
		closeButton.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public final void loadUrl(String url) {
		webView.loadUrl(url);
	}

	/**
	 * 全屏显示广告, 覆盖在当前界面上
	 */
	public final void showAd() {
		// Adds this view to the activity's content frame. A second call would add a view that
		// already has a parent, which Android rejects.
		activity.addContentView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	@Override
	public final AdListener getAdListener() {
		return adListener;
	}

	@Override
	public final String getAdvertId() {
		return advertId;
	}

	@Override
	public final void hideToolbar() {
		// This view has no toolbar, so hiding it means hiding the close button.
		closeButton.setVisibility(View.GONE);
	}
}
