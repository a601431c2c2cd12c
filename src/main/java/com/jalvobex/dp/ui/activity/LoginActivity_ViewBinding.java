/*
 * Butter Knife binding for LoginActivity: the constructor fills each @BindView field from the
 * layout, and unbind nulls them again so the activity no longer holds its views.
 */
package com.jalvobex.dp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvobex.dp.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The one-argument form looks the views up in the activity window's decor view, so it must run
    // after the layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type makes findRequiredViewAsType
    // throw, naming the field in its message.
    target.mIvRememberMe = Utils.findRequiredViewAsType(source, R.id.iv_rememberMe, "field 'mIvRememberMe'", ImageView.class);
    target.mBtnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'mBtnLogin'", Button.class);
    target.mEtAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'mEtAccount'", AutoCompleteTextView.class);
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", EditText.class);
    target.mTvForgetPwd = Utils.findRequiredViewAsType(source, R.id.tv_forgetPwd, "field 'mTvForgetPwd'", TextView.class);
    target.mTvMsgLogin = Utils.findRequiredViewAsType(source, R.id.tv_msgLogin, "field 'mTvMsgLogin'", TextView.class);
    target.mIvPwdOperate = Utils.findRequiredViewAsType(source, R.id.iv_pwdOperate, "field 'mIvPwdOperate'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of touching the
    // activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvRememberMe = null;
    target.mBtnLogin = null;
    target.mEtAccount = null;
    target.mEtPwd = null;
    target.mTvForgetPwd = null;
    target.mTvMsgLogin = null;
    target.mIvPwdOperate = null;
  }
}
