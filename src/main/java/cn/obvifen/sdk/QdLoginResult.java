package cn.obvifen.sdk;

/**
 * What the game gets from a YSDK login; platform 1 is QQ, 2 is WeChat.
 */
public class QdLoginResult {
	public final String openId;
	public final String pf;
	public final String pfKey;
	/**
	 * Only 1 and 2 have a meaning given here.
	 */
	public final int platform;
	public final String accessToken;
	public final String payToken;

	public QdLoginResult(String openId, String pf, String pfKey, int platform, String accessToken, String payToken) {
		this.openId = openId;
		this.pf = pf;
		this.pfKey = pfKey;
		this.platform = platform;
		this.accessToken = accessToken;
		this.payToken = payToken;
	}
}
