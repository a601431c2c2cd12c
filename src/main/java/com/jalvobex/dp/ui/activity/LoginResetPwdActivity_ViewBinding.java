/*
 * Butter Knife binding for LoginResetPwdActivity that sets its four view fields from the layout
 * and clears them on unbind.
 */
package com.jalvobex.dp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvobex.dp.R;

public class LoginResetPwdActivity_ViewBinding implements Unbinder {
  private LoginResetPwdActivity target;

  @UiThread
  public LoginResetPwdActivity_ViewBinding(LoginResetPwdActivity target) {
    // The window's decor view is the lookup root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginResetPwdActivity_ViewBinding(LoginResetPwdActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes the lookup throw, naming the field.
    target.mEtAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'mEtAccount'", AutoCompleteTextView.class);
    target.mEtVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verifyCode, "field 'mEtVerifyCode'", EditText.class);
    target.mBtnResetPwd = Utils.findRequiredViewAsType(source, R.id.btn_resetPwd, "field 'mBtnResetPwd'", Button.class);
    target.mBtnGetVerifyCode = Utils.findRequiredViewAsType(source, R.id.btn_getVerifyCode, "field 'mBtnGetVerifyCode'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginResetPwdActivity target = this.target;
    // Nulling target first makes a repeated unbind throw IllegalStateException rather than
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtAccount = null;
    target.mEtVerifyCode = null;
    target.mBtnResetPwd = null;
    target.mBtnGetVerifyCode = null;
  }
}
