/*
 * Builds the parameter maps the SDK sends to its server for login, registration, password change,
 * payment, status checks, statistics and logging. Each builder combines static session state (user
 * name, uid and password), configuration stored by saveSdkConfig, and device facts from the
 * private helpers. Every builder except buildRoleStatisParams then signs the map with loginKey
 * through SignUtil.sign and stores the result under "ticket". saveSdkConfig should run first, or
 * game_id and channel_id go out as null. The pay builders also need a user name from
 * setUserAccount or buildLoginParams, or they return null. All state is static, so every caller
 * shares one session.
 */
package cn.obvifen.sdk.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import cn.obvifen.sdk.QdSdkManager;
import cn.obvifen.sdk.common.utils.SignUtil;
import cn.obvifen.sdk.login.account.AccountStore;
import cn.obvifen.sdk.login.account.LoginAccount;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Callers treat a null return from a builder as "do not send": it happens on an empty action, a
 * missing user name, or an empty loginKey.
 */
public class RequestParamBuilder {

	/**
	 * Created lazily by getInstance; it holds no state of its own, because every field is static.
	 */
	private static RequestParamBuilder instance;
	/**
	 * userName, uid and password form the shared session. setUserAccount and clearUserAccount
	 * write them, and the login, register and password builders update them as a side effect.
	 */
	private static String userName;
	private static String uid;
	private static String password;
	/**
	 * Records the last action accepted by buildLoginParams, buildModifyPwdParams,
	 * buildRegisterParams or buildRequestLogParams.
	 */
	private static String currentAction;
	/**
	 * The signing key for every ticket; saveSdkConfig overwrites it, and an empty value makes each
	 * signing builder return null.
	 */
	public static String loginKey = "YOUR_LOGIN_KEY";
	public static boolean enabled = true;
	public static boolean debug = false;
	/**
	 * Set only by saveSdkConfig, which assigns these statics through this; they are not persisted,
	 * so they must be set again after the process restarts.
	 */
	private static String gameId;
	private static String channelId;
	private static String platformId;
	private static String appId;
	private static String serverId;

	private RequestParamBuilder() {
	}

	/**
	 * Lazy creation with no locking; the first call creates the instance and later calls return
	 * the same one.
	 */
	public static RequestParamBuilder getInstance() {
		if (instance == null) {
			instance = new RequestParamBuilder();
		}
		return instance;
	}

	/**
	 * Stores the password as given, whereas the builders store SignUtil.encodePassword output in
	 * the same field.
	 */
	public static void setUserAccount(String username, String uid, String password) {
		userName = username;
		RequestParamBuilder.uid = uid;
		RequestParamBuilder.password = password;
	}

	/**
	 * Reads the MAC address from the Wi-Fi connection info; it goes into most maps as "mac" or
	 * "reg_mac".
	 */
	private String getMacAddress(Context context) {
		WifiManager wifiManager = (WifiManager) context.getSystemService(
				Context.WIFI_SERVICE);
		WifiInfo info = wifiManager.getConnectionInfo();

		return info.getMacAddress();
	}

	private String getSystemVersion(){
		return Build.VERSION.RELEASE;
	}
	
