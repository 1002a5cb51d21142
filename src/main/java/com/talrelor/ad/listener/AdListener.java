/*
 * Callbacks a host app gets when an ad succeeds, fails or is clicked.
 */
package com.talrelor.ad.listener;

/**
 * 宿主应用接收广告事件的监听
 */
public interface AdListener {
	void onAdSuccess();

	void onAdFailed();

	void onAdClick();
}
