// Stand-in for the SwiftPass pay plug-in (billing, not the real SDK): builds and tests here only.
package com.switfpass.pay;

public class MainApplication {
	public static final String PAY_WX_WAP = "wx_wap";
}
