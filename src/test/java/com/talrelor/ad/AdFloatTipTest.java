/*
 * Robolectric tests for the floating ad, using MockAdServer and the shadow WindowManager. Each
 * test builds an AdFloatTip, waits for listener events, then checks the window list, the track
 * logs sent to the server and any activity started. The cases cover four outcomes. A tap opens the
 * landing page and dismisses the ad. A drag moves the button and it snaps to a side on release. A
 * refused window reports failure without blocking the next ad. A failing answer reports failure
 * and adds no window.
 */
package com.talrelor.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;

@RunWith(RobolectricTestRunner.class)
public class AdFloatTipTest {
	/**
	 * Test server rule: each test sets answer before a request and takes recorded JSON bodies by
	 * path.
	 */
	@Rule
	public final MockAdServer server = new MockAdServer();
	private final Application context = RuntimeEnvironment.getApplication();
	/**
	 * Shadow of the same window service the SDK adds to, so getViews lists the floating button.
	 */
	private final ShadowWindowManagerImpl windows = Shadow.extract(context.getSystemService(Context.WINDOW_SERVICE));
	/**
	 * Records listener events as strings, in call order.
	 */
	private final MockAdServer.Calls listener = new MockAdServer.Calls();

	// 每个测试有新的 Application, FloatAdManager 缓存的 WindowManager 不能沿用
	@Before
	public void forgetWindowManager() throws Exception {
		// Clears the static cache through reflection, since a manager cached by an earlier test
		// belongs to that test's Application.
		Field windowManager = FloatAdManager.class.getDeclaredField("windowManager");
		windowManager.setAccessible(true);
		windowManager.set(null, null);
	}

	private View showFloatAd() throws Exception {
		// Per the helper's use in AdRequestSenderTest, the arguments are id, URL, close flag 0 and
		// a display time of 30 seconds.
		server.answer = MockAdServer.ad("f1", "http://a.example/float", 0, 30);
		new AdFloatTip(context, listener);
		// The request completes asynchronously, so the helper waits for "success" before asserting
		// exactly one window.
		MockAdServer.waitFor(() -> listener.calls.contains("success"));
		assertEquals(1, windows.getViews().size());
		return windows.getViews().get(0);
	}

	private static void touch(View view, int action, float x, float y) {
		// Builds a bare MotionEvent at (x, y) with zero times and no meta state, and sends it
		// straight to the view.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	@Test
	public void floatAdShowsButtonAndTapOpensLandingPage() throws Exception {
		View button = showFloatAd();
		// Showing the ad posts one track log with log_type 1, pixel_type "0" and advert id f1.
		JSONObject track = server.take("/request_advert_track_log");
		assertEquals(1, track.getInt("log_type"));
		assertEquals("0", track.getString("pixel_type"));
		assertEquals("f1", track.getString("advert_id"));
		// A press at (20, 20) released at (22, 22) moves only 2 px and is treated as a tap.
		touch(button, MotionEvent.ACTION_DOWN, 20, 20);
		touch(button, MotionEvent.ACTION_UP, 22, 22);
		Intent landing = shadowOf(context).getNextStartedActivity();
		assertEquals(AdActivity.class.getName(), landing.getComponent().getClassName());
		assertEquals("http://a.example/float", landing.getStringExtra("url"));
		// The tap posts a second log with log_type 0, the same type the dial command in
		// AdLandingPageClientTest logs for a click.
		assertEquals(0, server.take("/request_advert_track_log").getInt("log_type"));
		// The order is fixed: success, then click, then dismiss, after which the window is gone.
		assertEquals(List.of("success", "click", "dismiss"), listener.calls);
		assertTrue(windows.getViews().isEmpty());
	}

	@Test
	public void dragMovesButtonReleaseSnapsToNearerSideAndHostDismisses() throws Exception {
		View button = showFloatAd();
		touch(button, MotionEvent.ACTION_DOWN, 20, 20);
		touch(button, MotionEvent.ACTION_MOVE, 200, 300);
		WindowManager.LayoutParams params = (WindowManager.LayoutParams) button.getLayoutParams();
		// The move from (20, 20) to (200, 300) shifts x by 200 − 20 = 180.
		assertEquals(180, params.x);
		touch(button, MotionEvent.ACTION_UP, 200, 300);
		// Released at x 180, the button ends on the right edge, x = screenWidth − buttonWidth.
		assertEquals(FloatTipView.screenWidth - FloatTipView.buttonWidth, params.x);
		touch(button, MotionEvent.ACTION_DOWN, 20, 20);
		touch(button, MotionEvent.ACTION_MOVE, 100, 300);
		touch(button, MotionEvent.ACTION_UP, 100, 300);
		// A drag released at x 100 ends on the left edge, x 0.
		assertEquals(0, params.x);
		FloatAdManager.dismiss(context, listener);
		// No click appears because neither drag counted as a tap, and the host's dismiss reports
		// dismiss and removes the window.
		assertEquals(List.of("success", "dismiss"), listener.calls);
		assertTrue(windows.getViews().isEmpty());
	}

	@Test
	public void refusedWindowCallsOnAdFailedAndNextFloatAdShows() throws Exception {
		// The real manager is kept so the proxy can forward every other call to it.
		WindowManager real = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		boolean[] refused = {false};
		Field windowManager = FloatAdManager.class.getDeclaredField("windowManager");
		windowManager.setAccessible(true);
		// 第一次加窗口失败, 例如没有悬浮窗权限
		windowManager.set(null, Proxy.newProxyInstance(WindowManager.class.getClassLoader(),
				new Class<?>[] { WindowManager.class }, (proxy, method, args) -> {
					// Only the first addView throws; later calls, including the second ad's
					// addView, reach the real manager.
					if (method.getName().equals("addView") && !refused[0]) {
						refused[0] = true;
						throw new WindowManager.BadTokenException("overlay not permitted");
					}
					return method.invoke(real, args);
				}));
		server.answer = MockAdServer.ad("f0", "http://a.example/float", 0, 30);
		new AdFloatTip(context, listener);
		MockAdServer.waitFor(() -> !listener.calls.isEmpty());
		// The refused window comes out as one "failed" event rather than an exception in the test.
		assertEquals(List.of("failed"), listener.calls);
		listener.calls.clear();
		// The next floating ad must still show in exactly one window; dismissing with a null
		// listener removes it.
		showFloatAd();
		FloatAdManager.dismiss(context, null);
	}

	@Test
	public void failingAnswerCallsOnAdFailed() throws Exception {
		// The HTTP reply succeeds, but its JSON carries code 404, which still counts as a failed
		// request, so no window is added.
		server.answer = new MockResponse().setBody("{\"code\":404}");
		new AdFloatTip(context, listener);
		MockAdServer.waitFor(() -> !listener.calls.isEmpty());
		assertEquals(List.of("failed"), listener.calls);
		assertTrue(windows.getViews().isEmpty());
	}
}
