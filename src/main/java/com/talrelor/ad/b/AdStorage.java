package com.talrelor.ad.b;

import android.os.Environment;

import java.io.File;

/**
 * SDK 的存储路径
 */
public final class AdStorage {
	// 拍照保存的文件
	public static String capturePath;
	// 下载目录, DownloadManager 写入的 OTOSDK 文件夹
	public static String downloadPath = getRootPath() + File.separator + "OTOSDK";

	public static String getRootPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}
}
