/*
 * UnionPay panel: confirm posts the unionpay_charge action, with "unionpay" naming the channel in
 * statistics.
 */
package cn.obvifen.sdk.pay.unionpay;

import cn.obvifen.sdk.pay.PayActivity;
import cn.obvifen.sdk.pay.view.OnlineChargeView;

public class UnionpayPayView extends OnlineChargeView {

	public UnionpayPayView(PayActivity activity, int channelType) {
		super(activity, channelType, "unionpay_charge", "unionpay");
	}
}
