/*
 * A stand-in for the app's server, which can't be had here. It keeps its accounts and SMS codes in
 * memory and answers the five calls that the app's presenters post as forms, each with
 * {"status": 0 (success) or 1 (refused), "msg": ..., "data": ...}. Its SMS gateway is a line
 * printed on standard output.
 *
 * Run: java stubs/server/AppServer.java PORT [ACCOUNT:PASSWORD ...]
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class AppServer {

    /** Password of each account; an SMS login's account is its mobile number. */
    private final Map<String, String> passwords = new ConcurrentHashMap<>();
    /** The last code sent to each number, until it is used. */
    public final Map<String, String> codes = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;

    public AppServer(int port, String... accounts) throws IOException {
        for (String account : accounts) {
            String[] pair = account.split(":", 2);
            passwords.put(pair[0], pair[1]);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        new AppServer(Integer.parseInt(args[0]), Arrays.copyOfRange(args, 1, args.length)).start();
        System.out.println("app server stand-in on 127.0.0.1:" + args[0]);
    }

    public void start() {
        server.start();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String call = exchange.getRequestURI().getPath().substring(1);
        byte[] body = answer(call, form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)))
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String answer(String call, Map<String, String> form) {
        String mobile = form.getOrDefault("mobile", "");
        switch (call) {
            case "login":
                String password = passwords.get(form.getOrDefault("account", ""));
                if (password == null || !password.equals(form.get("password"))) return refuse("用户名或密码错误");
                return token();
            case "smsGetCode":
                return sendCode(mobile);
            case "smsGetResetPwdCode":
                if (!passwords.containsKey(mobile)) return refuse("该手机号未注册");
                return sendCode(mobile);
            case "loginOrRegister":
                if (!useCode(mobile, form.get("code"))) return refuse("验证码错误");
                passwords.putIfAbsent(mobile, digits(8));
                return token();
            case "resetPwdCode":
                if (!useCode(mobile, form.get("code"))) return refuse("验证码错误");
                String newPassword = digits(8);
                passwords.put(mobile, newPassword);
                sms(mobile, "新密码 " + newPassword);
                return success(quote(mobile));
            default:
                return refuse("未知的请求: " + call);
        }
    }

    private String sendCode(String mobile) {
        String code = digits(6);
        codes.put(mobile, code);
        sms(mobile, "验证码 " + code);
        return success(quote(mobile));
    }

    /** True when code is the last one sent to mobile, which is then used up. */
    private boolean useCode(String mobile, String code) {
        return code != null && codes.remove(mobile, code);
    }

    private String token() {
        return success("{\"token\":" + quote(UUID.randomUUID().toString()) + "}");
    }

    private void sms(String mobile, String text) {
        System.out.println("SMS to " + mobile + ": " + text);
    }

    private String digits(int count) {
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < count; i++) digits.append(random.nextInt(10));
        return digits.toString();
    }

    private static String success(String data) {
        return "{\"status\":0,\"msg\":\"ok\",\"data\":" + data + "}";
    }

    private static String refuse(String msg) {
        return "{\"status\":1,\"msg\":" + quote(msg) + ",\"data\":null}";
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String field : body.split("&")) {
            String[] pair = field.split("=", 2);
            if (pair.length == 2) {
                form.put(URLDecoder.decode(pair[0], StandardCharsets.UTF_8), URLDecoder.decode(pair[1], StandardCharsets.UTF_8));
            }
        }
        return form;
    }
}
