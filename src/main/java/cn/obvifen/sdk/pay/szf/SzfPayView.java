/*
 * Card payment panel: two icons open pickers that fill the card type and value fields, and confirm
 * builds a card charge from the typed number and password plus the order, then runs it as a
 * ChargeTask.
 */
package cn.obvifen.sdk.pay.szf;

import android.view.View;
import android.widget.TextView;

import cn.obvifen.sdk.common.utils.ResUtil;
import cn.obvifen.sdk.device.RequestParamBuilder;
import cn.obvifen.sdk.pay.PayActivity;
import cn.obvifen.sdk.pay.view.AmountPickerDialog;
import cn.obvifen.sdk.pay.view.ChargeTask;
import cn.obvifen.sdk.pay.view.PayDetailView;

import java.util.Arrays;
import java.util.Map;

/**
 * The card panel: card type and value are picked from lists, number and password are typed.
 */
public class SzfPayView extends PayDetailView implements View.OnClickListener {

	public SzfPayView(PayActivity activity, int channelType) {
		super(activity, channelType);
	}

	@Override
	public void init() {
		// Only these three views react; the number and password fields are read when confirm is
		// pressed.
		cardTypeIcon.setOnClickListener(this);
		cardMoneyIcon.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == cardTypeIcon) {
			pick("obvifen_pay_cardtypes", cardTypeEdit);
		} else if (v == cardMoneyIcon) {
			pick("obvifen_pay_cardmoneys", cardMoneyEdit);
		} else {
			// Reached only from confirmButton, the one other view given this listener. A null
			// params, which the builder returns without a logged-in user, still runs the task and
			// ends as a failed charge.
			Map params = RequestParamBuilder.getInstance().buildCardPayParams(activity,
					cardNumEdit.getText().toString(), cardPwdEdit.getText().toString(),
					getCardMoney(), getCardType(), payment.getMoney(),
					payment.getProductName(), payment.getExtraInfo());
			new ChargeTask(this, params, "szfpay").execute();
		}
	}

	private void pick(String arrayName, TextView field) {
		// The lists come from the obvifen_pay_cardtypes and obvifen_pay_cardmoneys string arrays.
		String[] items = activity.getResources().getStringArray(ResUtil.getArrayId(activity, arrayName));
		new AmountPickerDialog(activity, Arrays.asList(items), field).show();
	}
}
