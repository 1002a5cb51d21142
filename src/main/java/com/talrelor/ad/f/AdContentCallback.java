/*
 * Gives the landing-page client access to whatever shows the ad: its host listener (possibly
 * null), its advert id, and a way to hide its toolbar.
 */
package com.talrelor.ad.f;

import com.talrelor.ad.listener.AdListener;

/**
 * 展示广告页面的界面, 供 AdLandingPageClient 回调
 */
public interface AdContentCallback {
	AdListener getAdListener();

	String getAdvertId();

	void hideToolbar();
}
