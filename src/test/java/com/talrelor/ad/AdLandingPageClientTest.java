package com.talrelor.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.talrelor.ad.f.AdContentView;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDownloadManager;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdLandingPageClientTest {
	@Rule
	public final MockAdServer server = new MockAdServer();
	/**
	 * A plain host activity taken through setup so views can be created and started intents
	 * recorded.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final MockAdServer.Calls listener = new MockAdServer.Calls();

	// 在广告内容的页面里打开链接, 返回启动的 Intent
	private Intent open(WebView webView, String url) {
		// Calls the client as the WebView would for a clicked link, then returns the next started
		// activity, or null if none started.
		shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
		return shadowOf(activity.getApplication()).getNextStartedActivity();
	}

	private WebView adPage() {
		AdContentView adView = new AdContentView(activity, listener);
		adView.setAdvertId("ad1");
		// The WebView is child 0 because AdContentView adds it before the close button.
		return (WebView) adView.getChildAt(0);
	}

	@Test
	public void dialCommandDialsCallsOnAdClickAndLogsClick() throws Exception {
		// "callWithPhone" with "/10086" gives ACTION_DIAL on tel:10086, one click event, and a
		// track log with log_type 0 for ad1.
		Intent dial = open(adPage(), "o2o://callWithPhone::/10086");
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:10086", dial.getDataString());
		assertEquals(List.of("click"), listener.calls);
		JSONObject log = server.take("/request_advert_track_log");
		assertEquals(0, log.getInt("log_type"));
		assertEquals("ad1", log.getString("advert_id"));
	}

	// 目标 SDK 22 的应用按旧的存储方式下载到任意公共目录, Robolectric 只认标准目录
	@Implements(DownloadManager.Request.class)
	public static class LegacyStorageRequest extends ShadowDownloadManager.ShadowRequest {
		@RealObject
		private DownloadManager.Request request;

		@Implementation
		@Override
		protected DownloadManager.Request setDestinationInExternalPublicDir(String dirType, String subPath) {
			// The destination becomes the public directory for dirType plus subPath.
			setDestinationFromBase(Environment.getExternalStoragePublicDirectory(dirType), subPath);
			return request;
		}
	}

	@Test
	@Config(shadows = LegacyStorageRequest.class)
	public void commandsStartTheirIntentsWithDecodedParameters() {
		WebView webView = adPage();
		// "smsWithPhone:text" takes two parameters, number then body, which gives smsto:10086 with
		// "hello%20ad" decoded to "hello ad".
		Intent sms = open(webView, "o2o://smsWithPhone:text::/10086:/hello%20ad");
		assertEquals("smsto:10086", sms.getDataString());
		assertEquals("hello ad", sms.getStringExtra("sms_body"));
		Intent browser = open(webView, "o2o://openOutsideWithAddress::/http%3A%2F%2Fa.example%2Fout");
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://a.example/out", browser.getDataString());
		// The inside address starts AdActivity and passes the ad's id along as "advertId".
		Intent inside = open(webView, "o2o://openInsideWithAddress::/http%3A%2F%2Fa.example%2Fin");
		assertEquals(AdActivity.class.getName(), inside.getComponent().getClassName());
		assertEquals("http://a.example/in", inside.getStringExtra("url"));
		assertEquals("ad1", inside.getStringExtra("advertId"));
		open(webView, "o2o://downloadWithAddress::/http%3A%2F%2Fa.example%2Fapp.apk");
		DownloadManager downloads = activity.getSystemService(DownloadManager.class);
		Cursor download = downloads.query(new DownloadManager.Query());
		assertTrue(download.moveToFirst());
		// The queued download's title is the last path segment, "app.apk".
		assertEquals("app.apk", download.getString(download.getColumnIndex(DownloadManager.COLUMN_TITLE)));
		// A URL without the o2o scheme loads in the same WebView.
		open(webView, "http://a.example/next");
		assertEquals("http://a.example/next", shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void landingPageLoadsUrlHidesToolbarAndCloses() {
		// There is no advertId extra, so the page's getAdvertId is null.
		Intent intent = new Intent(activity, AdActivity.class).putExtra("url", "http://a.example/land");
		AdActivity page = Robolectric.buildActivity(AdActivity.class, intent).setup().get();
		// The content frame's first child is the vertical layout, whose child 0 is the toolbar and
		// child 1 the WebView.
		ViewGroup layout = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
		WebView webView = (WebView) layout.getChildAt(1);
		assertEquals("http://a.example/land", shadowOf(webView).getLastLoadedUrl());
		// 落地页没有监听, 命令照样执行
		shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
				"o2o://openOutsideWithAddress::/http%3A%2F%2Fa.example%2Fout");
		// The command still starts its activity although getAdListener returns null.
		assertNotNull(shadowOf(page).getNextStartedActivity());
		// 命令由 SDK 处理, WebView 不再自己加载这个链接
		assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "o2o://hideToolsBar:"));
		ViewGroup toolbar = (ViewGroup) layout.getChildAt(0);
		// After the hideToolsBar command the toolbar is GONE.
		assertEquals(View.GONE, toolbar.getVisibility());
		// The button inside the hidden toolbar still works, and its click finishes the activity.
		toolbar.getChildAt(0).performClick();
		assertTrue(page.isFinishing());
	}
}
