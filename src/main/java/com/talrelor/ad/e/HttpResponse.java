package com.talrelor.ad.e;

/**
 * HTTP 请求结果: 2xx 为 SUCCESS, 其余为 FAILURE
 */
public final class HttpResponse {
	public enum Status {
		SUCCESS, FAILURE
	}

	public final Status status;
	public final String body;

	HttpResponse(Status status, String body) {
		this.status = status;
		this.body = body;
	}
}
