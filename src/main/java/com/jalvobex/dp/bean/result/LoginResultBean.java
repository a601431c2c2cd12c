package com.jalvobex.dp.bean.result;

import org.json.JSONObject;

/** The server's answer to a login. */
public class LoginResultBean {

    private final String token;

    public LoginResultBean(String token) {
        this.token = token;
    }

    /** The bean of an answer's data, or null when it has none. */
    public static LoginResultBean of(JSONObject data) {
        // A data object without token gives a bean whose token is empty.
        return data == null ? null : new LoginResultBean(data.optString("token"));
    }

    public String getToken() {
        return token;
    }
}
