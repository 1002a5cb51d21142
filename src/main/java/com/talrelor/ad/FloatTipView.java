/*
 * Draws the draggable 45 dp floating ad button and handles its touches. The constructor stores
 * screen and button sizes in static fields that FloatAdManager reads when it first builds window
 * params. Touches either drag the window, snap it to the nearer side on release, or count as a
 * tap. A tap opens the ad in AdActivity, sends a click track, notifies the listener and dismisses
 * the button.
 */
package com.talrelor.ad;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.talrelor.ad.e.AssetLoader;
import com.talrelor.ad.listener.FloatAdListener;

import java.lang.reflect.Field;

public final class FloatTipView extends LinearLayout {
	// 定义浮动窗口布局
	private WindowManager.LayoutParams windowParams;
	// 创建浮动窗口设置布局参数的对象
	private WindowManager windowManager;

	// 浮动按钮的宽度值
	public static int buttonWidth;
	// 浮动按钮的高度值
	public static int buttonHeight;
	// 屏幕的宽度
	public static int screenWidth;
	// 屏幕的高度
	public static int screenHeight;

	/**
	 * 记录当前手指位置在屏幕上的横坐标值
	 */
	private float lastRawX;

	/**
	 * 记录当前手指位置在屏幕上的纵坐标
	 */
	private float lastRawY;

	/**
	 * 记录手指按下时在屏幕上的横坐标的值
	 */
	private float downRawX;

	/**
	 * 记录手指按下时在屏幕上纵坐标的值
	 */
	private float downRawY;

	/**
	 * 记录手指按下时在小悬浮窗的View上的横坐标的值
	 */
	private float touchOffsetX;

	/**
	 * 记录手指按下时在小悬浮窗的View上的纵坐标的值
	 */
	private float touchOffsetY;

	/**
	 * 悬浮窗的状态栏高度
	 */
	private static int statusBarHeight;

	/**
	 * Start empty until FloatAdManager sets them, and are sent as extras when the button is
	 * tapped.
	 */
	private String url = "";
	private String advertId = "";

	private FloatAdListener listener;
	
	public FloatTipView(Context context,FloatAdListener listener) {
		super(context);
		this.listener = listener;
		windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// 获取屏幕宽高
		screenWidth = windowManager.getDefaultDisplay().getWidth();
		screenHeight = windowManager.getDefaultDisplay().getHeight();

		LinearLayout smallWindow = new LinearLayout(context);
		smallWindow.setOrientation(LinearLayout.VERTICAL);
		smallWindow.setBackgroundDrawable(AssetLoader.loadDrawable(context, "oto_capture.png"));

		// 获得悬浮窗的窗口大小
		buttonWidth = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 45, context.getResources().getDisplayMetrics());
		buttonHeight = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 45, context.getResources().getDisplayMetrics());

		// 将小悬浮窗的布局添加到当前的布局中
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		param.gravity = Gravity.CENTER;
		addView(smallWindow, param);
	}
	/**
	 * Reads the status-bar height by reflection once and caches it in a static; if the lookup
	 * fails it stays 0, so it is retried on the next touch and y values are not shifted.
	 */
	private int getStatusBarHeight() {
		if (statusBarHeight == 0) {
			try {
				Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
				Object dimen = dimenClass.newInstance();
				Field field = dimenClass.getField("status_bar_height");
				int resourceId = (Integer) field.get(dimen);
				statusBarHeight = getResources().getDimensionPixelSize(resourceId);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return statusBarHeight;
	}

	private void updatePosition(WindowManager.LayoutParams layoutParams) {
		windowManager.updateViewLayout(this, layoutParams);
	}

	public final void setWindowParams(WindowManager.LayoutParams params) {
		this.windowParams = params;
	}

	public final void setAdvertId(String advertId) {
		this.advertId = advertId;
	}

	public final void setUrl(String url) {
		this.url = url;
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 手指按下时记录必要数据,纵坐标的值都需要减去状态栏高度
			touchOffsetX = event.getX();
			touchOffsetY = event.getY();
			downRawX = event.getRawX();
			downRawY = event.getRawY() - getStatusBarHeight();
			lastRawX = event.getRawX();
			lastRawY = event.getRawY() - getStatusBarHeight();
			break;
		case MotionEvent.ACTION_MOVE:
			lastRawX = event.getRawX();
			lastRawY = event.getRawY() - getStatusBarHeight();
			// The window's top-left is the finger position minus where the finger grabbed the
			// view, so the button follows without jumping; a finger at 300 with offset 20 puts x
			// at 280.
			windowParams.x = (int) (lastRawX - touchOffsetX);
			windowParams.y = (int) (lastRawY - touchOffsetY);
			windowManager.updateViewLayout(this, windowParams);
			break;
		case MotionEvent.ACTION_UP:
			// A tap is a release within 5 px of the press on both axes, compared with the last
			// recorded position; down at 100 and last move at 104 counts as a tap.
			if (Math.abs(downRawX - lastRawX) <= 5
					&& Math.abs(downRawY - lastRawY) <= 5) {
				// 打开广告
				Intent intent = new Intent();
				intent.setClass(getContext(), AdActivity.class);
				// NEW_TASK is required because the view may hold the application context, which
				// cannot start an activity without it.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("url", url);
				intent.putExtra("advertId", advertId);
				intent.putExtra("iswebview", true);
				getContext().startActivity(intent);

				// 统计点击次数
				new AdTrackSender(0, advertId, "0",
						null, getContext());
				
				// 点击回调监听
				if (listener != null) {
					listener.onAdClick();
				}
				
				FloatAdManager.dismiss(getContext(),listener);
			} else {
				// 设置吸附
				if (windowParams != null) {
					// After a drag the button snaps to the half holding the finger; on a 1080 px
					// screen with a 135 px button, release at 700 gives x 945 and at 400 gives x
					// 0.
					if (lastRawX > screenWidth / 2) {
						// 吸附到右边
						windowParams.x = screenWidth - buttonWidth;
						updatePosition(windowParams);
					} else {
						// 吸附到左边
						windowParams.x = 0;
						updatePosition(windowParams);
					}
				}
			}
			break;
		default:
			break;
		}

		// Consuming every touch lets the whole down, move and up sequence reach this view.
		return true;
	}
}
