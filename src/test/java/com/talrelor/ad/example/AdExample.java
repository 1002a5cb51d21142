/*
 * Example host that shows a banner AdView and an AdFloatTip with listeners that print each
 * callback, then waits until both ads have reported success or failure.
 */
package com.talrelor.ad.example;

import android.app.Activity;
import android.widget.LinearLayout;

import com.talrelor.ad.AdFloatTip;
import com.talrelor.ad.AdView;
import com.talrelor.ad.MockAdServer;
import com.talrelor.ad.listener.FloatAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * 宿主应用的示例: 一条横幅广告和一个浮动广告, 打印每个回调.
 * 运行见 README; 广告服务器由 http.proxyHost/http.proxyPort 指定.
 */
@RunWith(RobolectricTestRunner.class)
public class AdExample {
	private int answers;

	private FloatAdListener listener(final String name) {
		return new FloatAdListener() {
			@Override
			public void onAdSuccess() {
				System.out.println(name + " onAdSuccess");
				// Only success and failure are counted, so the count reaches 2 once each ad has
				// given its one result.
				answers++;
			}

			@Override
			public void onAdFailed() {
				System.out.println(name + " onAdFailed");
				answers++;
			}

			@Override
			public void onAdClick() {
				System.out.println(name + " onAdClick");
			}

			@Override
			public void onAdDismiss() {
				System.out.println(name + " onAdDismiss");
			}
		};
	}

	@Test
	public void run() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LinearLayout container = new LinearLayout(activity);
		activity.setContentView(container);
		new AdView(activity, container, 1, 50, listener("banner"));
		new AdFloatTip(activity, listener("float"));
		// Fails with "timed out" if both answers don't come within 10 seconds.
		MockAdServer.waitFor(() -> answers == 2);
		// 留时间让统计日志发出
		Thread.sleep(500);
	}
}
