/*
 * Callbacks that MsgLoginPresenter calls on the main thread when a code request or a login
 * succeeds.
 */
package com.jalvobex.dp.mvp.view;

import com.jalvobex.dp.bean.result.LoginResultBean;

public interface MsgLoginView {
    interface Callback extends BaseView {
        void smsGetCodeSuccess(String data);

        void loginOrRegisterSuccess(LoginResultBean data);
    }
}
