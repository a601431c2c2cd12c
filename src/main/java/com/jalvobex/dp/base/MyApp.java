package com.jalvobex.dp.base;

import android.app.Application;

import com.hzw.baselib.util.SpUtil;

/**
 * The app. The token, the remember-me flag and the clientSessionId are kept in SharedPreferences,
 * so they outlive a restart.
 */
public class MyApp extends Application {

    private static final long DEFAULT_COUNTDOWN = 60000L;
    private static final String SP_FILE = "xml_app";

    /** Milliseconds left of the SMS code countdown, shared by the SMS login and reset screens. */
    public static long codeConuntDown = DEFAULT_COUNTDOWN;

    private static MyApp instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this runs.
        instance = this;
        // Before this call, every MyApp getter or setter that reaches SpUtil fails.
        SpUtil.init(this);
    }

    public static MyApp getInstance() {
        return instance;
    }

    public String getToken() {
        return SpUtil.getString(SP_FILE, "token", "");
    }

    public void saveToken(String token) {
        SpUtil.putString(SP_FILE, "token", token);
    }

    public boolean isRememberMe() {
        // Nothing stored, or anything other than "true" with case ignored, reads as false.
        return Boolean.parseBoolean(SpUtil.getString(SP_FILE, "rememberMe", "false"));
    }

    public void setRememberMe(boolean rememberMe) {
        SpUtil.putString(SP_FILE, "rememberMe", String.valueOf(rememberMe));
    }

    public String getClientSessionId() {
        return SpUtil.getString(SP_FILE, "clientSessionId", "");
    }

    public void saveClientSessionId(String clientSessionId) {
        SpUtil.putString(SP_FILE, "clientSessionId", clientSessionId);
    }

    /** True when no countdown is running. */
    public boolean isDefaultCountdown() {
        // Idle means exactly 60000; setDefaultCountdown marks the countdown idle again.
        return codeConuntDown == DEFAULT_COUNTDOWN;
    }

    public void setDefaultCountdown() {
        codeConuntDown = DEFAULT_COUNTDOWN;
    }
}