	/**
	 * Returns "default" when the telephony device id is null or empty, so the "imei" field is
	 * never empty.
	 */
	private String getImei(Context context) {
		TelephonyManager telephonyManager =
				(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceId = telephonyManager.getDeviceId();
		deviceId = deviceId == null || deviceId.equals("") ? "default" :
				deviceId;
		return deviceId;
	}

	private String getDeviceModel() {
		return android.os.Build.MODEL;
	}

	private String getSdkVersion(Context context) {
		PackageManager manager = context.getPackageManager();
		String version = "";
		try {
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			version = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		//版本号1.0.0.1
		return "1.0.0.1";
	}

	/**
	 * Reads the "ro.serialno" system property through reflection on android.os.SystemProperties,
	 * with "unknown" as the property default. Any reflection failure leaves serial null, which
	 * becomes "default".
	 */
	private String getSerialNumber() {
		String serial = null;
		try {
			Class<?> c = Class.forName("android.os.SystemProperties");
			Method get = c.getMethod("get", String.class, String.class);
			serial = (String) get.invoke(c, "ro.serialno", "unknown");
		} catch (Exception e) {
			e.printStackTrace();
		}
		serial = serial == null ? "default":serial;
		return serial;
	}

	/**
	 * Maps the active connection to "wifi", "2g", "3g", "4g" or "3G". For example, an EDGE mobile
	 * link gives "2g" and LTE gives "4g". No active network, or a type that is neither Wi-Fi nor
	 * mobile, gives "default".
	 */
	private  String getNetworkType(Context context){

		String strNetworkType = "";

		ConnectivityManager connectivityManager =
				(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if (networkInfo == null){
			strNetworkType = "default";
		}else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI){
			strNetworkType = "wifi";
		}else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE){
			int subType = networkInfo.getSubtype();
			switch (subType) {
				case TelephonyManager.NETWORK_TYPE_1xRTT:
				case TelephonyManager.NETWORK_TYPE_CDMA:
				case TelephonyManager.NETWORK_TYPE_EDGE:
				case TelephonyManager.NETWORK_TYPE_GPRS:
				case TelephonyManager.NETWORK_TYPE_IDEN:
					strNetworkType = "2g";
					break;
				case TelephonyManager.NETWORK_TYPE_HSUPA:
				case TelephonyManager.NETWORK_TYPE_EVDO_0:
				case TelephonyManager.NETWORK_TYPE_EVDO_A:
				case TelephonyManager.NETWORK_TYPE_UMTS:
				case TelephonyManager.NETWORK_TYPE_HSDPA:
				case TelephonyManager.NETWORK_TYPE_HSPAP:
				case TelephonyManager.NETWORK_TYPE_HSPA:
				case TelephonyManager.NETWORK_TYPE_EHRPD:
				case TelephonyManager.NETWORK_TYPE_EVDO_B:
					strNetworkType = "3g";
					break;
				case TelephonyManager.NETWORK_TYPE_LTE:
					strNetworkType = "4g";
					break;
				// Unlisted mobile subtypes fall back to the subtype name. The three named 3G
				// standards become upper-case "3G", unlike the "3g" above, and any other name is
				// sent as reported.
				default:
					// 中国移动 联通 电信 三种3G制式
					strNetworkType = networkInfo.getSubtypeName();
					if (strNetworkType.equalsIgnoreCase("TD-SCDMA")
							|| strNetworkType.equalsIgnoreCase("WCDMA")
							|| strNetworkType.equalsIgnoreCase("CDMA2000")) {
						strNetworkType = "3G";
					} else {
						if (strNetworkType == null || strNetworkType.equals("")){
							strNetworkType = "default";
						}
					}
					break;
			}
		}else{
			strNetworkType = "default";
		}
		Log.e("getNetworkType", ""+strNetworkType);

		return strNetworkType;
	}

	/**
	 * 获取当前默认的登录帐号信息
	 */
	private LoginAccount getLoginAccount(Context context){
		// Uses the first account stored by AccountStore, or null when none are saved;
		// buildStatisticsParams falls back to it when no user is set.
		ArrayList<LoginAccount> loginAccounts = AccountStore.getInstance(context).getAccounts();
		LoginAccount loginAccount = null;
		if (loginAccounts.size() > 0) {
			loginAccount = loginAccounts.get(0);
		}
		return loginAccount;
	}

	/**
	 * 构建充值参数
	 * @param money 充值金额  用户看到的金钱  单位为元
	 * @param attach 备注
	 */
	public Map buildPayParams(int money, String item_desc, String attach, String action, Context context){
		// Two checks return null before anything is signed: an empty action, and an empty session
		// user name.
		Map params = new HashMap();
		if(action == null || "".equals(action)){
			return null;
		}
		params.put("ac", action);
		if(userName == null || userName.equals("")){
			Log.e("buildCommonPayParams", "user_name");
			return null;
		}
		params.put("plat_user_name",userName);
		params.put("uid", uid);
		params.put("game_id", gameId);
		params.put("channel_id", channelId);
		// The amount is sent in fen: 6 yuan becomes "600". The int product overflows for amounts
		// above 21,474,836 yuan.
		params.put("money", String.valueOf(money * 100));
		params.put("mac", getMacAddress(context));
		params.put("item_desc", item_desc);
		params.put("ext", attach);
		// Takes the pay flag from QdSdkManager at call time; buildCardPayParams sends a fixed "1"
		// instead.
		params.put("no_user_pay", ""+QdSdkManager.pay_flag);
		params.put("device_type",getDeviceModel());
		params.put("system_version",getSystemVersion());
		params.put("channel_id", channelId);
		params.put("sdk_type", "qdazzlesdk");
		if(loginKey == null || loginKey.equals("")){
			return null;
		}
		// The ticket covers every entry put so far, so any field added to the request must be put
		// before this line for the server to see it signed.
		String ticket = SignUtil.sign(params, loginKey);
		params.put("ticket",ticket);

		return params;
	}

	/**
	 * Unsigned, and without "ac" or device fields; it sends the session user under the keys
	 * "userName" and "userId".
	 */
	public Map buildRoleStatisParams(Context context){
		Log.e("buildRoleStatisParams", "userName:" + userName + "  uid:" + uid);
		Map params = new HashMap();
		params.put("game_id", gameId);
		params.put("channel_id", channelId);
		params.put("userName", userName);
		params.put("userId", uid);
		return params;
	}

	/**
	 * 构建查询状态参数
	 * @param token 用户身份令牌
	 */
	public Map buildStatusParams(Context context, String token){
		// An empty or null token is sent as uid "default".
		String userId = token == null || token.equals("") ? "default" : token;
		Map params = new HashMap();
		params.put("ac", "getStatus");
		params.put("game_id", gameId);
		params.put("uid",userId); //用户id
		params.put("channel_id", channelId);
		params.put("mac", getMacAddress(context));
		params.put("device_type",getDeviceModel());
		params.put("system_version",getSystemVersion());
		params.put("network_type",getNetworkType(context));
		params.put("sdk_version",getSdkVersion(context));
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			params.put("app_ver", packageInfo.versionName);
		} catch (Exception e){
			e.printStackTrace();
		}

		if(loginKey == null || loginKey.equals("")){
			return null;
		}
		// Only the fields above are covered by the ticket; imei, serialnumber and client_uid are
		// added after signing and are sent outside the signature.
		String ticket = SignUtil.sign(params, loginKey);
		params.put("ticket", ticket);
		params.put("imei", getImei(context));
		params.put("serialnumber",getSerialNumber());
		params.put("client_uid", getClientUid(context));
		return params;
	}

