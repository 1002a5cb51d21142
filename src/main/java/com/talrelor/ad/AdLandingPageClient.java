package com.talrelor.ad;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.talrelor.ad.b.AdStorage;
import com.talrelor.ad.e.AdLogger;
import com.talrelor.ad.f.AdContentCallback;

import java.io.File;
import java.net.URLDecoder;
import java.util.UUID;

public final class AdLandingPageClient extends WebViewClient {
	private Activity activity;

	/**
	 * Marks a link as a command for this client rather than a page to load; it is matched with
	 * startsWith and stripped before splitting.
	 */
	private static String scheme = "o2o://";

	private AdContentCallback callback;

	public AdLandingPageClient(Activity activity, AdContentCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	/**
	 * Returns the URL-decoded part at index, or null when the split URL has too few parts; for
	 * "smsWithPhone:text::/123" index 1 gives "123" and index 2 gives null.
	 */
	private static String getUrlParam(int index, String... params) {
		return params.length > index ? URLDecoder.decode(params[index])
				: null;
	}

	/**
	 * A click is reported only when the callback has an ad listener, and the click log (type 0) is
	 * sent in the same branch, so with no listener nothing is logged either.
	 */
	private void trackClick() {
		if (callback.getAdListener() != null) {
			callback.getAdListener().onAdClick();
			// 统计点击次数
			new AdLogSender(0, callback.getAdvertId(), activity);
		}
	}

	/**
	 * Always returns true, so the WebView never navigates on its own: command links are handled
	 * here, http links are loaded into the same view explicitly, and all other links are dropped.
	 */
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		boolean result = true;
		AdLogger.log("Override URL loading in landing page:" + url);
		if (url.startsWith(scheme)) {
			String rawFuncName = url.substring(scheme.length());
			if (rawFuncName.length() > 0) {
				// Splitting on ":/" keeps the trailing colon in the function name, so
				// "smsWithPhone:text::/123:/hi" yields "smsWithPhone:text:", "123" and "hi".
				String[] params = rawFuncName.split(":/");
				String functionName = params[0];
				AdLogger.log("functionName--" + functionName);
				if ("callWithPhone:".equals(functionName)) {
					trackClick();
					String phone = getUrlParam(1, params);
					// 跳转拨号界面
					try {
						Uri uri = Uri.parse("tel:" + phone);
						Intent it = new Intent(Intent.ACTION_DIAL, uri);
						activity.startActivity(it);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if ("shoot".equals(functionName)) {
					trackClick();
					// A random UUID gives each capture its own file under the OTOSDK folder, and
					// the path is kept in the static AdStorage.capturePath so it outlives this
					// call.
					String tempUid = UUID.randomUUID().toString();
					String fileName = AdStorage.getRootPath()
							+ File.separator + "OTOSDK"
							+ File.separator + tempUid + ".jpg";
					AdStorage.capturePath = fileName;
					File file = new File(fileName);
					// The parent folder must exist and any old file is removed before the camera
					// is told to write to this path through EXTRA_OUTPUT.
					if(!file.getParentFile().exists()) file.getParentFile().mkdirs();
					if(file.exists()) file.delete();
					Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					Uri uri = Uri.fromFile(file);
					it.putExtra(MediaStore.EXTRA_OUTPUT, uri);
					activity.startActivityForResult(it, 101);
				} else if ("smsWithPhone:text:".equals(functionName)) {
					trackClick();
					String phone = getUrlParam(1, params);
					String msg = getUrlParam(2, params);
					// 发送短信
					try {
						Intent it = new Intent(
								Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
						it.putExtra("sms_body", msg);
						activity.startActivity(it);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if ("downloadWithAddress:".equals(functionName)) {
					trackClick();
					String downloadUrl = getUrlParam(1, params);
					String downloadTitle = getUrlParam(2, params);
					try {
						// Below Gingerbread the link is handed to any viewer through ACTION_VIEW;
						// from Gingerbread on the system DownloadManager is used.
						boolean isEnableDownloadManager = Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
						if (!isEnableDownloadManager) {
							Uri uri = Uri.parse(downloadUrl);
							Intent it = new Intent(Intent.ACTION_VIEW, uri);
							activity.startActivity(it);
						} else {
							DownloadManager downloadManager = (DownloadManager) activity
									.getSystemService(Context.DOWNLOAD_SERVICE);
							DownloadManager.Request downloadRequest = new DownloadManager.Request(
									Uri.parse(downloadUrl));
							downloadRequest
									.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
											| DownloadManager.Request.NETWORK_MOBILE);
							downloadRequest.setShowRunningNotification(true);
							downloadRequest.setVisibleInDownloadsUi(false);
							final String realName = downloadUrl
									.substring(downloadUrl.lastIndexOf("/") + 1);
							if (TextUtils.isEmpty(downloadTitle)) {
								downloadRequest.setTitle(realName);
							} else {
								downloadRequest.setTitle(downloadTitle);
							}

							File savedFile = new File(AdStorage.downloadPath
									+ File.separator + realName);
							Toast.makeText(
									activity,
									"开始下载,保存目录:" + savedFile.getAbsolutePath(),
									Toast.LENGTH_SHORT).show();
							savedFile.getParentFile().mkdirs();
							// The request saves realName into the /OTOSDK/ folder of external
							// public storage, over Wi-Fi or mobile networks, and hides it from the
							// Downloads UI.
							downloadRequest.setDestinationInExternalPublicDir("/OTOSDK/", realName);
							downloadManager.enqueue(downloadRequest);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if ("openOutsideWithAddress:".equals(functionName)) {
					trackClick();
					// 跳转浏览器
					String responseUrl = getUrlParam(1, params);
					try {
						Uri uri = Uri.parse(responseUrl);
						Intent it = new Intent(Intent.ACTION_VIEW, uri);
						activity.startActivity(it);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if ("openInsideWithAddress:".equals(functionName)) {
					trackClick();
					// 跳浏览器页面
					String pageUrl = getUrlParam(1, params);
					getUrlParam(2, params);
					try {
						// The page opens in AdActivity with the advert id and page URL passed as
						// the "advertId" and "url" extras.
						Intent intent = new Intent();
						intent.setClass(activity, AdActivity.class);
						intent.putExtra("advertId",
								callback.getAdvertId());
						intent.putExtra("url", pageUrl);
						activity.startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if ("mapWithAddress:".equals(functionName)) {
					trackClick();
					// 跳地图页面
					String mapUrl = getUrlParam(1, params);
					try {
						Intent intent = new Intent();
						intent.setClass(activity, AdActivity.class);
						intent.putExtra("advertId",
								callback.getAdvertId());
						intent.putExtra("url", mapUrl);
						activity.startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if ("openShakeWithStatus:".equals(functionName)) {
					getUrlParam(1, params);
				} else if ("hideToolsBar:".equals(functionName)) {
					// Hiding the toolbar does not count as a click, so no click is tracked here.
					if (callback != null) {
						callback.hideToolbar();
					}
				}
			}

			// Stopping the load keeps the WebView from trying to navigate to the custom-scheme URL
			// after the command has run.
			view.stopLoading();
			result = true;
		} else {
			if (!url.startsWith("gmsg")) {
				if (url.startsWith("http")) {
					view.loadUrl(url);
				}
			}
		}
		return result;
	}
}
