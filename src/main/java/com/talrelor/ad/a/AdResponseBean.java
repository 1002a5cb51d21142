/*
 * Holds one ad reply, filled through setters and read by the ad views and activities through the
 * four getters.
 */
package com.talrelor.ad.a;

/**
 * 广告请求的返回结果
 */
public final class AdResponseBean {
	private String id;
	private String redirectUrl;
	private String requestUrl;
	private String type;
	private int clickAction;
	/**
	 * A double, so a fractional number of seconds survives until AdView converts it to
	 * milliseconds.
	 */
	private double durationShow;
	private int shake;
	private int closeFlag;

	public final void setId(String id) {
		this.id = id;
	}

	public final void setRedirectUrl(String redirectUrl) {
		this.redirectUrl = redirectUrl;
	}

	public final void setRequestUrl(String requestUrl) {
		this.requestUrl = requestUrl;
	}

	public final void setType(String type) {
		this.type = type;
	}

	public final void setClickAction(int clickAction) {
		this.clickAction = clickAction;
	}

	public final void setDurationShow(double durationShow) {
		this.durationShow = durationShow;
	}

	public final void setShake(int shake) {
		this.shake = shake;
	}

	public final void setCloseFlag(int closeFlag) {
		this.closeFlag = closeFlag;
	}

	/**
	 * Returns the value stored by setId.
	 */
	public final String getAdvertId() {
		return id;
	}

	/**
	 * Returns requestUrl, not the separate redirectUrl.
	 */
	public final String getUrl() {
		return requestUrl;
	}

	/**
	 * Seconds the ad stays up; AdView.scheduleRefresh multiplies this by 1000 for its refresh
	 * delay.
	 */
	public final double getDurationShow() {
		return durationShow;
	}

	public final int getCloseFlag() {
		return closeFlag;
	}
}
