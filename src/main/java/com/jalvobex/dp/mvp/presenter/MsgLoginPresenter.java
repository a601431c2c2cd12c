/*
 * Posts the SMS-code request and the code-checked login-or-register form. On success the first
 * passes the view the answer's data as a string. The second passes a LoginResultBean of data, or
 * null when data isn't an object.
 */
package com.jalvobex.dp.mvp.presenter;

import com.jalvobex.dp.bean.result.LoginResultBean;
import com.jalvobex.dp.mvp.view.MsgLoginView;

import java.util.Map;

public class MsgLoginPresenter extends BasePresenter<MsgLoginView.Callback> {

    public MsgLoginPresenter(MsgLoginView.Callback view) {
        super(view);
    }

    public void smsGetCode(Map<String, String> params) {
        post("smsGetCode", params, answer -> view.smsGetCodeSuccess(answer.optString("data")));
    }

    public void loginOrRegister(Map<String, String> params) {
        post("loginOrRegister", params,
                answer -> view.loginOrRegisterSuccess(LoginResultBean.of(answer.optJSONObject("data"))));
    }
}
