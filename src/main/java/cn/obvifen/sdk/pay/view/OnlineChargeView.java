package cn.obvifen.sdk.pay.view;

import android.view.View;

import cn.obvifen.sdk.device.RequestParamBuilder;
import cn.obvifen.sdk.pay.PayActivity;

/**
 * The panel of a channel that the server charges in one step (Alipay, Tenpay, UnionPay): confirm
 * posts buildPayParams with the channel's action.
 */
public class OnlineChargeView extends PayDetailView implements View.OnClickListener {

	/**
	 * action goes to buildPayParams; remark only names the channel in statistics and the log.
	 */
	private final String action;
	private final String remark;

	protected OnlineChargeView(PayActivity activity, int channelType, String action, String remark) {
		super(activity, channelType);
		this.action = action;
		this.remark = remark;
	}

	@Override
	public void init() {
		confirmButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Params are built at the click, so they use the login and pay_flag of that moment; null
		// ends as failure without a request.
		new ChargeTask(this, RequestParamBuilder.getInstance().buildPayParams(payment.getMoney(),
				payment.getProductName(), payment.getExtraInfo(), action, activity), remark).execute();
	}
}