	/**
	 * 构建登录参数
	 * @param action speed_register为试用账号登录  register注册  login登录
	 */
	public Map buildLoginParams(Context context, String username, String password, String action){
		Map params = null;
		// Rejects an empty action, user name or password, except for "speed_register", which needs
		// no credentials. A null action still fails because "speed_register".equals(null) is
		// false.
		if(((action == null || action.equals("") || username == null || username.equals("")|| password == null || password.equals("")))
				&& !"speed_register".equals(action)){
			return null;
		}
		// The session is overwritten before the request is sent, so a failed login still leaves
		// this user name and the encoded password in place.
		currentAction = action;
		RequestParamBuilder.userName = username;
		RequestParamBuilder.password = SignUtil.encodePassword(password);
		params = new HashMap();
		params.put("ac", action);
		if(!action.equals("speed_register")){
			params.put("plat_user_name", RequestParamBuilder.userName);
			params.put("password", RequestParamBuilder.password);
		}
		params.put("game_id", gameId);
		params.put("channel_id", channelId);
		// "register" and every other action not ending in "login" send the MAC as "reg_mac".
		// Actions ending in "login", such as "login", send it as "mac".
		if(action.equals("register")){
			params.put("reg_mac", getMacAddress(context));
		} else if(action.endsWith("login")) {
			
			params.put("mac", getMacAddress(context));
		} else if (action.equals("speed_register")){
			params.put("reg_mac", getMacAddress(context));
		} else {
			params.put("reg_mac", getMacAddress(context));
		}
		params.put("device_type",getDeviceModel());
		params.put("system_version",getSystemVersion());
		params.put("network_type",getNetworkType(context));
		params.put("sdk_version",getSdkVersion(context));
		if(loginKey == null || "".equals(loginKey)){
			return null;
		}
		String ticket = SignUtil.sign(params, loginKey);
		params.put("ticket",ticket);
		params.put("imei", getImei(context));
		params.put("serialnumber",getSerialNumber());
		params.put("client_uid", getClientUid(context));
		return params;
	}

