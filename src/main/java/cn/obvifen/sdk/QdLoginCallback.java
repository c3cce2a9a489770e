package cn.obvifen.sdk;

/**
 * Set by the game as YsdkManager.icallback; code 0 with "success" is a finished login.
 */
public interface QdLoginCallback {
	void callback(int code, String msg, QdLoginResult result);
}
