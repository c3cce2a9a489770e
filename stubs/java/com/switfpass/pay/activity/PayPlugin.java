// Stand-in for the SwiftPass pay plug-in (billing, not the real SDK): builds and tests here only.
// Its H5 pay screen is not drawn: the answer comes back at once to the activity's onActivityResult
// as "fail" (unpaid), or "success" once a test called setPaid(true).
package com.switfpass.pay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.switfpass.pay.bean.RequestMsg;

import java.lang.reflect.Method;

public class PayPlugin {
	public static final int REQUEST_CODE = 0x5f;
	/** The last order handed to the H5 pay. */
	public static RequestMsg lastRequest;
	private static boolean paid;

	public static void setPaid(boolean pay) {
		paid = pay;
	}

	public static void unifiedH5Pay(final Activity activity, RequestMsg msg) {
		Log.i("PayPlugin", "unifiedH5Pay token " + msg.tokenId + " order " + msg.outTradeNo + " money " + msg.money);
		lastRequest = msg;
		final Intent data = new Intent().putExtra("resultCode", paid ? "success" : "fail");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				try {
					Method method = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
					method.setAccessible(true);
					method.invoke(activity, REQUEST_CODE, Activity.RESULT_OK, data);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
	}
}