	/**
	 * 构建充值参数
	 * @param cardSn 卡的序列号
	 * @param cardPwd 卡密
	 * @param money 充值金额 单位为元
	 * @param attach 备注
	 */
	public Map buildCardPayParams(Context context, String cardSn, String cardPwd, String cardMoney, String cardType, int money, String item_desc, String attach) {
		// A stored-value card charge, always sent with ac "szf_charge". The card number, password,
		// face value and type are all signed, along with the amount in fen.
		Map params = new HashMap();
		params.put("ac", "szf_charge");
		if(userName == null || userName.equals("")){
			Log.e("buildCardPayParams", "user_name");
			return null;
		}
		params.put("plat_user_name",userName);
		params.put("uid", uid);
		params.put("game_id", gameId);
		params.put("channel_id", channelId);
		params.put("money", String.valueOf(money * 100));
		params.put("mac", getMacAddress(context));
		params.put("item_desc", item_desc);
		params.put("ext", attach);
		params.put("cardMoney", cardMoney);
		params.put("sn", cardSn);
		params.put("card_pwd", cardPwd);
		params.put("card_type", cardType);
		params.put("no_user_pay", "1");

		if(loginKey == null || "".equals(loginKey)){
			return null;
		}
		String ticket = SignUtil.sign(params, loginKey);
		params.put("ticket", ticket);
		params.put("imei", getImei(context));
		params.put("serialnumber",getSerialNumber());
		params.put("client_uid", getClientUid(context));

		return params;
	}
	
	/**
	 * 构建密码修改参数
	 */
	public Map buildModifyPwdParams( String username, String password, String newPassword, String action){
		Map params = null;
		if(action == null || action.equals("")
		) {
			return null;
		}
		currentAction = action;
		params = new HashMap();
		params.put("ac", action);
		// The encoded new password replaces the session password before the loginKey check, so the
		// session changes even when null is returned.
		RequestParamBuilder.password = SignUtil.encodePassword(newPassword);
		params.put("device_type",getDeviceModel());
		params.put("system_version",getSystemVersion());
		params.put("channel_id", channelId);
		params.put("sdk_type", "qdazzlesdk");
		params.put("username", username);
		params.put("game_id", gameId);
		params.put("old_pwd", SignUtil.encodePassword(password));
		params.put("new_pwd", RequestParamBuilder.password);
		if(loginKey == null || "".equals(loginKey)){
			return null;
		}
		String ticket = SignUtil.sign(params, loginKey);
		params.put("ticket",ticket);
		return params;
	}
	
	/**
	 * Only login_key is persisted, to the private "qdz_sdk" preferences, and commit writes it
	 * synchronously. The other ids live in static fields only.
	 */
	public void saveSdkConfig(Context context, String gameId, String channelId, String loginKey, String appId, String serverId, String platformId){
		
		SharedPreferences sharedPrefs = context.getSharedPreferences(
				"qdz_sdk", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPrefs.edit();
		editor.putString("login_key", loginKey);
		editor.commit();
		RequestParamBuilder.loginKey = loginKey;
		this.gameId = gameId;
		this.channelId = channelId;
		this.platformId = platformId;
		this.serverId = serverId;
		this.appId = appId;
	}
	/**
	 * Derives a stable id from three device identifiers. The Android id's hash fills the high 64
	 * bits of the UUID; the device id's hash shifted left by 32, ORed with the SIM serial's hash,
	 * fills the low 64. A null identifier is concatenated as the text "null" and hashed.
	 */
	public String getClientUid(Context context){
		final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);    
	          
		final String tmDevice, tmSerial, androidId;    
	    tmDevice = "" + tm.getDeviceId();    
	    tmSerial = "" + tm.getSimSerialNumber();    
	  
	    androidId = "" + android.provider.Settings.Secure.getString(context.getContentResolver(),    
	          android.provider.Settings.Secure.ANDROID_ID);    
	  
	    UUID deviceUuid = new UUID(androidId.hashCode(), ((long)tmDevice.hashCode() << 32) | tmSerial.hashCode());    
	    String deviceId = deviceUuid.toString();
	    deviceId = deviceId != null && !deviceId.equals("") ? deviceId : "default";
	    return deviceId; 
	}

