// Stand-in for the YSDK sign-in and billing service (not the real SDK): builds and tests here only.
package com.tencent.ysdk.framework.common;

public enum ePlatform {
	None, QQ, WX
}
