package cn.obvifen.sdk.pay.view;

import android.app.Activity;

import cn.obvifen.sdk.LogSender;
import cn.obvifen.sdk.QdSdkManager;
import cn.obvifen.sdk.common.utils.AsyncTask;
import cn.obvifen.sdk.common.utils.Logger;
import cn.obvifen.sdk.dialog.LoadingDialogs;
import cn.obvifen.sdk.login.net.HttpApi;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts one charge for the card, Alipay, Tenpay and UnionPay panels. A reply with code 0 and an
 * order is a paid order and goes back to the game; anything else, or no reply, shows the
 * pay-failed toast. remark names the channel in the statistics events.
 */
public class ChargeTask extends AsyncTask {

	final PayDetailView payView;
	final Map params;
	final String remark;

	public ChargeTask(PayDetailView view, Map params, String remark) {
		super();
		payView = view;
		this.params = params;
		this.remark = remark;
	}

	@Override
	public Activity getActivity() {
		return payView.activity;
	}

	@Override
	protected void onPreExecute() {
		// Kept on the view so onPostExecute can close it.
		payView.dialog = LoadingDialogs.show(payView.activity);
		// Reported before the request is sent, on its own thread.
		HttpApi.reportEvent(payView.activity, "charge", "open", remark);
	}

	@Override
	protected Object doInBackground() {
		String info = null;
		// params is null when no user is logged in or no login key is set.
		if (params != null) {
			info = HttpApi.post(params);
			Logger.log(remark + " 订单", info + "");
			// "" marks a sent request with no reply, while null marks none sent; both end as
			// failure.
			if (info == null)
				info = "";
			if(QdSdkManager.open_log.equals("1")) {
				// The log gets all request fields and the reply.
				LogSender.send(payView.activity, params.toString(), info, remark + "_charge");
			}
		}
		return info;
	}

	@Override
	protected void onPostExecute(Object obj) {
		LoadingDialogs.dismiss(payView.dialog);
		String order = null;
		if (obj != null) {
			try {
				JSONObject object = new JSONObject((String) obj);
				// A code-0 reply without message.order throws and counts as failure.
				if (object.getInt("code") == 0) {
					order = object.getJSONObject("message").getString("order");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Success means only that the reply named an order.
		payView.chargeResult(order != null, remark);
	}
}
