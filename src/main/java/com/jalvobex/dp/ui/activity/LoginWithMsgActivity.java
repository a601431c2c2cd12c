/*
 * SMS-code login: the user enters a phone number, requests a code through MsgLoginPresenter, then
 * submits number and code to loginOrRegister; a non-null result's token is stored in MyApp and
 * MainActivity opens. A stored token plus the remember-me flag skips the screen in initData, as on
 * the password screen. The number is kept under the same temporary SpUtil key the reset screen
 * uses, and a CountDownTimer locks the send-code button, keeping its remaining time in the static
 * MyApp.codeConuntDown. Two back presses within two seconds exit the app.
 */
package com.jalvobex.dp.ui.activity;

import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.hzw.baselib.base.AwMvpActivity;
import com.hzw.baselib.util.AppExitUtil;
import com.hzw.baselib.util.LogUtil;
import com.hzw.baselib.util.RandomUtil;
import com.hzw.baselib.util.RegexUtil;
import com.hzw.baselib.util.SpUtil;
import com.hzw.baselib.util.StringUtil;
import com.jalvobex.dp.R;
import com.jalvobex.dp.base.MyApp;
import com.jalvobex.dp.bean.result.LoginResultBean;
import com.jalvobex.dp.helper.ActivityHelper;
import com.jalvobex.dp.helper.RequestParams;
import com.jalvobex.dp.mvp.presenter.MsgLoginPresenter;
import com.jalvobex.dp.mvp.view.MsgLoginView;

public class LoginWithMsgActivity extends AwMvpActivity<MsgLoginPresenter> implements MsgLoginView.Callback {

