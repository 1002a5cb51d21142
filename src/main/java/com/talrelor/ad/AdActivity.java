/*
 * Shows a landing page full screen: a vertical layout with a toolbar holding a close button above
 * a WebView that loads the "url" extra. The activity passes itself to AdLandingPageClient as the
 * AdContentCallback. That client can then read the "advertId" extra and hide the toolbar, while
 * getAdListener here gives it no listener.
 */
package com.talrelor.ad;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.talrelor.ad.f.AdContentCallback;
import com.talrelor.ad.listener.AdListener;

/**
 * 广告落地页: 工具栏(关闭按钮)和显示 url 的 WebView
 */
public final class AdActivity extends Activity implements AdContentCallback {
	private LinearLayout toolbar;
	private String advertId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stays null when the intent carries no "advertId" extra, and getAdvertId then returns
		// null.
		advertId = getIntent().getStringExtra("advertId");
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		toolbar = new LinearLayout(this);
		Button closeButton = new Button(this);
		closeButton.setText("关闭");
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		toolbar.addView(closeButton);
		layout.addView(toolbar);
		WebView webView = new WebView(this);
		webView.setWebViewClient(new AdLandingPageClient(this, this));
		// Height 0 with weight 1 lets the WebView take all the height left under the toolbar.
		layout.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(layout);
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	// 落地页没有宿主的监听, 不统计点击
	@Override
	public AdListener getAdListener() {
		return null;
	}

	@Override
	public String getAdvertId() {
		return advertId;
	}

	@Override
	public void hideToolbar() {
		// toolbar is assigned in onCreate, so this can only run after onCreate.
		toolbar.setVisibility(View.GONE);
	}
}
