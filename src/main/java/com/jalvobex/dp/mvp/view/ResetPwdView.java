/*
 * Callbacks that ResetPwdPresenter calls on the main thread after each successful call.
 */
package com.jalvobex.dp.mvp.view;

public interface ResetPwdView {
    interface Callback extends BaseView {
        void smsGetResetPwdCodeSuccess(String data);

        void resetPwdCodeSuccess(String data);
    }
}
