package cn.obvifen.sdk.login.net;

import android.content.Context;

import cn.obvifen.sdk.device.RequestParamBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

@SuppressWarnings("deprecation")
public class HttpApi {

	/**
	 * The SDK server's address; the game sets it before the first request.
	 */
	public static String serverUrl = "YOUR_SERVER_URL";

	/**
	 * Posts the fields as a form to the SDK server and returns the reply body, or null when the
	 * request fails. A null value is sent as an empty field.
	 */
	public static String post(Map params) {
		try {
			// A new client per call, with its default timeouts.
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(serverUrl);
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			for (Object key : params.keySet()) {
				Object value = params.get(key);
				// Keys and values are sent as their string form, in the map's iteration order.
				pairs.add(new BasicNameValuePair(String.valueOf(key), value == null ? "" : String.valueOf(value)));
			}
			// Encoded as UTF-8, so Chinese product names survive the form body.
			httpPost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
			HttpResponse httpResponse = httpClient.execute(httpPost);
			// The body is returned whatever the HTTP status.
			return EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
		} catch (Exception e) {
			// Any failure, including a null map or an unreachable server, ends here with null.
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Reports one step of a process (for example "charge", "open") to the server's statistics
	 * off the UI thread.
	 */
	public static void reportEvent(final Context context, final String process, final String status, final String remark) {
		// One thread per event; the reply is ignored and nothing is retried.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map params = RequestParamBuilder.getInstance().buildStatisticsParams(context, process, status, remark);
				if (params != null) {
					post(params);
				}
			}
		}).start();
	}
}
