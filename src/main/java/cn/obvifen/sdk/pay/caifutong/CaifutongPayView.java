/*
 * Tenpay panel: confirm posts the caifutong_charge action, with "caifutongpay" naming the channel
 * in statistics.
 */
package cn.obvifen.sdk.pay.caifutong;

import cn.obvifen.sdk.pay.PayActivity;
import cn.obvifen.sdk.pay.view.OnlineChargeView;

public class CaifutongPayView extends OnlineChargeView {

	public CaifutongPayView(PayActivity activity, int channelType) {
		super(activity, channelType, "caifutong_charge", "caifutongpay");
	}
}
