/*
 * Callback that LoginPresenter calls on the main thread once login succeeds.
 */
package com.jalvobex.dp.mvp.view;

import com.jalvobex.dp.bean.result.LoginResultBean;

public interface LoginView {
    interface Callback extends BaseView {
        void loginSuccess(LoginResultBean data);
    }
}
