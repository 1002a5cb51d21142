/*
 * Holds one request's fields in a single JSONObject, which the setters and the put used by
 * subclasses write into; toString renders it as the body text.
 */
package com.talrelor.ad.a;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求参数, 以 JSON 组装, toString() 即请求体
 */
class AdParams {
	private final JSONObject json = new JSONObject();

	/**
	 * A JSONException, such as one caused by a NaN or infinite double, is printed and the key is
	 * left unset, so no setter throws.
	 */
	static void put(JSONObject json, String key, Object value) {
		try {
			json.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public final void setDeviceId(String deviceId) {
		put(json, "device_id", deviceId);
	}

	public final void setPlatform(String platform) {
		put(json, "platform", platform);
	}

	public final void setTimestamp(long timestamp) {
		put(json, "timestamp", timestamp);
	}

	public final void setDevice(AdDeviceBean device) {
		put(json, "device", device.json);
	}

	/**
	 * Single-key write for subclasses, with the same exception handling.
	 */
	final void put(String key, Object value) {
		put(json, key, value);
	}

	@Override
	public String toString() {
		return json.toString();
	}
}
