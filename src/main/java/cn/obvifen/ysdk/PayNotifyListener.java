/*
 * Receives the recharge result for one order started by YsdkManager.YsdkPay and holds that order's
 * callback URL and fields. Every result is first written to the pay log. Only ret 0 with payState
 * 0 passes the order to manager.postPay, which notifies the server on a background thread. Other
 * states and flags are only logged, and flag 4002 is not logged here at all.
 */
package cn.obvifen.ysdk;

import android.util.Log;

import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;

class PayNotifyListener implements PayListener {

    final YsdkManager manager;
    final String url;
    final String extra;
    final String money;
    final String zoneId;
    final String rid;


    PayNotifyListener(YsdkManager ysdkmanager, String Url, String extra, String money, final String zoneId, final String rid){
        this.manager = ysdkmanager;
        this.url = Url;
        this.extra = extra;
        this.money = money;
        this.zoneId = zoneId;
        this.rid = rid;
    }

    @Override
    public void OnPayNotify(PayRet payret) {
        manager.PayorderLog(manager.PAY_LOG_FILE_NAME,"OnPayNotify:"+payret.toString());
        if (payret.ret == 0) {
        	switch (payret.payState) {
        	case 0: {
        		Log.e("YsdkPay", "用户成功支付： " + payret.toString());
				// The argument order differs from this constructor: postPay takes url, extra,
				// money, zoneId, rid.
				manager.postPay(url,extra,money,zoneId,this.rid);
        		break;
        	}
        	case 1: {
        		Log.e("YsdkPay", "用户取消支付： " + payret.toString());
        		break;
        	}
        	case -1: {
        		Log.e("YsdkPay", "用户支付结果未知，建议查询余额："+ payret.toString());
        		break;
        	}
        	case 2: {
        		Log.e("YsdkPay", "支付异常 :" + payret.toString());
        		break;
        	}
        	}
        } else {
        	switch (payret.flag) {
        	case 4001: {
        		Log.e("YsdkPay", "用户取消支付：" + payret.toString());
        		break;
        	}
        	case 4002: {
        		break;
        	}
        	default: {
        		Log.e("YsdkPay", "支付异常 " + payret.toString());
        	}
        	}
        }
    }
}
