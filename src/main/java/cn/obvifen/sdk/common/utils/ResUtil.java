/*
 * Each lookup resolves the name against the context's own package, so ids come from the app the
 * SDK is merged into; a name that does not exist yields 0, as Resources.getIdentifier returns.
 */
package cn.obvifen.sdk.common.utils;

import android.content.Context;

/**
 * Finds the SDK's resources by name, so they work when merged into the game's package.
 */
public class ResUtil {

	/**
	 * Shared by every getter below; the type string picks the resource kind, such as "layout" or
	 * "id".
	 */
	private static int getIdentifier(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getLayoutId(Context context, String name) {
		return getIdentifier(context, name, "layout");
	}

	public static int getId(Context context, String name) {
		return getIdentifier(context, name, "id");
	}

	public static int getDrawableId(Context context, String name) {
		return getIdentifier(context, name, "drawable");
	}

	public static int getStringId(Context context, String name) {
		return getIdentifier(context, name, "string");
	}

	public static int getArrayId(Context context, String name) {
		return getIdentifier(context, name, "array");
	}
}
