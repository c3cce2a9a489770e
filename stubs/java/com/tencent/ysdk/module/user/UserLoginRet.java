// Stand-in for the YSDK sign-in and billing service (not the real SDK): builds and tests here only.
package com.tencent.ysdk.module.user;

/**
 * A login answer: flag 0 and ret 0 for success, platform 1 QQ, 2 WeChat.
 */
public class UserLoginRet {
	public int flag = -1;
	public int ret = -1;
	public String msg = "";
	public int platform = 0;
	public String open_id = "";
	public String pf = "";
	public String pf_key = "";
	public String accessToken = "";
	public String payToken = "";

	public String getAccessToken() {
		return accessToken;
	}

	public String getPayToken() {
		return payToken;
	}

	@Override
	public String toString() {
		return "UserLoginRet{flag=" + flag + ", ret=" + ret + ", platform=" + platform + ", open_id=" + open_id + "}";
	}
}
