package cn.obvifen.sdk.device;

import android.content.Context;
import android.telephony.TelephonyManager;

public class SimUtil {

	/**
	 * The SIM's operator name, or "" when there is no SIM.
	 */
	public static String getSimInfo(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Without a telephony service or an operator name the result is "".
		String name = tm == null ? null : tm.getSimOperatorName();
		return name == null ? "" : name;
	}
}