    @BindView(R.id.et_account)
    AutoCompleteTextView mEtAccount;
    @BindView(R.id.et_verifyCode)
    EditText mEtVerifyCode;
    @BindView(R.id.btn_login)
    Button mBtnLogin;
    @BindView(R.id.btn_getVerifyCode)
    Button mBtnGetVerifyCode;
    @BindView(R.id.tv_pwdLogin)
    TextView mTvPwdLogin;
    private MsgCountdown countdown;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_with_msg;
    }

    @Override
    protected void initData() {
        super.initData();
        // Execution continues past the jump and still prefills the phone field from the temporary
        // key.
        if (!StringUtil.isEmpty(MyApp.getInstance().getToken())
                && MyApp.getInstance().isRememberMe()) {
            // 跳转到主界面
            toClass(MainActivity.class, true);
        }
        LogUtil.log("临时存储手机号: " + SpUtil.getString("xml_temporary", "key_temporary_mobile", ""));
        setEditText(mEtAccount, SpUtil.getString("xml_temporary", "key_temporary_mobile", ""));
    }

    @Override
    protected void initListener() {
        super.initListener();

        //获取验证码
        mBtnGetVerifyCode.setOnClickListener(v -> {
            String account = mEtAccount.getText().toString();
            if (StringUtil.isEmpty(account)) {
                showMsg("请输入手机号");
                return;
            }
            // As on the reset screen, the empty check runs before the format check, and no code is
            // requested unless both pass.
            if (!RegexUtil.isMobile(account)) {
                showMsg("请输入正确的手机号格式");
                return;
            }
            // 获取验证码
            mPresenter.smsGetCode(RequestParams.mobileParams(account));
        });

        // 跳转密码登录
        mTvPwdLogin.setOnClickListener(v -> {
            // Passes true, the same argument LoginActivity uses when it opens this screen.
            toClass(LoginActivity.class, true);
        });

        // 登录
        mBtnLogin.setOnClickListener(v -> {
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
            // The code is only checked for being non-empty; a client session id is then saved in
            // MyApp before loginOrRegister is called.
            if (StringUtil.isEmpty(verifyCodeStr)) {
                showMsg("请输入验证码");
                return;
            }
            // 本地产生随机串
            String clientSessionId = String.valueOf(RandomUtil.random(0, 32));
            MyApp.getInstance().saveClientSessionId(clientSessionId);
            // 走登陆请求
            mPresenter.loginOrRegister(RequestParams.mobileCodeParams(account, verifyCodeStr));
        });
    }

    @Override
    protected void initView() {
        super.initView();
        initTitleBar();
        initTitle("登录", null);


        // With no countdown pending the button is enabled; otherwise a timer restarts from
        // MyApp.codeConuntDown with 1000 ms ticks.
        if (MyApp.getInstance().isDefaultCountdown()) {
            mBtnGetVerifyCode.setText("获取验证码");
            mBtnGetVerifyCode.setClickable(true);
        } else {
            mBtnGetVerifyCode.setClickable(false);
            countdown = new MsgCountdown(MyApp.codeConuntDown, 1000);
            countdown.start();
        }
    }

    @Override
    protected void applyActivityHelper() {
        ActivityHelper.apply(mContext);
    }

    @Override
    protected MsgLoginPresenter createPresenter() {
        return new MsgLoginPresenter(this);
    }

    @Override
    public void loginOrRegisterSuccess(LoginResultBean data) {
        // 清空临时存储的手机号
        SpUtil.putString("xml_temporary", "key_temporary_mobile", "");

        if (data == null) {
            showDialog("获取登录信息失败，请重新登录尝试");
            return;
        }

        // 保存token
        MyApp.getInstance().saveToken(data.getToken());
        // 跳转到主界面
        toClass(MainActivity.class, true);
    }

    // 记录最近两次按返回键的时间
    private long[] backPressTimes = new long[2];

    /**
     * Same two-slot scheme as the password screen: shift left, then store the current uptime last.
     * Example: presses at 5000 and 6800 give 5000 >= 4800, so the app exits; a second press at
     * 7500 instead gives 5000 < 5500 and the hint, formatted with 1, is shown.
     */
    @Override
    public void onBackPressed() {
        // 时间左移一位，空出最后一位
        System.arraycopy(backPressTimes, 1, backPressTimes, 0, backPressTimes.length - 1);
        //记录一次时间
        backPressTimes[backPressTimes.length - 1] = SystemClock.uptimeMillis();//当前时间
        // 两次返回间隔在2秒内则退出
        if (backPressTimes[0] >= (SystemClock.uptimeMillis() - 2000L)) {
            AppExitUtil.onExit(mContext);
            finish();
            ExitAppForced();
        } else {
            //未在间隔内再次点击：输出提示信息
            showMsg(String.format(getString(R.string.more_click), backPressTimes.length - 1));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelled only when a timer exists and MyApp reports the default state; otherwise the
        // timer keeps running and writing MyApp.codeConuntDown after the screen is gone.
        if (countdown != null && MyApp.getInstance().isDefaultCountdown()) countdown.cancel();
    }

    @Override
    public void smsGetCodeSuccess(String data) {
        showMsg("验证码已发送到您的手机，请查收");
        countdown = new MsgCountdown(MyApp.codeConuntDown, 1000);
        countdown.start();
        //存储临时手机号
        SpUtil.putString("xml_temporary", "key_temporary_mobile", mEtAccount.getText().toString());
    }

    /***
     * 获取验证码倒计时（手机号登陆）
     */
    private class MsgCountdown extends CountDownTimer {
        public MsgCountdown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick saves the remaining milliseconds for the next initView and shows whole
            // seconds, e.g. 9500 ms gives 9500 / 1000 = 9, shown as "9 s"; the null check covers
            // ticks that arrive after the views are unbound.
            MyApp.codeConuntDown = millisUntilFinished;
            if (mBtnGetVerifyCode != null) {
                mBtnGetVerifyCode.setClickable(false);
                CharSequence time = TextUtils.concat(millisUntilFinished / 1000 + " s");
                mBtnGetVerifyCode.setText(time);
            }
        }

        @Override
        public void onFinish() {
            // MyApp is notified first, so the flag updates even when no button is left to reset.
            MyApp.getInstance().setDefaultCountdown();
            if (mBtnGetVerifyCode != null) {
                mBtnGetVerifyCode.setText("获取验证码");
                mBtnGetVerifyCode.setClickable(true);
            }
        }
    }
}
