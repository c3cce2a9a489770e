package cn.obvifen.sdk.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.obvifen.sdk.pay.entity.PayCallbackInfo;
import cn.obvifen.sdk.pay.entity.PayChannel;
import cn.obvifen.sdk.pay.entity.PaymentInfo;
import cn.obvifen.sdk.pay.view.PayChannelListView;
import cn.obvifen.sdk.pay.weixin.WeixinPayView;

/**
 * The pay screen. The game starts it for a result with the payment (EXTRA_PAYMENT) and the
 * channels it offers (EXTRA_CHANNELS); the result's EXTRA_CALLBACK holds the PayCallbackInfo.
 */
public class PayActivity extends Activity {

	public static final String EXTRA_PAYMENT = "cppayment";
	public static final String EXTRA_CHANNELS = "chargeLists";
	public static final String EXTRA_CALLBACK = "callback";

	public PayChannel[] chargeLists;
	public PaymentInfo cppayment;
	private FrameLayout rightLayout;
	private PayBaseView rightView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// Either extra is null if the game left it out.
		cppayment = (PaymentInfo) intent.getSerializableExtra(EXTRA_PAYMENT);
		chargeLists = (PayChannel[]) intent.getSerializableExtra(EXTRA_CHANNELS);

		LinearLayout root = new LinearLayout(this);
		// Created before the channel list is built, so replaceRight can be called while the list
		// is built.
		rightLayout = new FrameLayout(this);
		// Widths of 0 with weights 1 and 2 give the channel list one third and the right panel two
		// thirds.
		root.addView(new PayChannelListView(this).createView(), new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		root.addView(rightLayout, new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.MATCH_PARENT, 2));
		setContentView(root);
	}

	/**
	 * Shows the view on the right-hand side in place of the one before.
	 */
	public void replaceRight(PayBaseView view) {
		// Kept so onActivityResult can pass H5 results to it.
		rightView = view;
		// Only one panel is shown at a time.
		rightLayout.removeAllViews();
		rightLayout.addView(view.createView());
	}

	/**
	 * The H5 pay answers here with "success" or "fail" in the data's "resultCode".
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results for other panels, or with no data, are dropped.
		if (rightView instanceof WeixinPayView && data != null) {
			((WeixinPayView) rightView).onPayResult(data.getStringExtra("resultCode"));
		}
	}

	/**
	 * Returns the payment's outcome to the game and closes the screen.
	 */
	public void callback(PayCallbackInfo info) {
		Intent data = new Intent();
		data.putExtra(EXTRA_CALLBACK, info);
		// Always RESULT_OK; success or failure is in info.statusCode.
		setResult(RESULT_OK, data);
		finish();
	}
}
