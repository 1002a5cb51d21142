/*
 * Collects device and app properties into its own JSONObject, one setter per key;
 * AdParams.setDevice nests that object under "device". Calling a setter again overwrites its key.
 * The letter-named setters are overloaded by argument type, so a(String) writes package_name,
 * a(int) writes screen_width and a(float) writes xdpi.
 */
package com.talrelor.ad.a;

import org.json.JSONObject;

/**
 * 设备信息, 作为请求参数中的 device 对象
 */
public final class AdDeviceBean {
	/**
	 * Package-private so AdParams.setDevice can embed this object directly.
	 */
	final JSONObject json = new JSONObject();

	/**
	 * Goes through AdParams.put, which prints a JSONException instead of throwing it.
	 */
	private void put(String key, Object value) {
		AdParams.put(json, key, value);
	}

	public final void setOs(String os) {
		put("os", os);
	}

	public final void setSdkVersion(String sdkVersion) {
		put("sdk_version", sdkVersion);
	}

	public final void setBrand(String brand) {
		put("brand", brand);
	}

	public final void setOsVersion(String osVersion) {
		put("os_version", osVersion);
	}

	public final void setModel(String model) {
		put("model", model);
	}

	// 应用包名
	public final void a(String packageName) {
		put("package_name", packageName);
	}

	// 应用版本
	public final void b(String appVersion) {
		put("app_version", appVersion);
	}

	// 网络类型
	public final void c(String network) {
		put("network", network);
	}

	// 屏幕宽度(px)
	public final void a(int screenWidth) {
		put("screen_width", screenWidth);
	}

	// 屏幕高度(px)
	public final void b(int screenHeight) {
		put("screen_height", screenHeight);
	}

	/**
	 * Overload resolution picks this only for a float argument; an int goes to a(int) and becomes
	 * screen_width.
	 */
	public final void a(float xdpi) {
		put("xdpi", xdpi);
	}

	/**
	 * Likewise b with a float writes ydpi, while b(int) writes screen_height and b(String) writes
	 * app_version.
	 */
	public final void b(float ydpi) {
		put("ydpi", ydpi);
	}

	// 运营商名称
	public final void h(String carrier) {
		put("carrier", carrier);
	}

	public final void i(String language) {
		put("language", language);
	}

	public final void j(String country) {
		put("country", country);
	}

	// 运营商代码 (MCC+MNC)
	public final void k(String operator) {
		put("operator", operator);
	}

	public final void l(String manufacturer) {
		put("manufacturer", manufacturer);
	}

	public final void m(String timeZone) {
		put("time_zone", timeZone);
	}

	public final void n(String device) {
		put("device", device);
	}

	public final void p(String product) {
		put("product", product);
	}

	public final void q(String hardware) {
		put("hardware", hardware);
	}

	public final void r(String buildId) {
		put("build_id", buildId);
	}

	public final void s(String display) {
		put("display", display);
	}
}
