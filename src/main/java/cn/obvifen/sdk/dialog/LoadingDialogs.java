/*
 * Shows and hides the blocking spinner used while a charge request is in flight.
 */
package cn.obvifen.sdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;

import cn.obvifen.sdk.common.utils.ResUtil;

@SuppressWarnings("deprecation")
public class LoadingDialogs {

	/**
	 * The spinner is indeterminate and not cancelable, so the user can't back out mid-request; its
	 * message is the obvifen_loading string.
	 */
	public static Dialog show(Activity activity) {
		return ProgressDialog.show(activity, null, activity.getResources().getString(
				ResUtil.getStringId(activity, "obvifen_loading")), true, false);
	}

	/**
	 * A null or already hidden dialog is ignored, so dismissing twice is harmless.
	 */
	public static void dismiss(Dialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
