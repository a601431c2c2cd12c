/*
 * Password login screen: it checks the account and password fields, passes them to LoginPresenter,
 * and on the loginSuccess callback stores the returned token in MyApp and opens MainActivity. A
 * stored token together with the remember-me flag skips the form in initData. The eye icon
 * switches the password field between hidden and visible input types, and passwordVisible tracks
 * which one is shown. Two back presses within two seconds exit the app through AppExitUtil.
 */
package com.jalvobex.dp.ui.activity;

import android.os.SystemClock;
import android.text.InputType;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.hzw.baselib.base.AwMvpActivity;
import com.hzw.baselib.util.AppExitUtil;
import com.hzw.baselib.util.ImageLoadUtil;
import com.hzw.baselib.util.RandomUtil;
import com.hzw.baselib.util.StringUtil;
import com.jalvobex.dp.R;
import com.jalvobex.dp.base.MyApp;
import com.jalvobex.dp.bean.result.LoginResultBean;
import com.jalvobex.dp.helper.ActivityHelper;
import com.jalvobex.dp.helper.RequestParams;
import com.jalvobex.dp.mvp.presenter.LoginPresenter;
import com.jalvobex.dp.mvp.view.LoginView;

public class LoginActivity extends AwMvpActivity<LoginPresenter> implements LoginView.Callback {

    @BindView(R.id.iv_rememberMe)
    ImageView mIvRememberMe;
    @BindView(R.id.btn_login)
    Button mBtnLogin;
    @BindView(R.id.et_account)
    AutoCompleteTextView mEtAccount;
    @BindView(R.id.et_pwd)
    EditText mEtPwd;
    @BindView(R.id.tv_forgetPwd)
    TextView mTvForgetPwd;
    @BindView(R.id.tv_msgLogin)
    TextView mTvMsgLogin;
    @BindView(R.id.iv_pwdOperate)
    ImageView mIvPwdOperate;

    // 是否显示密码
    private boolean passwordVisible = false;

    private String[] userTypes = {"teacher_user"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData() {
        super.initData();
        // The form is skipped only when a non-empty token and the remember-me flag are both
        // stored; a token alone still shows the login screen.
        if (!StringUtil.isEmpty(MyApp.getInstance().getToken())
                && MyApp.getInstance().isRememberMe()) {
            // 跳转到主界面
            toClass(MainActivity.class, true);
        }

        // “记住我”默认不勾选
        mIvRememberMe.setSelected(false);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // 验证码登录
        mTvMsgLogin.setOnClickListener(v -> {
            toClass(LoginWithMsgActivity.class, true);
        });

        // 忘记密码
        mTvForgetPwd.setOnClickListener(v -> {
            toClass(LoginResetPwdActivity.class, false);
        });

        // 显示密码状态控制
        mIvPwdOperate.setOnClickListener(v -> {
            // Both branches keep TYPE_CLASS_TEXT and swap only the variation, so passwordVisible
            // must be flipped together with the input type to keep the icon and the field in step.
            if (!passwordVisible) {// 默认不可见
                // 变为可见
                passwordVisible = true;
                // 输入类型：文本类型+可见密码类型
                mEtPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

                // 显示密码眼睛状态
                ImageLoadUtil.load(mContext, mIvPwdOperate, R.mipmap.icon_pwd_show);
            } else {// 默认可见
                // 变为不可见
                passwordVisible = false;
                // 输入类型：文本类型+密码类型
                mEtPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

                // 显示密码眼睛状态
                ImageLoadUtil.load(mContext, mIvPwdOperate, R.mipmap.icon_pwd_hide);
            }
            // 光标移到密码末尾
            mEtPwd.setSelection(mEtPwd.getText().length());
        });

        // 登录
        mBtnLogin.setOnClickListener(v -> {
            String account = mEtAccount.getText().toString();
            String pwd = mEtPwd.getText().toString();
            // The account is checked before the password, so with both fields empty only the
            // username prompt appears and no request is sent.
            if (StringUtil.isEmpty(account)) {
                showMsg("请输入用户名");
                return;
            }
            if (StringUtil.isEmpty(pwd)) {
                showMsg("请输入密码");
                return;
            }

            // 本地产生随机串
            String clientSessionId = String.valueOf(RandomUtil.random(0, 32));
            // The client session id is saved in MyApp before the login request is made.
            MyApp.getInstance().saveClientSessionId(clientSessionId);
            // 走登陆请求
            mPresenter.login(RequestParams.loginParams(account, pwd));
        });

        // 是否勾选“记住我”
        mIvRememberMe.setOnClickListener(v -> {
            // The icon's selected state and MyApp's remember-me flag are always set together, so
            // the check mark matches the flag that initData reads.
            if (mIvRememberMe.isSelected()) {
                mIvRememberMe.setSelected(false);
                MyApp.getInstance().setRememberMe(false);
            } else {
                mIvRememberMe.setSelected(true);
                MyApp.getInstance().setRememberMe(true);
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        initTitleBar();
        initTitle("登录", null);
    }

    @Override
    protected void applyActivityHelper() {
        ActivityHelper.apply(mContext);
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public void loginSuccess(LoginResultBean data) {
        // A null result counts as a failure: a dialog is shown, no token is saved and the screen
        // stays open.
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
     * backPressTimes holds the last two press times from SystemClock.uptimeMillis, oldest first.
     * Each press shifts the array left, writes the current time last, then compares the oldest
     * with now minus 2000 ms. Example: presses at 10000 and 11500 give 10000 >= 9500, so the app
     * exits; at 12500 instead, 10000 < 10500 and only the hint is shown, formatted with length
     * minus one, which is 1.
     */
    @Override
    public void onBackPressed() {
        // 时间左移一位，空出最后一位
        System.arraycopy(backPressTimes, 1, backPressTimes, 0, backPressTimes.length - 1);
        //记录一次时间
        backPressTimes[backPressTimes.length - 1] = SystemClock.uptimeMillis();//当前时间
        // 两次返回间隔在2秒内则退出
        if (backPressTimes[0] >= (SystemClock.uptimeMillis() - 2000)) {
            AppExitUtil.onExit(mContext);
            finish();
            ExitAppForced();
        } else {
            //未在间隔内再次点击：输出提示信息
            showMsg(String.format(getString(R.string.more_click), backPressTimes.length - 1));
        }
    }
}
