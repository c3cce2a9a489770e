/*
 * Runs one WeChat pay order. doInBackground posts the order request built from the view's payment.
 * onPostExecute then turns the server reply into an H5 WeChat pay launch through PayPlugin. Every
 * reply first closes the loading dialog the view opened. A parse error ends in the view's
 * failed-pay path, while an empty reply or a bad code only reports a failed charge event.
 */
package cn.obvifen.sdk.pay.weixin;

import android.app.Activity;

import cn.obvifen.sdk.LogSender;
import cn.obvifen.sdk.QdSdkManager;
import cn.obvifen.sdk.common.utils.AsyncTask;
import cn.obvifen.sdk.common.utils.Logger;
import cn.obvifen.sdk.device.RequestParamBuilder;
import cn.obvifen.sdk.dialog.LoadingDialogs;
import cn.obvifen.sdk.login.net.HttpApi;

import com.switfpass.pay.MainApplication;
import com.switfpass.pay.activity.PayPlugin;
import com.switfpass.pay.bean.RequestMsg;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class WeixinChargeTask extends AsyncTask {

	final WeixinPayView payView;

	public WeixinChargeTask(WeixinPayView view) {
		super();
		payView = view;
	}

	@Override
	public Activity getActivity() {
		return payView.activity;
	}

	@Override
	protected void onPostExecute(Object obj) {
		handleResponse((String) obj);
	}

	@Override
	protected void onPreExecute() {
	}

	/**
	 *
	 * @param s
	 *            响应返回字符串
	 */
	protected void handleResponse(String s) {
		LoadingDialogs.dismiss(payView.dialog);
		// A null or empty reply skips parsing and only reports the failure; fetchOrderInfo turns a
		// null post result into "".
		if (s != null && !s.equals("")) {

			JSONObject object;
			try {
				object = new JSONObject(s);
				if (object != null) {
					// A missing "code", "message", "money", "token_id" or "order" key throws
					// JSONException and ends as a failed pay below.
					int code = object.getInt("code");
					JSONObject msg = object.getJSONObject("message");

					int money = msg.getInt("money");
					String token_id = msg.getString("token_id");
					String order = msg.getString("order");


					// Launching needs code 0 and a non-empty token_id, for example
					// {"code":0,"message":{"money":...,"token_id":"t1","order":"o1"}}. The order
					// value becomes the out trade number.
					if (code == 0 && !token_id.isEmpty()) {
						RequestMsg requestMsg = new RequestMsg();
						requestMsg.setMoney(money);
						requestMsg.setTokenId(token_id);
						requestMsg.setOutTradeNo(order);
						requestMsg.setTradeType(MainApplication.PAY_WX_WAP);
						PayPlugin.unifiedH5Pay(payView.activity,requestMsg);

					} else {

						HttpApi.reportEvent(payView.activity, "charge", "fail",
								"weixinpay");
					}
				} else {
					HttpApi.reportEvent(payView.activity, "charge", "fail", "weixinpay");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// onPayResult treats null as a failure, which reports it and shows the fail toast.
				payView.onPayResult(null);
			}
		} else {
			HttpApi.reportEvent(payView.activity, "charge", "fail", "weixinpay");
		}
	}

	@Override
	protected Object doInBackground() {
		return fetchOrderInfo();
	}

	/**
	 * Returns null when the builder gives no params, "" when the post returns null, and the raw
	 * reply otherwise.
	 */
	protected String fetchOrderInfo() {
		String info = null;
		Map params = RequestParamBuilder.getInstance().buildPayParams(payView.payment.getMoney(), payView.payment.getProductName(), payView.payment.getExtraInfo(),
				"weixin_charge", payView.activity);
		if (params != null) {
			info = HttpApi.post(params);
			Logger.log("weixinpay 订单", info + "");
			if (info == null)
				info = "";
			// When logging is switched on ("1"), the request params and the reply are also passed
			// to LogSender.
			if(QdSdkManager.open_log.equals("1")) {
				LogSender.send(payView.activity,params.toString(),info,"weixinpay_charge");
			}

		}
		return info;
	}
}
