/*
 * Sends a JSON POST over HttpURLConnection and returns the status class with the whole body as
 * UTF-8 text. Any 2xx code is SUCCESS and every other code is FAILURE, while connection errors
 * propagate as IOException.
 */
package com.talrelor.ad.e;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class HttpClient {
	/**
	 * POST 请求, 返回状态和响应内容; 代理取 JVM 的 http.proxyHost/http.proxyPort
	 */
	public static HttpResponse post(String url, byte[] body) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			// Connecting and reading may each wait at most 15 seconds.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();
			// getResponseCode sends the written body and blocks until the reply's status line
			// arrives.
			final int code = conn.getResponseCode();
			// For codes from 400 up the body is on the error stream, and getInputStream would
			// throw. A 500 reply therefore still returns FAILURE with its body text.
			InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
			ByteArrayOutputStream result = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// getErrorStream can return null when there is no body, which leaves the result empty.
			for (int n; in != null && (n = in.read(buffer)) > 0;) {
				result.write(buffer, 0, n);
			}
			// code / 100 == 2 holds only for 200 to 299, so 304 or 404 both give FAILURE.
			return new HttpResponse(code / 100 == 2 ? HttpResponse.Status.SUCCESS
					: HttpResponse.Status.FAILURE, result.toString("UTF-8"));
		} finally {
			// Runs on every path, including when an exception is thrown.
			conn.disconnect();
		}
	}
}
