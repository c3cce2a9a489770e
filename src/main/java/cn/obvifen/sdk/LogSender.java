package cn.obvifen.sdk;

import android.content.Context;

import cn.obvifen.sdk.device.RequestParamBuilder;
import cn.obvifen.sdk.login.net.HttpApi;

import java.util.Map;

/**
 * Sends one request and its reply to the server's log; callers run it off the UI thread.
 */
public class LogSender {

	/**
	 * Blocks on the request; with no params built it sends nothing, and the reply is dropped.
	 */
	public static void send(Context context, String msg, String retmsg, String type) {
		Map params = RequestParamBuilder.getInstance().buildSendLogParams(context, msg, retmsg, type);
		if (params != null) {
			HttpApi.post(params);
		}
	}
}