	/**
	 * 构建查询状态参数
	 * @param token 用户身份令牌
	 */
	public Map buildConfigStatusParams(Context context, String token){
		String userId = token == null || token.equals("") ? "default" : token;
		Map params = new HashMap();
		params.put("ac", "getStatus");
		params.put("game_id", gameId);
		params.put("uid",userId); //用户id
		params.put("channel_id", channelId);
		params.put("mac", getMacAddress(context));
		params.put("device_type",getDeviceModel());
		params.put("system_version",getSystemVersion());
		params.put("network_type",getNetworkType(context));
		params.put("sdk_version",getSdkVersion(context));

		// 读取assets中的配置项，忽略以;开头的注释行
		InputStreamReader reader = null;  
        BufferedReader br = null;  
        String line = null;  
        try {
        	reader = new InputStreamReader( context.getResources().getAssets()  
                    .open("ysdkconf.ini"));  
        	br = new BufferedReader(reader);  
      
            while ((line = br.readLine()) != null) {  
                if (line.matches("^;.*")) {  
                    continue;  
                }  
                if (line.matches("^.+=.+$")) {  
                    int firstEqualityMark = line.indexOf("=");  
                      
                    params.put(line.substring(0, firstEqualityMark).trim(),   
                            line.substring(firstEqualityMark + 1).trim());  
                }  
            }  
      
            br.close();  
            reader.close();    
          
        } catch (IOException e) {  
            e.printStackTrace();  
            throw new RuntimeException("IO Exception:" + e);  
        }  
		
		// Put after the file is read, so app_ver from the package always overrides an app_ver line
		// in the file.
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			params.put("app_ver", packageInfo.versionName);
		} catch (Exception e){
			e.printStackTrace();
		}

