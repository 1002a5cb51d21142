/*
 * Robolectric tests that send real requests through AdRequestSender to MockAdServer and check both
 * sides. They check the JSON body posted to /request_advert and the AdResponseBean handed to the
 * listener. They also check each kind of failure.
 */
package com.talrelor.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.talrelor.ad.a.AdResponseBean;
import com.talrelor.ad.listener.AdRequestListener;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;

@RunWith(RobolectricTestRunner.class)
public class AdRequestSenderTest {
	@Rule
	public final MockAdServer server = new MockAdServer();
	private final Context context = RuntimeEnvironment.getApplication();

	// 发送请求, 返回成功的结果, 失败为 null
	private AdResponseBean request(MockResponse answer) throws Exception {
		server.answer = answer;
		// Completed with the bean on success or with null on failure, so one method covers both
		// outcomes.
		final CompletableFuture<AdResponseBean> result = new CompletableFuture<>();
		// Ad type 3 with width 480 and height 800.
		new AdRequestSender(3, 480, 800, new AdRequestListener() {
			@Override
			public void onRequestSuccess(AdResponseBean adInfo) {
				result.complete(adInfo);
			}

			@Override
			public void onRequestFailed() {
				result.complete(null);
			}
		}, context);
		// A 10-second limit makes a stuck request fail the test instead of hanging it.
		return result.get(10, TimeUnit.SECONDS);
	}

	@Test
	public void requestCarriesTypeScreenAndDeviceAndAnswerReachesListener() throws Exception {
		AdResponseBean adInfo = request(MockAdServer.ad("ad1", "http://a.example/1", 1, 30));
		JSONObject body = server.take("/request_advert");
		assertEquals(3, body.getInt("ad_type"));
		// Width and height are sent as text joined by "*": 480 and 800 give "480*800".
		assertEquals("480*800", body.getString("screen_size"));
		JSONObject device = body.getJSONObject("device");
		assertEquals("Android", device.getString("os"));
		assertEquals(context.getPackageName(), device.getString("package_name"));
		// device.screen_width comes from the real display metrics, not from the 480 passed in.
		assertEquals(context.getResources().getDisplayMetrics().widthPixels, device.getInt("screen_width"));
		assertEquals("ad1", adInfo.getAdvertId());
		assertEquals("http://a.example/1", adInfo.getUrl());
		// ad("ad1", url, 1, 30) maps to close flag 1 and a display time of 30 seconds.
		assertEquals(1, adInfo.getCloseFlag());
		assertEquals(30.0, adInfo.getDurationShow(), 0);
	}

	@Test
	public void refusedEmptyOrFailingAnswersReachOnRequestFailed() throws Exception {
		// Four failures are tried: a body with code 404, an empty 200 body, an HTTP 500 carrying a
		// valid ad, and no server at all; each must reach onRequestFailed.
		assertNull(request(new MockResponse().setBody("{\"code\":404,\"msg\":\"no ad\"}")));
		assertNull(request(new MockResponse()));
		assertNull(request(MockAdServer.ad("ad1", "http://a.example/1", 0, 30).setResponseCode(500)));
		// Shutting the server down makes the next connection fail, which covers the IOException
		// path.
		server.server.shutdown();
		assertNull(request(MockAdServer.ad("ad1", "http://a.example/1", 0, 30)));
	}
}
