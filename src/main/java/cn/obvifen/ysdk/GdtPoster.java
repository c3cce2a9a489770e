/*
 * Runnable that PostGdt starts on a new thread. It posts the built parameter map with HttpApi.post
 * and logs the reply, using an empty string for a null reply. It forwards the params and the reply
 * to LogSender only when QdSdkManager.open_log is "1".
 */
package cn.obvifen.ysdk;

import android.content.Context;

import cn.obvifen.sdk.QdSdkManager;
import cn.obvifen.sdk.common.utils.Logger;
import cn.obvifen.sdk.login.net.HttpApi;
import cn.obvifen.sdk.LogSender;

import java.util.Map;

final class GdtPoster implements Runnable {

    final Map params;
    final Context context;

    GdtPoster(Map map, Context context) {
    	this.params = map;
        this.context = context;
    }

    @Override
    public void run() {
        String s = HttpApi.post(params);
        if(s == null) {
            s = "";
        }
        Logger.log("PostGdt ret", s);
        if(QdSdkManager.open_log.equals("1")) {
            LogSender.send(context, params.toString(), s, "getStatus");
        }
    }
}
