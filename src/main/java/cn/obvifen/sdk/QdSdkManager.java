package cn.obvifen.sdk;

import android.app.Activity;

import cn.obvifen.sdk.common.utils.Logger;
import cn.obvifen.sdk.device.RequestParamBuilder;
import cn.obvifen.sdk.login.net.HttpApi;

import java.util.Map;

import org.json.JSONObject;

public class QdSdkManager {

	private static QdSdkManager instance;
	/**
	 * The pay flag the server gave for the logged-in user; sent as no_user_pay with each charge.
	 */
	public static int pay_flag = 0;
	/**
	 * "1" sends each request and reply to the server's log as well.
	 */
	public static String open_log = "0";

	/**
	 * Created lazily on first call, with no locking around the check.
	 */
	public static QdSdkManager getInstance() {
		if (instance == null) {
			instance = new QdSdkManager();
		}
		return instance;
	}

	/**
	 * Asks the server for the user's status off the UI thread and hands its pay flag to the
	 * callback on the UI thread; no reply, or one that can't be read, calls nothing.
	 */
	public void judge(final Activity activity, final String openId, final JudgeCallback callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map params = RequestParamBuilder.getInstance().buildStatusParams(activity, openId);
				// Without params there is no request and the callback is never called.
				if (params == null) {
					return;
				}
				String s = HttpApi.post(params);
				// A null reply is logged as the text "null".
				Logger.log("judge ret", s + "");
				try {
					// A null or unreadable reply, or one without message.pay_flag, throws here and
					// ends in the catch, so the callback does not run.
					JSONObject object = new JSONObject(s);
					final int code = object.getInt("code");
					final JudgeResult result = new JudgeResult(object.getJSONObject("message").getInt("pay_flag"));
					// Any code, not just success, reaches the callback along with the flag.
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							callback.onJudge(code, result);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
}