		if(loginKey == null || loginKey.equals("")){
			return null;
		}
		String ticket = SignUtil.sign(params, loginKey);
		params.put("ticket", ticket);
		params.put("imei", getImei(context));
		params.put("serialnumber",getSerialNumber());
		params.put("client_uid", getClientUid(context));
		return params;
	}

	public Map buildSendLogParams(Context context , String interface_msg, String interface_retmsg, String interface_type ) {
        Map params = new HashMap();
        // Replacing an empty uid writes "default" into the shared session, so later pay and
        // statistics requests see uid "default" too.
        if(uid == null || uid.equals("")){
            uid = "default";
        }
        params.put("ac", "send_sdk_log");
        params.put("game_id", gameId);
        if(uid != null && !uid.equals("")){
            params.put("uid",uid);
        }
        params.put("channel_id", channelId);
        params.put("mac", getMacAddress(context));
        params.put("device_type",getDeviceModel());
        params.put("system_version",getSystemVersion());
        params.put("network_type",getNetworkType(context));
        params.put("sdk_version",getSdkVersion(context));
        params.put("interface_msg",interface_msg);
        params.put("interface_retmsg",interface_retmsg);
        params.put("interface_type",interface_type);
        params.put("sdk_type", "qdazzlesdk");
        
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            params.put("app_ver", packageInfo.versionName);
        } catch (Exception e){
            e.printStackTrace();
        }

        if(loginKey == null || loginKey.equals("")){
            return null;
        }
        String ticket = SignUtil.sign(params, loginKey);
        params.put("ticket",ticket);
        params.put("imei", getImei(context));
        params.put("serialnumber",getSerialNumber());
        params.put("client_uid", getClientUid(context));

        return params;
    }
	
	/**
	 * 构建注册参数
	 */
	public Map buildRegisterParams( String username, String password, String email,String action){
		Map params = null;
		if(action == null || action.equals("")) {
			return null;
		}
		currentAction = action;
		params = new HashMap();
		params.put("ac", action);
		RequestParamBuilder.password = SignUtil.encodePassword(password);
		params.put("device_type",getDeviceModel());
		params.put("system_version",getSystemVersion());
		params.put("channel_id", channelId);
		params.put("sdk_type", "qdazzlesdk");
		params.put("username", username);
		params.put("game_id", gameId);
		params.put("password", RequestParamBuilder.password);
		params.put("email", email);
		if(loginKey == null || "".equals(loginKey)){
			return null;
		}
		String ticket = SignUtil.sign(params, loginKey);
		params.put("ticket",ticket);
		return params;
	}
	
	/**
	 * Empty strings rather than null; the builders test for both, so the pay builders return null
	 * afterwards.
	 */
	public void clearUserAccount() {
		userName = "";
		password = "";
		uid = "";
	}
	
	public String getUserName() {
		return userName;
	}

	/**
	 * 构建统计参数，未登录时使用本地保存的第一个帐号
	 */
	public Map buildStatisticsParams(Context context, String process, String status, String remark){
		LoginAccount loginAccount = getLoginAccount(context);
		Map params = new HashMap();
		params.put("ac", "statistics");
		// A logged-in user's uid is looked up again in AccountStore by name. Otherwise the first
		// stored account is used, and if none exists both fields are sent empty.
		if(userName != null && !userName.equals("")){
			params.put("plat_user_name", userName);
			params.put("uid", AccountStore.getInstance(context).getAccount(userName).uid);
		} else if(loginAccount != null){
			params.put("plat_user_name", loginAccount.userName);
			params.put("uid", loginAccount.uid);
		} else {
			params.put("plat_user_name", "");
			params.put("uid", "");
		}
		params.put("game_id", gameId);
		params.put("channel_id", channelId);
		params.put("process", process);
		params.put("status", status);
		params.put("mac", getMacAddress(context));
		params.put("device_type",getDeviceModel());
		params.put("system_version",getSystemVersion());
		params.put("network_type",getNetworkType(context));
		params.put("sdk_version",getSdkVersion(context));
		if(loginKey == null || loginKey.equals("")){
			return null;
		}
		String ticket = SignUtil.sign(params, loginKey);
		params.put("ticket", ticket);
		params.put("imei", getImei(context));
		params.put("serialnumber",getSerialNumber());
		params.put("client_uid", getClientUid(context));
		// remark is added after signing, so it is not covered by the ticket.
		params.put("remark", remark);
		return params;
	}

	/**
	 * 构建请求日志参数
	 */
	public Map buildRequestLogParams(Context context, String action, String requestMsg, String returnMsg){
		// Records the request and response text of another call under the given action; like the
		// others, it returns null when loginKey is empty.
		Map params = null;
		if(action == null || action.equals("")){
			return null;
		}
		currentAction = action;
		params = new HashMap();
		params.put("ac", action);
		params.put("requset_msg", requestMsg);
		params.put("return_msg", returnMsg);
		params.put("game_id", gameId);
		params.put("channel_id", channelId);
		params.put("mac", getMacAddress(context));
		params.put("device_type",getDeviceModel());
		params.put("system_version",getSystemVersion());
		params.put("network_type",getNetworkType(context));
		params.put("sdk_version",getSdkVersion(context));
		if(loginKey == null || "".equals(loginKey)){
			return null;
		}
		String ticket = SignUtil.sign(params, loginKey);
		params.put("ticket", ticket);
		params.put("imei", getImei(context));
		params.put("serialnumber",getSerialNumber());
		params.put("client_uid", getClientUid(context));
		return params;
	}

}
