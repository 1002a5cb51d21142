/*
 * Builds the content view for the ad type: 2 gets JavaScript on, 3 gets a wide viewport, and the
 * rest get a plain AdContentView. Only type 1 is placed in the given container. The constructor
 * then creates two main-looper handlers and sends the first request. On success adInfo is stored,
 * viewHandler gets message 2 and loadHandler gets message 0; on failure viewHandler gets message
 * 1. scheduleRefresh repeats the cycle after the ad's display time.
 */
package com.talrelor.ad;

import android.app.Activity;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.talrelor.ad.a.AdResponseBean;
import com.talrelor.ad.f.AdContentView;
import com.talrelor.ad.f.AdImageContentView;
import com.talrelor.ad.f.AdWebContentView;
import com.talrelor.ad.listener.AdListener;
import com.talrelor.ad.listener.AdRequestListener;

/**
 * 广告: 1 横幅, 2 网页全屏, 3 图片全屏, 4 内容全屏
 */
public final class AdView {
	final Activity activity;
	final ViewGroup container;
	final AdContentView contentView;
	AdResponseBean adInfo;
	final AdListener adListener;
	final int adType;
	final int height;
	private final AdViewHandler viewHandler;
	private final AdViewLoadHandler loadHandler;

	public AdView(Activity activity, ViewGroup container, int adType, int height, AdListener listener) {
		this.activity = activity;
		this.container = container;
		this.adType = adType;
		this.height = height;
		this.adListener = listener;
		// Any adType other than 2 or 3, including 1 and 4, uses the base AdContentView.
		switch (adType) {
		case 2:
			contentView = new AdWebContentView(activity, listener);
			break;
		case 3:
			contentView = new AdImageContentView(activity, listener);
			break;
		default:
			contentView = new AdContentView(activity, listener);
			break;
		}
		// 只有横幅广告放入容器
		if (adType == 1) {
			container.addView(contentView);
		}
		viewHandler = new AdViewHandler(this, Looper.getMainLooper());
		loadHandler = new AdViewLoadHandler(this, Looper.getMainLooper());
		// Runs last so both handlers exist before a reply can message them.
		refreshAd();
	}

	final void refreshAd() {
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		new AdRequestSender(adType, metrics.widthPixels, metrics.heightPixels, new AdRequestListener() {
			@Override
			public void onRequestSuccess(AdResponseBean info) {
				adInfo = info;
				viewHandler.sendEmptyMessage(2);
				loadHandler.sendEmptyMessage(0);
			}

			@Override
			public void onRequestFailed() {
				viewHandler.sendEmptyMessage(1);
			}
		}, activity);
	}

	/**
	 * 广告显示 duration_show 秒后重新请求
	 */
	final void scheduleRefresh() {
		// Needs adInfo from a successful reply. A durationShow of 30 gives a delay of 30000 ms,
		// and 2.5 gives 2500; the cast to long drops any fraction of a millisecond.
		viewHandler.postDelayed(new AdViewUpdateTask(this), (long) (adInfo.getDurationShow() * 1000));
	}
}
