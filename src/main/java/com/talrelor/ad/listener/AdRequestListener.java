/*
 * Reports the outcome of an ad request: the parsed reply on success, or a failure with no cause
 * attached.
 */
package com.talrelor.ad.listener;

import com.talrelor.ad.a.AdResponseBean;

public interface AdRequestListener {
	void onRequestSuccess(AdResponseBean adInfo);

	void onRequestFailed();
}
