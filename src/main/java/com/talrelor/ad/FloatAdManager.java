/*
 * Shows and removes a single floating ad button as an overlay window. The window manager, layout
 * params and current FloatTipView are static, so at most one button exists per process. Params
 * built on the first show are reused, keeping the last dragged position. show throws while a
 * button is up; dismiss notifies the listener and clears the view so show can run again.
 */
package com.talrelor.ad;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;

import com.talrelor.ad.listener.FloatAdListener;

public final class FloatAdManager {
    
	private static WindowManager windowManager;
	private static WindowManager.LayoutParams layoutParams;
	private static FloatTipView floatView;

	private static WindowManager getWindowManager(Context context){
		if(windowManager == null){
			windowManager = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
		}
		return windowManager;
	}

	public static void dismiss(Context context,FloatAdListener listener){
		try {
			if(floatView != null){
				if(listener != null){
					listener.onAdDismiss();
				}
				getWindowManager(context).removeView(floatView);
				floatView = null;
			}
		} catch (Exception e) {
		}
	}

	public static void show(Context context, String url, String advertId,
			FloatAdListener listener) {
		WindowManager windowManager = getWindowManager(context);
		// 获取屏幕宽高
		int screenWidth = windowManager.getDefaultDisplay().getWidth();
		int screenHeight = windowManager.getDefaultDisplay().getHeight();

		if (floatView == null) {
			floatView = new FloatTipView(context,listener);

			if (layoutParams == null) {
				// 创建浮动窗口设置布局参数的对象
				layoutParams = new WindowManager.LayoutParams();

				// TYPE_PHONE lets the button float above other apps; the flags pass outside
				// touches through and keep key focus away. It starts with x at the screen width
				// and y at half the height, and the button size comes from statics set by the
				// FloatTipView constructor just above.
				layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
				layoutParams.format = PixelFormat.RGBA_8888;
				layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
						| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
				layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
				layoutParams.width = FloatTipView.buttonWidth;
				layoutParams.height = FloatTipView.buttonHeight;
				layoutParams.x = screenWidth;
				layoutParams.y = screenHeight / 2;
			}
			
			floatView.setWindowParams(layoutParams);
			floatView.setAdvertId(advertId);
			floatView.setUrl(url);
			try {
				windowManager.addView(floatView, layoutParams);
			} catch (RuntimeException e) {
				// 没有加上窗口, 下次还要能显示
				floatView = null;
				throw e;
			}
		} else {
			throw new IllegalStateException("float ad is showing");
		}
	}
}
