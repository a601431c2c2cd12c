/*
 * Butter Knife binding for LoginWithMsgActivity: the constructor assigns its five view fields from
 * the layout, and unbind sets them back to null.
 */
package com.jalvobex.dp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvobex.dp.R;

public class LoginWithMsgActivity_ViewBinding implements Unbinder {
  private LoginWithMsgActivity target;

  @UiThread
  public LoginWithMsgActivity_ViewBinding(LoginWithMsgActivity target) {
    // The decor view of the activity window is the lookup root, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginWithMsgActivity_ViewBinding(LoginWithMsgActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has another type, with the
    // field named in the message.
    target.mEtAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'mEtAccount'", AutoCompleteTextView.class);
    target.mEtVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verifyCode, "field 'mEtVerifyCode'", EditText.class);
    target.mBtnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'mBtnLogin'", Button.class);
    target.mBtnGetVerifyCode = Utils.findRequiredViewAsType(source, R.id.btn_getVerifyCode, "field 'mBtnGetVerifyCode'", Button.class);
    target.mTvPwdLogin = Utils.findRequiredViewAsType(source, R.id.tv_pwdLogin, "field 'mTvPwdLogin'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginWithMsgActivity target = this.target;
    // target is cleared before the fields, so only the first unbind succeeds and later calls
    // throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtAccount = null;
    target.mEtVerifyCode = null;
    target.mBtnLogin = null;
    target.mBtnGetVerifyCode = null;
    target.mTvPwdLogin = null;
  }
}
