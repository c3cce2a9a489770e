/*
 * Alipay panel: confirm posts the alipay_charge action, with "alipay" naming the channel in
 * statistics.
 */
package cn.obvifen.sdk.pay.alipay;

import cn.obvifen.sdk.pay.PayActivity;
import cn.obvifen.sdk.pay.view.OnlineChargeView;

public class AlipayPayView extends OnlineChargeView {

	public AlipayPayView(PayActivity activity, int channelType) {
		super(activity, channelType, "alipay_charge", "alipay");
	}
}
