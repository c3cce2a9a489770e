/*
 * Placeholder panel: a centered obvifen_pay_no_channel message with nothing to bind.
 */
package cn.obvifen.sdk.pay.view;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.obvifen.sdk.common.utils.ResUtil;
import cn.obvifen.sdk.pay.PayActivity;
import cn.obvifen.sdk.pay.PayBaseView;

/**
 * Shown on the right when the default channel is not offered.
 */
public class NoChannelView extends PayBaseView {

	PayActivity activity;

	public NoChannelView(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public View createView() {
		TextView textView = new TextView(activity);
		textView.setGravity(Gravity.CENTER);
		// setText with a resource id shows the string, not the number.
		textView.setText(ResUtil.getStringId(activity, "obvifen_pay_no_channel"));
		return textView;
	}

	/**
	 * Empty because the message has no controls.
	 */
	@Override
	public void init() {
	}
}
