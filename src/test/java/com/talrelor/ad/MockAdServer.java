/*
 * JUnit rule that runs a MockWebServer as the ad server for one test. before starts it and points
 * the JVM-wide HTTP proxy properties at it; after clears them and shuts it down. Ad requests get
 * the test's answer and every other path gets a plain success. take reads recorded requests in
 * arrival order, while waitFor pumps the main looper.
 */
package com.talrelor.ad;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.talrelor.ad.listener.FloatAdListener;

import org.json.JSONObject;
import org.junit.rules.ExternalResource;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * 测试共用: 代理属性指向的 MockWebServer 作为广告服务器, 主线程 Looper 的等待, 记录回调的监听
 */
public final class MockAdServer extends ExternalResource {
	public final MockWebServer server = new MockWebServer();
	// request_advert 的应答, 日志请求都应答成功
	public volatile MockResponse answer;

	/**
	 * The JSON is built by concatenation with no escaping, so id and url must hold no quotes or
	 * backslashes; ad("ad1", url, 0, 30) ends with "close_flag":0,"duration_show":30}.
	 */
	public static MockResponse ad(String id, String url, int closeFlag, int durationShow) {
		return new MockResponse().setBody("{\"code\":200,\"_id\":\"" + id + "\",\"request_url\":\"" + url
				+ "\",\"close_flag\":" + closeFlag + ",\"duration_show\":" + durationShow + "}");
	}

	@Override
	protected void before() throws IOException {
		server.setDispatcher(new Dispatcher() {
			@Override
			public MockResponse dispatch(RecordedRequest request) {
				// The trailing space keeps /request_advert_track_log from matching; contains also
				// works when a proxied request line carries the full URL.
				return request.getRequestLine().contains("/request_advert ") ? answer
						: new MockResponse().setBody("{\"code\":200}");
			}
		});
		server.start();
		System.setProperty("http.proxyHost", server.getHostName());
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
	}

	@Override
	protected void after() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		try {
			server.shutdown();
		} catch (IOException e) {
			// after() cannot throw a checked exception, so the IOException becomes a test failure.
			throw new AssertionError(e);
		}
	}

	/**
	 * 下一个发往 path 的请求的 JSON 请求体, 其他请求跳过
	 */
	public JSONObject take(String path) throws Exception {
		while (true) {
			// Each wait lasts up to 10 seconds. Skipped requests are consumed, so paths must be
			// taken in the order they arrive.
			RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
			assertNotNull("no request to " + path, request);
			if (request.getRequestLine().contains(path + " ")) {
				return new JSONObject(request.getBody().readUtf8());
			}
		}
	}

	/**
	 * 运行主线程 Looper 直到条件成立, 最多 10 秒
	 */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		final long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			// idle runs only tasks that are already due and does not move the clock; the sleep
			// gives background threads time to answer.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	public static final class Calls implements FloatAdListener {
		/**
		 * Copy-on-write, so the test thread can read the list while callbacks add to it from
		 * another thread.
		 */
		public final List<String> calls = new CopyOnWriteArrayList<>();

		@Override
		public void onAdSuccess() {
			calls.add("success");
		}

		@Override
		public void onAdFailed() {
			calls.add("failed");
		}

		@Override
		public void onAdClick() {
			calls.add("click");
		}

		@Override
		public void onAdDismiss() {
			calls.add("dismiss");
		}
	}
}
