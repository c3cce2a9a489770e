/*
 * Numeric type codes for the pay channels, used by the pay views, plus the list of channel types
 * switched on in PayConfig.
 */
package cn.obvifen.sdk.pay.entity;

import java.util.ArrayList;
import java.util.List;

import cn.obvifen.sdk.device.PayConfig;

public class PayChannelIds {

	public static final int WEIXIN = 1;
	public static final int ALIPAY = 2;
	public static final int CAIFUTONG = 3;
	public static final int UNIONPAY = 4;
	public static final int SZF = 5;
	
	/**
	 * Checks only the Alipay, Caifutong and UnionPay flags, in that order, so WEIXIN and SZF are
	 * never in the result; when all three flags are zero the list is empty.
	 */
	public static List getEnabledChannels() {
		List channelIds = new ArrayList();
		if (PayConfig.alipayEnabled != 0) {
				channelIds.add(ALIPAY);
		}
		if (PayConfig.caifutongEnabled != 0) {
				channelIds.add(CAIFUTONG);
		}
		if (PayConfig.unionpayEnabled != 0) {
				channelIds.add(UNIONPAY);
		}
		return channelIds;
	}

}
