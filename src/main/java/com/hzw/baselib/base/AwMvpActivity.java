package com.hzw.baselib.base;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's screens: sets the layout, binds the views, creates the presenter, then runs
 * initView, initData and initListener in that order.
 */
public abstract class AwMvpActivity<P> extends Activity {

    /** The screens that are open now, for AppExitUtil.onExit. */
    public static final List<Activity> OPEN_ACTIVITIES = new ArrayList<>();

    protected Context mContext;
    protected P mPresenter;
    private Unbinder unbinder;
    private ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OPEN_ACTIVITIES.add(this);
        mContext = this;
        // The layout must be set before ButterKnife.bind, which looks the bound views up in it.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        // The presenter exists before the hooks below run, so initView, initData and initListener
        // may use mPresenter.
        mPresenter = createPresenter();
        applyActivityHelper();
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the add in onCreate, so a destroyed screen is no longer listed for
        // AppExitUtil.onExit.
        OPEN_ACTIVITIES.remove(this);
        // Clears the bound views, so callbacks that outlive the screen see null.
        unbinder.unbind();
    }

    protected abstract int getLayoutId();

    protected abstract P createPresenter();

    protected void applyActivityHelper() {
    }

    protected void initView() {
    }

    protected void initData() {
    }

    protected void initListener() {
    }

    /** Opens cls; with finish true this screen closes. */
    protected void toClass(Class<?> cls, boolean finish) {
        startActivity(new Intent(this, cls));
        if (finish) finish();
    }

    public void showMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    protected void showDialog(String msg) {
        new AlertDialog.Builder(this).setMessage(msg).setPositiveButton(android.R.string.ok, null).show();
    }

    protected void initTitleBar() {
        // Until this runs actionBar is null, and initTitle and initTitleWithBack then only set the
        // title.
        actionBar = getActionBar();
    }

    protected void initTitle(String title, String subtitle) {
        setTitle(title);
        if (actionBar != null) actionBar.setSubtitle(subtitle);
    }

    /** As initTitle, with the up arrow that closes this screen. */
    protected void initTitleWithBack(String title, String subtitle) {
        initTitle(title, subtitle);
        if (actionBar != null) actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow that initTitleWithBack turns on.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Sets the text with the cursor at its end. */
    protected void setEditText(EditText editText, String text) {
        editText.setText(text);
        // The length is read after setText, so the cursor lands after the new text.
        editText.setSelection(editText.getText().length());
    }

    /** Ends the app's process. */
    protected void ExitAppForced() {
        // The process dies at once, so no onDestroy runs and OPEN_ACTIVITIES is never emptied.
        Process.killProcess(Process.myPid());
    }
}
