/*
 * Posts the reset-code request and the code-checked reset. Each success passes the view the
 * answer's data read as a string.
 */
package com.jalvobex.dp.mvp.presenter;

import com.jalvobex.dp.mvp.view.ResetPwdView;

import java.util.Map;

public class ResetPwdPresenter extends BasePresenter<ResetPwdView.Callback> {

    public ResetPwdPresenter(ResetPwdView.Callback view) {
        super(view);
    }

    public void smsGetResetPwdCode(Map<String, String> params) {
        post("smsGetResetPwdCode", params, answer -> view.smsGetResetPwdCodeSuccess(answer.optString("data")));
    }

    public void resetPwdCode(Map<String, String> params) {
        post("resetPwdCode", params, answer -> view.resetPwdCodeSuccess(answer.optString("data")));
    }
}
