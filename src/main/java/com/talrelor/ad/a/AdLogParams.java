/*
 * Adds the tracking-log fields to the shared AdParams JSON; buildParams returns the JSON text.
 */
package com.talrelor.ad.a;

/**
 * 统计日志参数
 */
public final class AdLogParams extends AdParams {
	public final void setLogType(int logType) {
		put("log_type", logType);
	}

	public final void setAdvertId(String advertId) {
		put("advert_id", advertId);
	}

	public final void setPixelType(String pixelType) {
		put("pixel_type", pixelType);
	}

	public final String buildParams() {
		return toString();
	}
}
