/*
 * Runnable that calls refreshAd on its AdView when run.
 */
package com.talrelor.ad;

final class AdViewUpdateTask implements Runnable {
	final AdView adView;

	AdViewUpdateTask(AdView view) {
		this.adView = view;
	}

	@Override
	public final void run() {
		adView.refreshAd();
	}
}
