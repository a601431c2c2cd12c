/*
 * Builds the form map that a presenter posts, one fresh map per call. The login and code-check
 * forms also carry the clientSessionId, which MyApp reads from SharedPreferences at call time.
 */
package com.jalvobex.dp.helper;

import com.jalvobex.dp.base.MyApp;

import java.util.HashMap;
import java.util.Map;

/** The form fields of each server call. */
public class RequestParams {

    public static Map<String, String> loginParams(String account, String password) {
        Map<String, String> params = new HashMap<>();
        params.put("account", account);
        params.put("password", password);
        // If no id was ever saved, the form sends the empty string, MyApp's default.
        params.put("clientSessionId", MyApp.getInstance().getClientSessionId());
        return params;
    }

    public static Map<String, String> mobileParams(String mobile) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        return params;
    }

    public static Map<String, String> mobileCodeParams(String mobile, String code) {
        // Builds on the mobile map, so this form ends up with mobile, code and clientSessionId.
        Map<String, String> params = mobileParams(mobile);
        params.put("code", code);
        params.put("clientSessionId", MyApp.getInstance().getClientSessionId());
        return params;
    }
}
