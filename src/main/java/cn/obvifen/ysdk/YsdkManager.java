/*
 * Lazily created shared instance that wraps YSDK lifecycle, login and recharge and holds the
 * logged-in session. onCreare registers YsdkEventListener, whose login callback fills openId, pf,
 * tokens and loginmode. It also stores the activity that AutoLogin, YsdkPay and file logging use.
 * YsdkPay starts a recharge whose PayNotifyListener calls postPay on success, and postPay notifies
 * the game server from a new PayCallbackPoster thread that reads the same session fields.
 */
package cn.obvifen.ysdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import android.util.Log;
import android.widget.Toast;

import cn.obvifen.sdk.QdLoginCallback;
import cn.obvifen.sdk.QdLoginResult;
import cn.obvifen.sdk.QdSdkManager;
import cn.obvifen.sdk.device.RequestParamBuilder;
import cn.obvifen.sdk.login.account.AccountStore;
import cn.obvifen.sdk.login.account.LoginAccount;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class YsdkManager {
	/**
	 * Static so that AutoLogin, YsdkPay and appendToFile can reach it. It is set only in onCreare.
	 */
	private static Activity act;
	private static YsdkManager instance;
	/**
	 * When true, _QdopenYsdkLogin returns at once. Nothing in this class sets it.
	 */
	public static boolean mLogin =false;

	/**
	 * Gets code 0, "success" and a QdLoginResult after either an automatic or an interactive
	 * login.
	 */
	public static QdLoginCallback icallback = null;
	String openId = "";
	private String  openKey ="";
	String pf = "";
	String pfKey = "";
	String payToken = "";
	private String Zone_RoleId= "";
	String accessToken = "";
	String loginmode="";
	int platform = 0; //0未登录 1：QQ 2：微信
	private static Thread thread = null;

	String PAY_LOG_FILE_NAME="qdazzleysdkpay.log";
	/**
	 * Returns the MD5 digest of plainText's default-charset bytes as lowercase hex, two digits per
	 * byte, or "" if MD5 is unavailable.
	 */
	private static String Md5(String plainText)
	{
		String re_md5 = "";
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(plainText.getBytes());
			byte b[] = md.digest();

			int i;
			StringBuffer buf = new StringBuffer("");
			for (int offset = 0; offset < b.length; offset++) {
				i = b[offset];
				// Bytes are signed, so -1 becomes 255 here. Values below 16 get a leading zero,
				// e.g. 10 gives "0a".
				if (i < 0)
					i += 256;
				if (i < 16)
					buf.append("0");
				buf.append(Integer.toHexString(i));
			}
			re_md5 = buf.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return re_md5;
	}

	/**
	 * Appends one timestamped line to the pay log, on a 24-hour clock.
	 */
	final void PayorderLog(String fileName, String str)
	{
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String str_date = sdf.format(new Date());
		try {
			appendToFile(fileName, str_date + " : "+str + "\n");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Builds the config status params for the given id and posts them on a new thread. A null map
	 * is only logged.
	 */
	static void PostGdt(Context context,String gdt)
	{
		Map mParam = RequestParamBuilder.getInstance().buildConfigStatusParams(context,gdt);
		if (mParam ==null)
		{
			Log.e("PostGdt","params is null");
		}
		else
		{
			thread = new Thread(new GdtPoster(mParam,context));
			thread.start();
		}
	}
    /**
     * These type codes are the reverse of the platform values: in _QdopenYsdkLogin, WEIXIN_LOGIN 1
     * pairs with platform 2 and QQ_LOGIN 2 pairs with platform 1.
     */
    public static final int WEIXIN_LOGIN = 1;
    public static final int QQ_LOGIN = 2;
    
	public static synchronized YsdkManager getInstance() {
		if (instance == null) {
			instance = new YsdkManager();
		}
		return instance;
	}
	
	/**
	 * Appends to a file in the app's private files directory; failures are printed and dropped.
	 */
	private  void appendToFile(String fileName,String write_str) {
		try {
			File file = new File(act.getFilesDir(), fileName);
            // The second argument true opens the file in append mode, and the finally block closes
            // the writer even if the write throws.
            BufferedWriter bw = new BufferedWriter(new FileWriter(file, true));
            try {
                bw.write(write_str);
                bw.flush();
            } finally {
                bw.close();
            }
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }
	public void AutoLogin() {
		
		UserLoginRet ret = new UserLoginRet();
		// A return value of 1 is the only one treated as a usable saved record. Any other value
		// shows a short toast and skips the callback.
		int flag = YSDKApi.getLoginRecord(ret);
		if (flag == 1) {
			accessToken = ret.getAccessToken();
			payToken = ret.getPayToken();
			openId = ret.open_id;
			pf = ret.pf;
			pfKey = ret.pf_key;
			platform = ret.platform;
		    // The judge result goes to AutoLoginJudgeCallback, which sets QdSdkManager.pay_flag.
		    QdSdkManager.getInstance().judge(act, openId,new AutoLoginJudgeCallback(this));
			RequestParamBuilder.setUserAccount(this.openId, this.openId, "");
			AccountStore.getInstance(act).saveAccount(new LoginAccount(this.openId, this.openId));
			QdLoginResult qdRet = new QdLoginResult(this.openId, this.pf, this.pfKey, this.platform, this.accessToken, this.payToken);
			 if (icallback != null) {
				   icallback.callback(0, "success",qdRet);
			 }
		}
		else
		{
			Toast.makeText(act,"UserLoginRet err ", Toast.LENGTH_SHORT).show();
		}
	}
	
	public void YsdkPay(Activity activitycontext, String openid, final String rid, final String ServerId,
			final String savevalue, final boolean dosave, String ExtraData,String postUrl) {
		Log.e("YsdkPay", "openid:" + openid + " rid:" + rid + " zoneId:"
				+ ServerId + " savevalue:" + savevalue + " Extra:" + ExtraData +" postUrl:"+postUrl);
		// 检查session是否已失效
		UserLoginRet ret = new UserLoginRet();
		// The return value is ignored here. The session counts as valid only when ret.ret is 0.
		YSDKApi.getLoginRecord(ret);
		if (ret.ret != 0) {
			Toast.makeText(act, "登录失效。请重新登录", Toast.LENGTH_SHORT).show();
			PayorderLog(PAY_LOG_FILE_NAME, "postPay getLoginRecord:"+ret.toString());
		} else {
			// 准备支付数据
			String offerId = ServerId;
			// Looks up the icon by name among the app's drawables and encodes it as PNG bytes at
			// quality 100.
			int resId = activitycontext.getResources().getIdentifier(
					"sample_yuanbao", "drawable",
					activitycontext.getPackageName());
			Bitmap bmp = BitmapFactory.decodeResource(
					activitycontext.getResources(), resId);
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
			byte[] artdata = output.toByteArray();
			//保存Zone 和Roleid
			Zone_RoleId =offerId+"_"+rid;
			PayorderLog(PAY_LOG_FILE_NAME,
					"YsdkPay open:openid:" + openid + " rid:" + rid + " zoneId:"
							+ ServerId + " savevalue:" + savevalue + " Extra:"
							+ ExtraData + " url:"+ postUrl);
			YSDKApi.recharge(offerId, savevalue, dosave, artdata, ExtraData,
						new PayNotifyListener(this, postUrl,ExtraData,savevalue,ServerId,rid));//ServerId，rid 是游戏的区ID和角色ID
		}
	}
	public void _Qdlogout()
	{
		// Only platform is reset, so the next _QdopenYsdkLogin starts a fresh login instead of
		// AutoLogin. openId and the tokens keep their values.
		platform = 0;
	}
	public void _QdopenYsdkLogin(int type)
	{
		Log.e("_QdopenYsdkLogin","_QdopenYsdkLogin");

			if(mLogin)
			{
				return;
			}

		// With a current platform, a matching type reuses the saved record through AutoLogin, e.g.
		// type 1 with platform 2. A mismatched type starts a new login, and an unknown type does
		// nothing.
		if(platform != 0)
		{
			if(type==WEIXIN_LOGIN && platform ==2)//当前是微信就继续使用
			{
				AutoLogin();
			}
			else if(type==QQ_LOGIN && platform ==1)//当前是QQ就继续使用
			{
				AutoLogin();
			}
			else
			{
				if(type==WEIXIN_LOGIN)
				{
					Log.e("_QdopenYsdkLogin","type=weixin");
					YSDKApi.login(ePlatform.WX);
				}
				else if (type == QQ_LOGIN)
				{
					Log.e("_QdopenYsdkLogin","type=qq");
					YSDKApi.login(ePlatform.QQ);
				}
			}
		}
		else
		{
			if(type==WEIXIN_LOGIN)
			{
				Log.e("_QdopenYsdkLogin","type=weixin");
				YSDKApi.login(ePlatform.WX);
			}
			else if (type == QQ_LOGIN)
			{
				Log.e("_QdopenYsdkLogin","type=qq");
				YSDKApi.login(ePlatform.QQ);
			}
		}

	}
	public void onActivityResult(int reqcode, int rescode, Intent data) 
	{
    	YSDKApi.onActivityResult(reqcode, rescode, data);

	}
	/**
	 * Should run before any login, pay or pay logging, since those use act. It registers two
	 * separate listener instances, one for user events and one for crash events.
	 */
	public void onCreare(Activity activity)
	{
		// activity创建时回调YSDK引擎的onCreate接口
    	YSDKApi.onCreate(activity);
		YSDKApi.handleIntent(activity.getIntent());
		//设置登录回调
		YSDKApi.setUserListener(new YsdkEventListener(this,activity));
		//设置异常上报回调
		YSDKApi.setBuglyListener(new YsdkEventListener(this,activity));

		act = activity;
		Log.e("ysdk","onCreare onCreare");
	}
	public void onNewIntent(Intent intent)
	{
		YSDKApi.handleIntent(intent);
	}
	
	public void onDestroy(Activity ac)
	{
		YSDKApi.onDestroy(ac);
	}
	public void onResume(Activity ac)
	{
		Log.e("ysdk","resume resume");
		YSDKApi.onResume(ac);
	}
	public void onPause(Activity ac)
	{
		Log.e("ysdk","onPause onPause");
		YSDKApi.onPause(ac);
	}
	public void onStop(Activity ac)
	{
		YSDKApi.onStop(ac);
	}
	public void onRestart(Activity ac)
	{
		Log.e("ysdk","onRestart onRestart");
		YSDKApi.onRestart(ac);

	}


	 /**
	  * Each call starts its own thread, so the retries for separate orders run independently.
	  */
	 public void postPay( String Url,
			String extra, String money, String zoneId,String rid) {
		new Thread(new PayCallbackPoster(this,Url,zoneId,rid,extra,money)).start();
	}
}
