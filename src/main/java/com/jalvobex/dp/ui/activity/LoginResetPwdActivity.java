/*
 * Password reset by SMS code: the phone number is checked, ResetPwdPresenter is asked to send a
 * code, then number and code are submitted and the screen closes on resetPwdCodeSuccess. The
 * number is kept under a temporary SpUtil key shared with the SMS login screen, written when a
 * code is sent, cleared after a successful reset and used to prefill the field in initData. A
 * CountDownTimer locks the send-code button and writes its remaining time to the static
 * MyApp.codeConuntDown, so reopening the screen mid-countdown resumes from that value.
 */
package com.jalvobex.dp.ui.activity;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.hzw.baselib.base.AwMvpActivity;
import com.hzw.baselib.util.LogUtil;
import com.hzw.baselib.util.RandomUtil;
import com.hzw.baselib.util.RegexUtil;
import com.hzw.baselib.util.SpUtil;
import com.hzw.baselib.util.StringUtil;
import com.jalvobex.dp.R;
import com.jalvobex.dp.base.MyApp;
import com.jalvobex.dp.helper.ActivityHelper;
import com.jalvobex.dp.helper.RequestParams;
import com.jalvobex.dp.mvp.presenter.ResetPwdPresenter;
import com.jalvobex.dp.mvp.view.ResetPwdView;

public class LoginResetPwdActivity extends AwMvpActivity<ResetPwdPresenter> implements ResetPwdView.Callback {

    @BindView(R.id.et_account)
    AutoCompleteTextView mEtAccount;
    @BindView(R.id.et_verifyCode)
    EditText mEtVerifyCode;
    @BindView(R.id.btn_resetPwd)
    Button mBtnResetPwd;
    @BindView(R.id.btn_getVerifyCode)
    Button mBtnGetVerifyCode;
    private ResetPwdCountdown countdown;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_reset_pwd;
    }

    @Override
    protected void initData() {
        super.initData();
        LogUtil.log("临时存储手机号: " + SpUtil.getString("xml_temporary", "key_temporary_mobile", ""));
        setEditText(mEtAccount, SpUtil.getString("xml_temporary", "key_temporary_mobile", ""));
    }

    @Override
    protected void initListener() {
        super.initListener();
        // 获取验证码
        mBtnGetVerifyCode.setOnClickListener(v -> {
            String account = mEtAccount.getText().toString();
            if (StringUtil.isEmpty(account)) {
                showMsg("请输入手机号");
                return;
            }
            // The format check comes after the empty check, so empty input gets the empty-field
            // prompt rather than the format prompt.
            if (!RegexUtil.isMobile(account)) {
                showMsg("请输入正确的手机号格式");
                return;
            }
            // 获取验证码
            mPresenter.smsGetResetPwdCode(RequestParams.mobileParams(account));
        });

        // 重置密码
        mBtnResetPwd.setOnClickListener(v -> {
            String account = mEtAccount.getText().toString();
            String verifyCodeStr = mEtVerifyCode.getText().toString();
            if (StringUtil.isEmpty(account)) {
                showMsg("请输入手机号");
                return;
            }
            if (!RegexUtil.isMobile(account)) {
                showMsg("请输入正确的手机号格式");
                return;
            }
            // All three checks must pass before a client session id is saved and the reset request
            // is sent; the code itself is only checked for being non-empty.
            if (StringUtil.isEmpty(verifyCodeStr)) {
                showMsg("请输入验证码");
                return;
            }
            // 本地产生随机串
            String clientSessionId = String.valueOf(RandomUtil.random(0, 32));
            MyApp.getInstance().saveClientSessionId(clientSessionId);
            // 走重置密码请求
            mPresenter.resetPwdCode(RequestParams.mobileCodeParams(account, verifyCodeStr));
        });
    }

    @Override
    protected void initView() {
        super.initView();
        initTitleBar();
        initTitleWithBack("登录", null);

        // With no countdown pending the button is enabled with its label; otherwise a new timer
        // starts from the remaining milliseconds in MyApp.codeConuntDown and ticks every 1000 ms.
        if (MyApp.getInstance().isDefaultCountdown()) {
            mBtnGetVerifyCode.setText("获取验证码");
            mBtnGetVerifyCode.setClickable(true);
        } else {
            mBtnGetVerifyCode.setClickable(false);
            countdown = new ResetPwdCountdown(MyApp.codeConuntDown, 1000);
            countdown.start();
        }
    }

    @Override
    protected void applyActivityHelper() {
        ActivityHelper.apply(mContext);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelled only when a timer exists and MyApp reports the default state; otherwise it
        // keeps running and its ticks keep updating MyApp.codeConuntDown.
        if (countdown != null && MyApp.getInstance().isDefaultCountdown()) countdown.cancel();
    }

    @Override
    protected ResetPwdPresenter createPresenter() {
        return new ResetPwdPresenter(this);
    }

    @Override
    public void resetPwdCodeSuccess(String data) {
        showMsg("重置密码成功，请登录");
        // 清空临时存储的手机号
        SpUtil.putString("xml_temporary", "key_temporary_mobile", "");
        finish();
    }

    @Override
    public void smsGetResetPwdCodeSuccess(String data) {
        showMsg("验证码已发送到您的手机，请查收");
        // The timer's length is whatever value MyApp.codeConuntDown holds when the code is sent.
        countdown = new ResetPwdCountdown(MyApp.codeConuntDown, 1000);
        countdown.start();
        //存储临时手机号
        SpUtil.putString("xml_temporary", "key_temporary_mobile", mEtAccount.getText().toString());
    }

    /***
     * 获取验证码倒计时（重置密码）
     */
    private class ResetPwdCountdown extends CountDownTimer {
        public ResetPwdCountdown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Storing the remaining time on each tick lets the next initView resume from it.
            // Example: 42999 ms left gives 42999 / 1000 = 42, shown as "42 s". The button may
            // already be unbound when a tick arrives, hence the null check.
            MyApp.codeConuntDown = millisUntilFinished;
            if (mBtnGetVerifyCode != null) {
                mBtnGetVerifyCode.setClickable(false);
                CharSequence time = TextUtils.concat(millisUntilFinished / 1000 + " s");
                mBtnGetVerifyCode.setText(time);
            }
        }

        @Override
        public void onFinish() {
            // MyApp is told the countdown ended before the button is touched, so the flag updates
            // even when the view is gone.
            MyApp.getInstance().setDefaultCountdown();
            if (mBtnGetVerifyCode != null) {
                mBtnGetVerifyCode.setText("获取验证码");
                mBtnGetVerifyCode.setClickable(true);
            }
        }
    }
}
