/*
 * Receives the judge result that YsdkManager.AutoLogin requests and copies its pay flag into the
 * shared static QdSdkManager.pay_flag. The code argument is ignored.
 */
package cn.obvifen.ysdk;

import cn.obvifen.sdk.JudgeCallback;
import cn.obvifen.sdk.JudgeResult;
import cn.obvifen.sdk.QdSdkManager;

class AutoLoginJudgeCallback implements JudgeCallback {

    final YsdkManager manager;

    AutoLoginJudgeCallback(YsdkManager ysdkmanager) {
        manager = ysdkmanager;
    }

    @Override
    public void onJudge(int code, JudgeResult judgeresult) {
        QdSdkManager.pay_flag = judgeresult.payFlag;
    }
}
