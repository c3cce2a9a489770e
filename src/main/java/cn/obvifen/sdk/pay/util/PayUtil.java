/*
 * Small pay helpers: the pay screen's starting channel, which is WeChat whatever the context, and
 * a short toast.
 */
package cn.obvifen.sdk.pay.util;

import android.content.Context;
import android.widget.Toast;

import cn.obvifen.sdk.pay.entity.PayChannelIds;

public class PayUtil {

	/**
	 * The channel the pay screen opens on.
	 */
	public static int getDefaultChannelType(Context context) {
		return PayChannelIds.WEIXIN;
	}

	public static void showToast(Context context, String s) {
		Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
	}
}
