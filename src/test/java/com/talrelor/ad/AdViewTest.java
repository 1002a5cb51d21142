/*
 * Robolectric tests that run AdView against MockAdServer. Each test sets the answer to the ad
 * request, builds an AdView with the recording listener and pumps the main looper until a callback
 * arrives. It then checks the view tree and the requests the server received. JUnit makes a new
 * instance per test, so every test gets its own activity, container and call list.
 */
package com.talrelor.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.talrelor.ad.f.AdImageContentView;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;

@RunWith(RobolectricTestRunner.class)
public class AdViewTest {
	@Rule
	public final MockAdServer server = new MockAdServer();
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final ViewGroup content = activity.findViewById(android.R.id.content);
	private final LinearLayout container = new LinearLayout(activity);
	private final MockAdServer.Calls listener = new MockAdServer.Calls();

	@Test
	@Config(qualifiers = "xhdpi")
	public void bannerShowsAdLogsImpressionAndRefreshes() throws Exception {
		// Close flag 0 and a display time of 30 seconds; the looper advance at the end of this
		// test relies on that 30.
		server.answer = MockAdServer.ad("ad1", "http://a.example/banner", 0, 30);
		activity.setContentView(container);
		new AdView(activity, container, 1, 50, listener);
		MockAdServer.waitFor(() -> listener.calls.contains("success"));
		WebView webView = (WebView) ((ViewGroup) container.getChildAt(0)).getChildAt(0);
		assertEquals("http://a.example/banner", shadowOf(webView).getLastLoadedUrl());
		// A height argument of 50 at xhdpi density 2.0 gives 50 × 2 = 100 pixels.
		assertEquals(100, container.getLayoutParams().height);
		// Requests are taken in the order they arrive: the ad request comes first, then the track
		// log for the shown ad.
		server.take("/request_advert");
		JSONObject log = server.take("/request_advert_track_log");
		assertEquals(1, log.getInt("log_type"));
		assertEquals("ad1", log.getString("advert_id"));
		// Moving the paused main looper on by the 30 second display time should cause a second ad
		// request; take fails if none arrives within 10 seconds.
		ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
		server.take("/request_advert");
	}

	@Test
	public void imageAdCoversActivityAndCloseButtonTakesItAway() throws Exception {
		server.answer = MockAdServer.ad("ad3", "http://a.example/image.png", 1, 30);
		new AdView(activity, container, 3, 0, listener);
		MockAdServer.waitFor(() -> listener.calls.contains("success"));
		assertEquals(0, container.getChildCount());
		// This test never calls setContentView, so the only child of content is the ad itself.
		ViewGroup ad = (ViewGroup) content.getChildAt(0);
		assertTrue(ad instanceof AdImageContentView);
		View closeButton = ad.getChildAt(1);
		assertEquals(View.VISIBLE, closeButton.getVisibility());
		closeButton.performClick();
		assertNull(ad.getParent());
	}

	@Test
	public void failingAnswerCallsOnAdFailedAndShowsNothing() throws Exception {
		server.answer = new MockResponse().setResponseCode(500);
		new AdView(activity, container, 2, 0, listener);
		MockAdServer.waitFor(() -> !listener.calls.isEmpty());
		// Exactly one entry: the 500 answer must give failed and no other callback.
		assertEquals(List.of("failed"), listener.calls);
		assertEquals(0, content.getChildCount());
	}
}
