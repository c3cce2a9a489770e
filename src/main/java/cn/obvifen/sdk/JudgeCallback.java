package cn.obvifen.sdk;

/**
 * Receives the answer of QdSdkManager.judge on the UI thread.
 */
public interface JudgeCallback {
	/**
	 * code is the reply's code as is; it is not checked for success.
	 */
	void onJudge(int code, JudgeResult judgeresult);
}
