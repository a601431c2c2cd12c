/*
 * Each post starts its own thread and sends the fields as a UTF-8 url-encoded POST to the
 * server_url string resource followed by path. It parses the whole reply as one JSON object. The
 * outcome goes to the main looper as one Runnable, so onSuccess and the view's callbacks run on
 * the UI thread. Subclasses only choose the path and read data out of the answer.
 */
package com.jalvobex.dp.mvp.presenter;

import android.os.Handler;
import android.os.Looper;

import com.jalvobex.dp.R;
import com.jalvobex.dp.base.MyApp;
import com.jalvobex.dp.mvp.view.BaseView;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Scanner;
import java.util.function.Consumer;

/**
 * Sends a call to the app's server off the main thread and hands the answer back on it. The server
 * answers {"status": 0 for success, "msg": ..., "data": ...}; anything else shows msg.
 */
abstract class BasePresenter<V extends BaseView> {

    protected final V view;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    BasePresenter(V view) {
        this.view = view;
    }

    protected void post(String path, Map<String, String> params, Consumer<JSONObject> onSuccess) {
        new Thread(() -> {
            Runnable result;
            try {
                JSONObject answer = call(path, params);
                // A reply without a status reads as -1 and takes the refusal branch.
                if (answer.optInt("status", -1) == 0) {
                    result = () -> onSuccess.accept(answer);
                } else {
                    String msg = answer.optString("msg");
                    result = () -> view.showMsg(msg);
                }
            } catch (IOException | JSONException e) {
                // Also reached for a body that isn't JSON and for HTTP error statuses, because
                // getInputStream throws for those.
                result = () -> view.showMsg("网络错误，请稍后重试");
            }
            mainHandler.post(result);
        }).start();
    }

    private static JSONObject call(String path, Map<String, String> params) throws IOException, JSONException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> field : params.entrySet()) {
            // Fields are joined in the map's iteration order: {mobile=1, code=2} gives
            // mobile=1&code=2 or code=2&mobile=1.
            if (form.length() > 0) form.append('&');
            form.append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(field.getValue(), "UTF-8"));
        }
        // No separator is added, so server_url must supply any slash before path.
        URL url = new URL(MyApp.getInstance().getString(R.string.server_url) + path);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(10000);
        // With output enabled, getOutputStream turns the request into a POST.
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes("UTF-8"));
        }
        try (InputStream in = connection.getInputStream(); Scanner body = new Scanner(in, "UTF-8")) {
            // The \A delimiter makes next() return the whole body as a single token.
            return new JSONObject(body.useDelimiter("\\A").next());
        } finally {
            connection.disconnect();
        }
    }
}
