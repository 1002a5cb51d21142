/*
 * Reads an image stored under /assets/ on the class path of the SDK classes and decodes it into a
 * BitmapDrawable for the caller's resources.
 */
package com.talrelor.ad.e;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

public final class AssetLoader {
	/**
	 * 从 SDK 自身 jar 中的 assets/ 读取图片 (jar 包没有应用的 assets)
	 */
	public static Drawable loadDrawable(Context context, String name) {
		// Names resolve under /assets/, so "x.png" reads "/assets/x.png".
		InputStream in = AssetLoader.class.getResourceAsStream("/assets/" + name);
		Drawable drawable = new BitmapDrawable(context.getResources(), in);
		try {
			// The BitmapDrawable constructor has already decoded the stream, so it is closed right
			// away.
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return drawable;
	}
}
