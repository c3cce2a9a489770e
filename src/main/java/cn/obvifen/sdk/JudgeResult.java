/*
 * Carries the pay_flag that QdSdkManager.judge reads from a status reply.
 */
package cn.obvifen.sdk;

public class JudgeResult {
	public int payFlag;

	public JudgeResult(int payFlag) {
		this.payFlag = payFlag;
	}
}
