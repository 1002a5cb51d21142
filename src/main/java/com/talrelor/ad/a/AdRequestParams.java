/*
 * Adds the requested ad type and a screen-size string to the shared request JSON.
 */
package com.talrelor.ad.a;

/**
 * 广告请求参数
 */
public final class AdRequestParams extends AdParams {
	public final void setAdType(int adType) {
		put("ad_type", adType);
	}

	public final void setScreenSize(String screenSize) {
		put("screen_size", screenSize);
	}
}
