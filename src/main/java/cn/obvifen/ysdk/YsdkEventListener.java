/*
 * Handles YSDK user, crash-report and pay events for one YsdkManager. A successful login copies
 * the account and tokens into the manager's package-private fields, which later pay callbacks
 * read. It then requests the pay-flag judge, starts the config status post and saves the account.
 * Last, it reports the result through the static YsdkManager.icallback when that is set. Known
 * failure flags show a long toast, and other flags are only logged.
 */
package cn.obvifen.ysdk;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import cn.obvifen.sdk.QdLoginResult;
import cn.obvifen.sdk.QdSdkManager;
import cn.obvifen.sdk.device.RequestParamBuilder;
import cn.obvifen.sdk.login.account.AccountStore;
import cn.obvifen.sdk.login.account.LoginAccount;

import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.PersonInfo;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

import java.text.SimpleDateFormat;
import java.util.Date;

public class YsdkEventListener implements BuglyListener, PayListener, UserListener{
	final YsdkManager manager;
	/**
	 * Used for the toasts and as the context for the judge and the account store, so it must be
	 * set before OnLoginNotify runs.
	 */
	public Activity activity = null;
	
	public YsdkEventListener(YsdkManager ysdkmanager, Activity act) {
		manager = ysdkmanager;
		activity = act;
	}

	@Override
	public byte[] OnCrashExtDataNotify() {

		return null;
	}

	@Override
	public String OnCrashExtMessageNotify() {

		Date date = new Date();
		// The timestamp uses a 24-hour clock.
		return "new Upload extra crashing message for bugly on " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
	}


	@Override
	public void OnLoginNotify(UserLoginRet ret) {
		Log.d("YSDK", "called");
		Log.d("YSDK", "ret.flag" + ret.flag);
		Log.d("YSDK", ret.toString());
		// Each failure case shows a toast through the application context and then breaks.
		// Unlisted flags fall to default and get only the logs above.
		switch (ret.flag) {
		case 1004: {
			Toast.makeText(activity.getApplicationContext(), "未安装手q",
					Toast.LENGTH_LONG).show();
		}
		break;
		case 2000: {
			Toast.makeText(activity.getApplicationContext(), "未安装微信",
					Toast.LENGTH_LONG).show();
		}
		break;
		case 3101: {
			Toast.makeText(activity.getApplicationContext(), "未实名验证",
					Toast.LENGTH_LONG).show();
		}
		break;
		case 0: {
			// These assignments must come before the calls below, which read the manager's fields
			// rather than ret.
			manager.openId = ret.open_id;
			manager.pf = ret.pf;
			manager.pfKey = ret.pf_key;
			manager.platform = ret.platform;
			manager.payToken = "";
			// platform 1 becomes "qq" and any other value becomes "wx". PayCallbackPoster turns
			// this into the login form field.
			if(ret.platform == 1)
			{
				manager.loginmode = "qq";
			}
			else
			{
				manager.loginmode = "wx";
			}
			manager.accessToken = ret.getAccessToken();
			manager.payToken = ret.getPayToken();
			QdSdkManager.getInstance().judge(activity, manager.openId,new UserLoginJudgeCallback(this));
			YsdkManager.PostGdt(this.activity,manager.openId);
			// The open id serves as both the account name and the user id, in the request builder
			// and in the stored account.
			RequestParamBuilder.setUserAccount(manager.openId, manager.openId, "");
			AccountStore.getInstance(activity).saveAccount(new LoginAccount(manager.openId, manager.openId));
			QdLoginResult qdRet = new QdLoginResult(manager.openId, manager.pf, manager.pfKey, manager.platform, manager.accessToken, manager.payToken);
			 // Only this success case calls icallback. The failure flags never reach it.
			 if (YsdkManager.icallback != null) {
				 YsdkManager.icallback.callback(0, "success",qdRet);
			 }
		}
		break;
		default:
			break;
		}
	}

	@Override
	public void OnWakeupNotify(WakeupRet ret) {
        if (3302 == ret.flag || ret.flag == 3303 || ret.flag != 3301) {
        }
	}

	@Override
	public void OnRelationNotify(UserRelationRet ret) {
		String msg;
		// Builds a text summary of the flag, message and platform, plus details of the first
		// person only when the list is non-empty.
		msg = "flag:" + ret.flag + "\n";
		msg += "msg:" + ret.msg + "\n";
		msg += "platform:" + ret.platform+ "\n";
		if (ret.persons != null && ret.persons.size() > 0) {
			PersonInfo info = ret.persons.firstElement();
			String nickName = "nick_name: " + info.nickName+ "\n";
			String openId = "open_id: " + info.openId+ "\n";
			String userId = "userId: " + info.userId+ "\n";
			String gender = "gender: " + info.gender+ "\n";
			String pistureSmall = "picture_small: " + info.pictureSmall+ "\n";
			String pistureMiddle = "picture_middle: " + info.pictureMiddle+ "\n";
			String pistureLarge = "picture_large: " + info.pictureLarge+ "\n";
			String provice = "provice: " + info.province+ "\n";
			String city = "city: " + info.city+ "\n";
			String country = "country: " + info.country+ "\n";
			String is_yellow_vip = "is_yellow_vip: " + info.is_yellow_vip+ "\n";
			String is_yellow_year_vip = "is_yellow_year_vip: " + info.is_yellow_year_vip+ "\n";
			String yellow_vip_level = "yellow_vip_level: " + info.yellow_vip_level+ "\n";
			String is_yellow_high_vip = "is_yellow_high_vip: " + info.is_yellow_high_vip+ "\n";
			msg += "UserInfoResponse json: \n"
					+ nickName + openId + userId + gender + pistureSmall
					+ pistureMiddle + pistureLarge + provice + city + country
					+ is_yellow_vip + is_yellow_year_vip + yellow_vip_level
					+ is_yellow_high_vip;

		} else {
			msg += "relationRet.persons is bad";
		}

	}

	@Override
	public void OnPayNotify(PayRet payRet) {
// Both switches have only a default case, so no pay result changes any state here.
if (payRet.ret == 0) {
        	
        	switch (payRet.payState) {
        	default:
        		break;
        	}
        } else {
        	
        	switch (payRet.flag) {
        	default:
        		break;
        	}
        }
	}

}
