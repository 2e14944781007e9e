/*
 * Opens a URL with a view intent if the package checked here is installed, and otherwise shows a
 * short toast.
 */
package com.solravo.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import blankj.utilcode.util.ToastUtils;

public class KuaiShouUtils {

	/**
	 * 调用快手官方url传统跳转
	 * 
	 * @param context
	 * @param url
	 *            快手url
	 */
	public static void navigation2(Context context, String url) {

		// 如果未安装快手app，就提示用户
		if (AppUtil.isAppInstalled(context, "com.smile.gifmaker")) {
			try {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				// setFlags replaces all flags, and any launch failure is caught and printed.
				intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				context.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			ToastUtils.showShort("您未安装快手");
		}

	}

}
