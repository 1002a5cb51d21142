/*
 * Runs on the given looper once an AdView has its ad info and puts the ad on screen. With no ad
 * info it only reports failure. Otherwise it sets the advert id and close button and lays out or
 * shows the content by ad type. It then reports success, logs a show with type 1, and for type 1
 * schedules the next refresh.
 */
package com.talrelor.ad;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.TypedValue;
import android.widget.LinearLayout;

final class AdViewLoadHandler extends Handler {
	final AdView adView;

	AdViewLoadHandler(AdView view, Looper looper) {
		super(looper);
		this.adView = view;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (adView.adInfo == null) {
			if (adView.adListener != null) {
				adView.adListener.onAdFailed();
			}
			return;
		}
		adView.contentView.setAdvertId(adView.adInfo.getAdvertId());
		// 设置是否显示关闭广告按钮
		adView.contentView.setCloseButtonVisible(adView.adInfo.getCloseFlag() != 0);
		switch (adView.adType) {
		case 1:
			// For type 1 the height is in dp and converted to pixels; 50 dp at density 2.0 gives
			// 100 px, and the container fills the width at that height.
			final int convertHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
					adView.height, adView.activity.getResources().getDisplayMetrics());
			adView.contentView.setLayoutParams(new LinearLayout.LayoutParams(
					android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.FILL_PARENT));
			adView.container.getLayoutParams().width = android.view.ViewGroup.LayoutParams.FILL_PARENT;
			adView.container.getLayoutParams().height = convertHeight;
			adView.container.requestLayout();
			break;
		case 2:
			adView.contentView.showAd();
			break;
		case 3:
			adView.contentView.showAd();
			break;
		case 4:
			adView.contentView.showAd();
			break;
		default:
			break;
		}
		// 通知成功
		if (adView.adListener != null) {
			adView.adListener.onAdSuccess();
		}
		// 统计widget显示次数
		new AdLogSender(1, adView.adInfo.getAdvertId(), adView.activity);
		// 启动自动刷新任务
		if (adView.adType == 1) {
			adView.scheduleRefresh();
		}
	}
}
