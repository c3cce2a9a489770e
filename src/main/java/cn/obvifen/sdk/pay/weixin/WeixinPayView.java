/*
 * WeChat channel form. Its confirm button opens a loading dialog and starts a WeixinChargeTask,
 * and onPayResult turns the final result string into a call to chargeResult.
 */
package cn.obvifen.sdk.pay.weixin;

import android.text.TextUtils;
import android.view.View;

import cn.obvifen.sdk.common.utils.Logger;
import cn.obvifen.sdk.common.utils.ResUtil;
import cn.obvifen.sdk.device.RequestParamBuilder;
import cn.obvifen.sdk.dialog.LoadingDialogs;
import cn.obvifen.sdk.login.net.HttpApi;
import cn.obvifen.sdk.pay.PayActivity;
import cn.obvifen.sdk.pay.view.PayDetailView;

public class WeixinPayView extends PayDetailView implements View.OnClickListener {

	String tag = "WeixinPayView";
	/**
	 * Time of the last accepted click, used by the 1500 ms guard.
	 */
	private long lastClickTime = 0;

	public WeixinPayView(PayActivity activity, int channelType) {
		super(activity, channelType);
	}

	public void onPayResult(String result) {
		Logger.log(tag, result);
		boolean isSuccess = false;
		// Only "success", in any letter case, counts as success; null or any other text is a
		// failure.
		if ((!TextUtils.isEmpty(result))
				&& (result.equalsIgnoreCase("success"))) {
			isSuccess = true;
		}
		chargeResult(isSuccess, "weixinpay");
	}

	@Override
	public void init() {
		initViews();
	}

	/**
	 * Not an override, since the base class's initViews is private and has already run; this one
	 * only attaches the click listener.
	 */
	public void initViews() {
		confirmButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		long time = System.currentTimeMillis();
		// Clicks within 1500 ms of the last accepted click are dropped without updating that time.
		// For example, with clicks at 0, 1000 and 1600 ms, the second is ignored and the third
		// runs.
		if ((time - lastClickTime) < 1500) {
			return;
		}
		lastClickTime = time;
		int id = v.getId();
		if (id == ResUtil.getId(activity, "obvifen_paydetail_confirm")) {
			dialog = LoadingDialogs.show(activity);
			(new WeixinChargeTask(this)).execute();
			RequestParamBuilder.debug = true;
			HttpApi.reportEvent(activity, "charge", "open", "weixinpay");
		} else if (id == ResUtil.getId(activity, "obvifen_pay_chargemoney")) {
			chooseAmount();
		}
	}
}
