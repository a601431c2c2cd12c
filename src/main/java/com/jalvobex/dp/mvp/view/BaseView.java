package com.jalvobex.dp.mvp.view;

/** What every screen shows for a refused or failed call. */
public interface BaseView {
    /**
     * BasePresenter calls this on the main thread.
     */
    void showMsg(String msg);
}
