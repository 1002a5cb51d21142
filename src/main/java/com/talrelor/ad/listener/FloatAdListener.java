/*
 * Adds onAdDismiss to AdListener for when the floating ad is taken off screen.
 */
package com.talrelor.ad.listener;

/**
 * 浮动广告的监听, 另加关闭事件
 */
public interface FloatAdListener extends AdListener {
	void onAdDismiss();
}
