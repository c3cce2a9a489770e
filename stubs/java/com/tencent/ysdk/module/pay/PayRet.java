// Stand-in for the YSDK sign-in and billing service (not the real SDK): builds and tests here only.
package com.tencent.ysdk.module.pay;

/**
 * A recharge answer: with ret 0, payState 0 is paid and 1 cancelled; otherwise flag says why.
 */
public class PayRet {
	public int ret = -1;
	public int flag;
	public int payState = -1;

	@Override
	public String toString() {
		return "PayRet{ret=" + ret + ", flag=" + flag + ", payState=" + payState + "}";
	}
}
