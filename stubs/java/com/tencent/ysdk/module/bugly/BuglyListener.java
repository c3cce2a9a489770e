// Stand-in for the YSDK sign-in and billing service (not the real SDK): builds and tests here only.
package com.tencent.ysdk.module.bugly;

public interface BuglyListener {
	String OnCrashExtMessageNotify();

	byte[] OnCrashExtDataNotify();
}
