/*
 * A stored account: the user name, which AccountStore matches on, and its uid.
 */
package cn.obvifen.sdk.login.account;

public class LoginAccount {
	public String userName;
	public String uid;

	public LoginAccount(String userName, String uid) {
		this.userName = userName;
		this.uid = uid;
	}
}
