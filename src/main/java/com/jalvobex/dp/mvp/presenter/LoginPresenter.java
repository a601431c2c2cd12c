/*
 * Posts the login form. On success the view gets a LoginResultBean of the answer's data object, or
 * null when data isn't an object.
 */
package com.jalvobex.dp.mvp.presenter;

import com.jalvobex.dp.bean.result.LoginResultBean;
import com.jalvobex.dp.mvp.view.LoginView;

import java.util.Map;

public class LoginPresenter extends BasePresenter<LoginView.Callback> {

    public LoginPresenter(LoginView.Callback view) {
        super(view);
    }

    public void login(Map<String, String> params) {
        post("login", params, answer -> view.loginSuccess(LoginResultBean.of(answer.optJSONObject("data"))));
    }
}
