/*
 * Abstract base for the right-pane form of one pay channel. createView inflates the shared detail
 * layout and picks the first channel in the activity's chargeLists whose type matches channelType.
 * It then takes the pending payment from the activity, wires up the common widgets and finally
 * calls the subclass's init. The form shows card fields only for the SZF channel and a fixed money
 * line for every other channel. Subclasses run the actual payment and finish it through
 * chargeResult, which reports the outcome and then either calls back with success or shows a
 * failure toast.
 */
package cn.obvifen.sdk.pay.view;

import android.app.Dialog;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obvifen.sdk.common.utils.ResUtil;
import cn.obvifen.sdk.device.PayConfig;
import cn.obvifen.sdk.device.RequestParamBuilder;
import cn.obvifen.sdk.device.SimUtil;
import cn.obvifen.sdk.login.net.HttpApi;
import cn.obvifen.sdk.pay.PayActivity;
import cn.obvifen.sdk.pay.PayBaseView;
import cn.obvifen.sdk.pay.entity.PayCallbackInfo;
import cn.obvifen.sdk.pay.entity.PayChannel;
import cn.obvifen.sdk.pay.entity.PayChannelIds;
import cn.obvifen.sdk.pay.entity.PaymentInfo;
import cn.obvifen.sdk.pay.util.PayUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class PayDetailView extends PayBaseView {

	public PayActivity activity;
	/**
	 * Loading dialog handle; a subclass stores it here so its background task can dismiss it
	 * later.
	 */
	public Dialog dialog ;
	/**
	 * Type code from PayChannelIds that this form serves; createView matches it against
	 * chargeLists.
	 */
	protected int channelType;
	protected View rootView;
	protected LinearLayout baseInfoLayout;
	protected RelativeLayout moneyLayout;
	protected LinearLayout cardLayout;
	protected LinearLayout smsChannelLayout;
	protected LinearLayout smsPayInfoLayout;
	protected LinearLayout confirmLayout;

	// 基本信息
	protected TextView usernameText;
	protected TextView usernameDetail;
	protected TextView moneyText;

	protected EditText cardTypeEdit;
	protected TextView cardTypeLabel;
	protected EditText cardNumEdit;
	protected TextView cardNumLabel;
	protected EditText cardPwdEdit;
	protected TextView cardPwdLabel;
	protected EditText cardMoneyEdit;
	protected TextView cardMoneyLabel;
	protected ImageView cardTypeIcon;
	protected ImageView cardMoneyIcon;


	protected Button confirmButton;
	protected LinearLayout userServiceLayout;
	protected TextView userServiceText;
	protected TextView helpText;
	/**
	 * Set in createView; it stays null when no listed channel has channelType.
	 */
	public PayChannel selectedChannel;
	public PaymentInfo payment;

	public PayDetailView(PayActivity activity, int channelType) {
		this.activity = activity;
		this.channelType = channelType;
	}

	/**
	 * Runs after createView has set rootView, selectedChannel and payment. selectedChannel must
	 * not be null, because its type decides which sections are shown.
	 */
	private void initViews() {
		baseInfoLayout = (LinearLayout) rootView
				.findViewById(ResUtil.getId(activity, "obvifen_pay_baseInfo"));
		moneyLayout = (RelativeLayout) rootView.findViewById(ResUtil.getId(
				activity, "obvifen_pay_money_layout"));
		cardLayout = (LinearLayout) rootView.findViewById(ResUtil.getId(
				activity, "obvifen_pay_card_layout"));
		smsChannelLayout = (LinearLayout) rootView.findViewById(ResUtil.getId(
				activity, "obvifen_sms_channel_layout"));
		smsPayInfoLayout = (LinearLayout) rootView.findViewById(ResUtil.getId(
				activity, "obvifen_sms_pay_info_layout"));
		confirmLayout = (LinearLayout) rootView.findViewById(ResUtil.getId(
				activity, "obvifen_paydetail_confirm_layout"));

		usernameText = (TextView) rootView.findViewById(ResUtil.getId(
				activity, "obvifen_pay_usernameTex"));
		usernameDetail = (TextView) rootView.findViewById(ResUtil.getId(
				activity, "obvifen_paydetail_username"));
		usernameDetail.setText(RequestParamBuilder.getInstance().getUserName());

		moneyText = (TextView) rootView.findViewById(ResUtil.getId(activity,
				"obvifen_paydetail_money"));
		cardTypeEdit = (EditText) rootView.findViewById(ResUtil.getId(activity,
				"obvifen_paydetail_cardtype"));
		// The type and amount fields are disabled, so they only display a hint and take no typing.
		cardTypeEdit.setEnabled(false);
		cardTypeIcon = (ImageView)rootView.findViewById(ResUtil.getId(activity,
				"obvifen_chargecard"));
		cardTypeEdit.setHint(activity.getResources().getString(
				ResUtil.getStringId(activity, "obvifen_pay_cardtype")));
		cardMoneyEdit = (EditText) rootView.findViewById(ResUtil.getId(activity,
				"obvifen_paydetail_cardmoney"));
		cardMoneyIcon = (ImageView)rootView.findViewById(ResUtil.getId(activity,
				"obvifen_cardmoney"));
		cardMoneyEdit.setEnabled(false);
		cardMoneyEdit.setHint(activity.getResources().getString(
				ResUtil.getStringId(activity, "obvifen_pay_cardmoneytype")));

		cardNumLabel = (TextView) rootView.findViewById(ResUtil.getId(activity,
				"obvifen_pay_cardnum"));
		cardNumEdit = (EditText) rootView.findViewById(ResUtil.getId(activity,
				"obvifen_pay_cardnumEt"));
		// Only the card number and password fields get the focus listener that swaps their
		// backgrounds.
		cardNumEdit.setOnFocusChangeListener(focusListener);
		// 卡片密码
		cardPwdLabel = (TextView) rootView.findViewById(ResUtil.getId(activity,
				"obvifen_pay_cardpwd"));
		cardPwdEdit = (EditText) rootView.findViewById(ResUtil.getId(activity,
				"obvifen_pay_cardpwdEt"));
		cardPwdEdit.setOnFocusChangeListener(focusListener);

		confirmButton = (Button) rootView.findViewById(ResUtil.getId(activity,
				"obvifen_paydetail_confirm"));
		userServiceLayout = (LinearLayout)rootView.findViewById(ResUtil.getId(activity,
				"obvifen_paydetail_userservice_ll"));
		userServiceText = (TextView)rootView.findViewById(ResUtil.getId(activity,
				"obvifen_paydetail_userservice_tv"));
		userServiceText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		helpText = (TextView)rootView.findViewById(ResUtil.getId(activity,
				"obvifen_paydetail_help"));

		// SZF shows the card entry section, while every other channel shows the fixed money line
		// instead; both cases hide the two SMS sections.
		if (selectedChannel.getType() == PayChannelIds.SZF) {

			smsChannelLayout.setVisibility(View.GONE);
			smsPayInfoLayout.setVisibility(View.GONE);
			cardLayout.setVisibility(View.VISIBLE);
			confirmLayout.setVisibility(View.VISIBLE);
		}else{
			smsChannelLayout.setVisibility(View.GONE);
			smsPayInfoLayout.setVisibility(View.GONE);
			cardLayout.setVisibility(View.GONE);
			moneyLayout.setVisibility(View.VISIBLE);
			confirmLayout.setVisibility(View.VISIBLE);
		}

		// The amount is shown as the payment's money followed by the yuan character, for example 6
		// becomes "6元".
		moneyText.setText(String.valueOf(payment.getMoney()) + "元");

		String simOperator = SimUtil.getSimInfo(activity.getBaseContext());
		// Hidden when the feature is switched off or when the device reports no SIM operator (null
		// or empty).
		if (PayConfig.userServiceEnabled == 0||simOperator == null ||simOperator.length() == 0) {
			userServiceLayout.setVisibility(View.GONE);
		}
		userServiceText.setOnClickListener(userServiceClickListener);
		userServiceLayout.setVisibility(View.GONE);
	}

	@Override
	public View createView() {
		rootView = LayoutInflater.from(activity).inflate(
				ResUtil.getLayoutId(activity, "obvifen_pay_paydetail_view"),
				null);
		// If several channels share the type, only the first match is taken.
		for (PayChannel channel : activity.chargeLists) {
			if (channel.getType() == channelType) {
				selectedChannel = channel;
				break;
			}
		}
		// payment must be set before initViews runs, because initViews reads its money.
		payment = activity.cppayment;
		initViews();
		// init is the subclass hook and runs last, so the subclass sees every field already
		// filled.
		init();
		return rootView;
	}

	/**
	 * When a field gains focus it becomes touch-focusable and gets the selected background. When
	 * it loses focus it stops being touch-focusable and gets the plain background, so only the
	 * active field looks selected.
	 */
	private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// 请求输入焦点
			if (hasFocus) {
				v.setFocusableInTouchMode(true);
				v.requestFocus();
				v.setBackgroundResource(ResUtil.getDrawableId(activity,
						"obvifen_edittext_sel_bg"));
			} else {
				v.setFocusableInTouchMode(false);
				v.setBackgroundResource(ResUtil.getDrawableId(activity,
						"obvifen_edittext_bg"));
			}
		}

	};


	private View.OnClickListener userServiceClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
		}
	};

	/**
	 * Ends a charge: the outcome is reported to the server's statistics under the channel's
	 * remark; a paid order goes back to the game, an unpaid one shows the pay-failed toast.
	 */
	protected void chargeResult(boolean isSuccess, String remark) {
		HttpApi.reportEvent(activity, "charge", isSuccess ? "success" : "fail", remark);
		if (isSuccess) {
			PayCallbackInfo callbackinfo = new PayCallbackInfo();
			// Status code 0 marks success in the callback to the game, with the amount taken from
			// payment.
			callbackinfo.statusCode = 0;
			callbackinfo.money = payment.getMoney();
			callbackinfo.desc = activity.getResources().getString(
					ResUtil.getStringId(activity, "obvifen_pay_success_des"));
			activity.callback(callbackinfo);

		} else {
			String fail = activity.getResources().getString(
					ResUtil.getStringId(activity, "obvifen_pay_fail"));
			showToast(fail);
		}
	}

	public void showToast(String s) {
		PayUtil.showToast(activity, s);
	}

	protected void chooseAmount() {
		List list = new ArrayList();
		if (list.size() == 0)
			showToast(activity.getResources().getString(
					ResUtil.getStringId(activity,
							"obvifen_pay_amount_not_select")));
		else
			(new AmountPickerDialog(activity, list, moneyText)).show();
	}


	/**
	 * Maps the card type text to a code: the first operator name gives "0", the second gives "1",
	 * and any other text, including empty, gives "2".
	 */
	protected String getCardType() {
		String s = cardTypeEdit.getText().toString();
		if (s.equals("移动"))
			return "0";
		else if (s.equals("联通"))
			return "1";
		else
			return "2";
	}

	/**
	 * Returns the field's text unchanged, which may be empty.
	 */
	protected String getCardMoney() {
		return cardMoneyEdit.getText().toString();
	}
}
