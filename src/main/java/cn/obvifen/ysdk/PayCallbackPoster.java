/*
 * Notifies the game server after a successful payment, running on the thread that
 * YsdkManager.postPay starts. Each attempt builds a form from the shared manager's login state
 * (openid, pf, tokens, login mode) plus this order's fields. It appends a token-masked copy to the
 * pay log, posts the form, and stops once the body is exactly "success". Otherwise it sleeps 15
 * seconds and tries again, for at most eight attempts.
 */
package cn.obvifen.ysdk;

import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

@SuppressWarnings("deprecation")
 class PayCallbackPoster implements Runnable{
final YsdkManager manager;
final String url;
final String zoneId;
final String rid;
final String extra;
final String money;

PayCallbackPoster(YsdkManager ysdkmanager, String Url, final String zoneId, final String rid, String extra, final String money){
	this.manager = ysdkmanager;
	this.url = Url;
	this.zoneId = zoneId;
	this.rid = rid;
	this.extra = extra;
	this.money = money;
}
	@Override
	public void run() {
		int loop = 0;
		// A null or blank URL ends the run before any attempt, so nothing reaches the pay log.
		if(url == null || url.trim().length() == 0)
		{
			Log.e("postPay", "Post callback URL is empty String , stop post pay.（充值回调URL地址为空）");
			return;
		}
		String jsonStr = "";
		// loop is incremented in the test, so attempts are numbered 1 to 8 in the debug log. After
		// the eighth failure the thread just ends.
		while (loop++ < 8)
		{
			// 创建HttpPost对象，把请求的URL通过构造方法传进去
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(url);
			// The form is rebuilt on every attempt and reads the manager's fields each time, so it
			// picks up any token change between retries.
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("openid", manager.openId));
			params.add(new BasicNameValuePair("pf", manager.pf));
			params.add(new BasicNameValuePair("pfkey", manager.pfKey));
			// Joins zone and role, e.g. zoneId "3" and rid "1001" give "3_1001".
			params.add(new BasicNameValuePair("zoneid", zoneId+"_"+rid));
			// A loginmode other than "qq" or "wx" sends no login field.
			if(manager.loginmode.equals("qq"))
			{
				params.add(new BasicNameValuePair("login", "qq"));
			}
			else if(manager.loginmode.equals("wx"))
			{
				params.add(new BasicNameValuePair("login", "weixin"));
			}
			params.add(new BasicNameValuePair("payToken", manager.payToken));
			params.add(new BasicNameValuePair("access_token", manager.accessToken));
			params.add(new BasicNameValuePair("pay_mode", "type2"));
			params.add(new BasicNameValuePair("extra",  extra));
			params.add(new BasicNameValuePair("money", money));
			params.add(new BasicNameValuePair("rid", rid));
			manager.PayorderLog(manager.PAY_LOG_FILE_NAME, maskedParams(params).toString());
			try {
				HttpEntity httpEntity = new UrlEncodedFormEntity(params);
				httpPost.setEntity(httpEntity);
				HttpResponse httpResponse = httpClient.execute(httpPost);
				// 用HttpEntity获取服务器返回的数据
				httpEntity = httpResponse.getEntity();
				jsonStr = EntityUtils.toString(httpEntity, "UTF-8");
				String param_str = "";
				ListIterator<NameValuePair> iterator = maskedParams(params).listIterator();
				while(iterator.hasNext())
				{
					NameValuePair nameValuePair = iterator.next();
					param_str += nameValuePair.getName() + "=";
					param_str += nameValuePair.getValue() + ";\n";
				}
				Log.d("postpay","PostPay" + loop + " URL:" + url +"\n"+ param_str + " ;Get Response Text: " + jsonStr);
			} catch (IOException e) {
				// 有可能是链接不到网络，等待后重发
				e.printStackTrace();
			} finally {
				httpClient.getConnectionManager().shutdown();
			}
			// If an IOException occurs, jsonStr keeps the body of an earlier attempt, or "" if
			// there was none. Only an exact "success" ends the loop.
			if("success".equals(jsonStr))
			{
				break;
				//支付成功。退出
			}
			else
			{
				//等待几秒重发
				try {
					Thread.sleep(15000);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	// 日志中隐藏token的值
	private static List<NameValuePair> maskedParams(List<NameValuePair> params) {
		// Returns a new list, so the params that are posted keep their real token values. Pairs
		// other than the two tokens are shared, not copied.
		List<NameValuePair> masked = new ArrayList<NameValuePair>();
		for (NameValuePair pair : params) {
			if ("payToken".equals(pair.getName()) || "access_token".equals(pair.getName())) {
				masked.add(new BasicNameValuePair(pair.getName(), "***"));
			} else {
				masked.add(pair);
			}
		}
		return masked;
	}
}
