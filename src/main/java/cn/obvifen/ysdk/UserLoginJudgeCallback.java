/*
 * Receives the judge result that YsdkEventListener requests after an interactive login and copies
 * its pay flag into the static QdSdkManager.pay_flag. The code argument is ignored.
 */
package cn.obvifen.ysdk;

import cn.obvifen.sdk.JudgeCallback;
import cn.obvifen.sdk.JudgeResult;
import cn.obvifen.sdk.QdSdkManager;

class UserLoginJudgeCallback implements JudgeCallback {

    final YsdkEventListener listener;

    UserLoginJudgeCallback(YsdkEventListener ysdkeventlistener) {
        listener = ysdkeventlistener;
    }

    @Override
    public void onJudge(int code, JudgeResult judgeresult) {
        QdSdkManager.pay_flag = judgeresult.payFlag;
    }
}
