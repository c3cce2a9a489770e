// Stand-in for the YSDK sign-in and billing service (not the real SDK): builds and tests here only.
// login() signs in at once, recharge() answers unpaid unless a test called setPaid(true).
package com.tencent.ysdk.api;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.util.UUID;

public class YSDKApi {
	private static final String TAG = "YSDKApi";
	public static UserListener userListener;
	public static BuglyListener buglyListener;
	private static UserLoginRet record;
	private static boolean paid;

	public static void setPaid(boolean pay) {
		paid = pay;
	}

	public static void onCreate(Activity activity) {
		Log.i(TAG, "onCreate");
	}

	public static void handleIntent(Intent intent) {
		Log.i(TAG, "handleIntent " + intent);
	}

	public static void setUserListener(UserListener listener) {
		userListener = listener;
	}

	public static void setBuglyListener(BuglyListener listener) {
		buglyListener = listener;
	}

	/**
	 * Calls the listener before returning, on the caller's thread, with a new random open id and
	 * tokens each time. In YSDK, login hands over to the QQ or WeChat client and the result comes
	 * to the listener later.
	 */
	public static void login(ePlatform platform) {
		UserLoginRet ret = new UserLoginRet();
		ret.flag = 0;
		ret.ret = 0;
		ret.platform = platform == ePlatform.QQ ? 1 : 2;
		ret.open_id = UUID.randomUUID().toString().replace("-", "").toUpperCase();
		ret.pf = platform == ePlatform.QQ ? "qq_pf" : "wx_pf";
		ret.pf_key = UUID.randomUUID().toString();
		ret.accessToken = UUID.randomUUID().toString();
		ret.payToken = UUID.randomUUID().toString();
		record = ret;
		userListener.OnLoginNotify(ret);
	}

	public static void logout() {
		record = null;
	}

	/**
	 * Copies the login record into ret and returns 1; with none, ret keeps its failed values.
	 */
	public static int getLoginRecord(UserLoginRet ret) {
		if (record == null) {
			return 0;
		}
		ret.flag = record.flag;
		ret.ret = record.ret;
		ret.platform = record.platform;
		ret.open_id = record.open_id;
		ret.pf = record.pf;
		ret.pf_key = record.pf_key;
		ret.accessToken = record.accessToken;
		ret.payToken = record.payToken;
		return 1;
	}

	public static void recharge(String zoneId, String saveValue, boolean isCanChange, byte[] resData,
			String ext, PayListener listener) {
		Log.i(TAG, "recharge " + zoneId + " " + saveValue + " icon " + resData.length + " bytes");
		PayRet ret = new PayRet();
		ret.ret = 0;
		ret.payState = paid ? 0 : 1;
		listener.OnPayNotify(ret);
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i(TAG, "onActivityResult " + requestCode);
	}

	public static void onResume(Activity activity) {
		Log.i(TAG, "onResume");
	}

	public static void onPause(Activity activity) {
		Log.i(TAG, "onPause");
	}

	public static void onStop(Activity activity) {
		Log.i(TAG, "onStop");
	}

	public static void onRestart(Activity activity) {
		Log.i(TAG, "onRestart");
	}

	public static void onDestroy(Activity activity) {
		Log.i(TAG, "onDestroy");
	}
}
