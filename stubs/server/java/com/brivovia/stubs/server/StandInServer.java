package com.brivovia.stubs.server;

import com.brivovia.apmsdk.common.utils.VersionUtil;
import com.brivovia.payment.lib.crypto.SignatureVerifier;
import com.brivovia.payment.lib.sign.ParamEncoder;
import com.brivovia.payment.lib.sign.ParamSigner;
import com.brivovia.payment.sdk.NativeApi;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the payment API server and the update gateway (not available here). It serves
 * https on 127.0.0.1 for pay.example, payment.pay.example, payment.pay-service.example and
 * gateway.example, keeps the app, its pay types, products and rules and the update package in
 * files under stubs/server, and its orders in memory.
 * <p>
 * Each request is checked against the app's public key and each reply signed with the server's
 * key, over the sign strings of ParamSigner and ParamEncoder; requests and replies to /sdk/api.htm
 * travel in NativeApi's envelope (form field d), the update check as a plain form. An order is
 * paid only by what pays it: its SMS reaching the operator (POST /operator/sms), the form at its
 * pay_url, or a Google purchase signed by Google Play's key (gw.notify).
 * <p>
 * Run: java StandInServer &lt;stubs/server folder&gt; [port]
 */
public class StandInServer {

    static final String WAITING = "02";
    static final String PAID = "00";

    private final File dir;
    private final Properties keys = new Properties();
    private final JSONObject app;
    private final Map<String, JSONObject> orders = new ConcurrentHashMap<String, JSONObject>();
    private final Map<String, String> notifyStatus = new ConcurrentHashMap<String, String>();
    private final AtomicInteger tradeCounter = new AtomicInteger();
    private final byte[] updatePackage;

    StandInServer(File dir) throws Exception {
        this.dir = dir;
        try (InputStream in = new FileInputStream(new File(dir, "data/keys.properties"))) {
            keys.load(in);
        }
        app = new JSONObject(new String(Files.readAllBytes(new File(dir, "data/app.json").toPath()), StandardCharsets.UTF_8));
        updatePackage = zip(new File(dir, "update"));
    }

    public static void main(String[] args) throws Exception {
        File dir = new File(args.length > 0 ? args[0] : "stubs/server");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 443;
        new StandInServer(dir).start(port);
        System.out.println("stand-in server listening on 127.0.0.1:" + port);
    }

    void start(int port) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(dir, "tls/server.p12"))) {
            store.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, "changeit".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/sdk/api.htm", handler(new Page() {
            public byte[] serve(HttpExchange ex, Map<String, String> form) throws Exception {
                return api(form);
            }
        }));
        server.createContext("/pay", handler(new Page() {
            public byte[] serve(HttpExchange ex, Map<String, String> form) throws Exception {
                return payPage(ex, form);
            }
        }));
        server.createContext("/operator/sms", handler(new Page() {
            public byte[] serve(HttpExchange ex, Map<String, String> form) throws Exception {
                return text(smsReceived(form.get("port"), form.get("text")));
            }
        }));
        server.createContext("/download/update.zip", handler(new Page() {
            public byte[] serve(HttpExchange ex, Map<String, String> form) {
                return updatePackage;
            }
        }));
        server.createContext("/sdk/feedback.htm", handler(new Page() {
            public byte[] serve(HttpExchange ex, Map<String, String> form) {
                return text("<html><body><form method='post'><textarea name='text'></textarea>"
                        + "<input type='file' name='file'/><input type='submit'/></form></body></html>");
            }
        }));
        server.start();
    }

    interface Page {
        byte[] serve(HttpExchange ex, Map<String, String> form) throws Exception;
    }

    private static HttpHandler handler(final Page page) {
        return new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                byte[] body;
                int code = 200;
                try {
                    Map<String, String> form = parseForm(ex.getRequestURI().getRawQuery());
                    form.putAll(parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
                    body = page.serve(ex, form);
                } catch (Exception e) {
                    code = 500;
                    body = text("error: " + e);
                }
                ex.sendResponseHeaders(code, body.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(body);
                }
            }
        };
    }

    // ---------------------------------------------------------------- the API

    /** One call to /sdk/api.htm: the enveloped form (field d), or the update check's plain form. */
    byte[] api(Map<String, String> form) throws Exception {
        String envelope = form.get("d");
        if (envelope == null) {
            return reply(form).toString().getBytes(StandardCharsets.UTF_8);
        }
        int rid = new JSONObject(envelope).getInt("rid");
        JSONObject fields = new JSONObject(new String(NativeApi.vaildData(rid, envelope.getBytes(StandardCharsets.UTF_8), 0), StandardCharsets.UTF_8));
        Map<String, String> request = new HashMap<String, String>();
        for (Iterator<String> it = fields.keys(); it.hasNext(); ) {
            String key = it.next();
            request.put(key, fields.getString(key));
        }
        return NativeApi.signData(rid, reply(request).toString().getBytes(StandardCharsets.UTF_8), 0);
    }

    private JSONObject reply(Map<String, String> request) throws Exception {
        if (!app.getString("app_id").equals(request.get("app_id"))) {
            return error("INVALID_APP", "unknown app " + request.get("app_id"));
        }
        String sign = request.get("sign");
        if (sign == null || !SignatureVerifier.verify(ParamSigner.buildSignData(request, null, true), sign, keys.getProperty("app_public_key"))) {
            return error("INVALID_SIGN", "the request's signature does not match the app's key");
        }
        if (!ParamSigner.SECURE_MODE.equals(request.get("secure_mode")) && !"RSA_BIZ".equals(request.get("secure_mode"))) {
            return error("INVALID_SECURE_MODE", "secure mode " + request.get("secure_mode"));
        }
        JSONObject data = new JSONObject(request.get("req_data"));
        String service = request.get("service");
        JSONObject rsp;
        if ("com.9game.auth".equals(service)) {
            rsp = auth();
        } else if ("com.9game.phone.order.create".equals(service)) {
            rsp = createOrder(data, "101");
            rsp.put("sms_port", app.getString("sms_port"));
            rsp.put("sms_cmd", "PAY " + rsp.getString("trade_id"));
            orders.get(rsp.getString("trade_id")).put("sms_cmd", rsp.getString("sms_cmd"));
        } else if ("com.9game.wap.order.create".equals(service)) {
            rsp = createOrder(data, data.optString("pay_type", "301"));
            rsp.put("pay_url", "https://payment.pay-service.example/pay?trade_id=" + rsp.getString("trade_id"));
        } else if ("com.9game.gw.order.create".equals(service)) {
            rsp = createOrder(data, "201");
        } else if ("com.9game.order.query".equals(service)) {
            JSONObject order = orders.get(data.optString("trade_id"));
            if (order == null) {
                return error("INVALID_REQUEST_PARAM", "no order " + data.optString("trade_id"));
            }
            rsp = new JSONObject(order.toString());
            rsp.remove("sms_cmd");
        } else if ("com.9game.notify.sync".equals(service)) {
            if (!orders.containsKey(data.optString("trade_id"))) {
                return error("INVALID_REQUEST_PARAM", "no order " + data.optString("trade_id"));
            }
            notifyStatus.put(data.getString("trade_id"), data.optString("notify_status"));
            rsp = new JSONObject();
        } else if ("com.9game.gw.notify".equals(service)) {
            String purchase = data.optString("inapp_purchase_data");
            if (!SignatureVerifier.verify(purchase, data.optString("inapp_data_signature"), keys.getProperty("google_public_key"))) {
                return error("INVALID_SIGN", "the purchase is not signed by Google Play");
            }
            JSONObject order = orders.get(new JSONObject(purchase).optString("developerPayload"));
            if (order == null || new JSONObject(purchase).optInt("purchaseState", -1) != 0) {
                return error("INVALID_REQUEST_PARAM", "no paid purchase of a known order");
            }
            pay(order);
            rsp = new JSONObject();
        } else if ("com.9game.update.check".equals(service)) {
            rsp = updateCheck(data);
        } else {
            return error("INVALID_SERVICE", "unknown service " + service);
        }
        return signed(rsp.toString());
    }

    private JSONObject signed(String rspData) throws JSONException {
        Map<String, String> signed = new LinkedHashMap<String, String>();
        signed.put("status", "ok");
        signed.put("secure_mode", ParamSigner.SECURE_MODE);
        signed.put("rsp_data", rspData);
        JSONObject reply = new JSONObject(signed);
        reply.put("sign", SignatureVerifier.sign(ParamEncoder.buildSignString(signed), keys.getProperty("server_private_key")));
        return reply;
    }

    private static JSONObject error(String code, String msg) throws JSONException {
        return new JSONObject().put("status", "fail").put("error_code", code).put("error_msg", msg);
    }

    private JSONObject auth() throws JSONException {
        JSONObject rsp = new JSONObject();
        rsp.put("pay_type_info", app.getJSONArray("pay_type_info").toString());
        rsp.put("product_info", app.getJSONArray("product_info").toString());
        rsp.put("show_type", app.getString("show_type"));
        rsp.put("show_sort", app.getString("show_sort"));
        rsp.put("gp_rule", app.getJSONObject("gp_rule").toString());
        rsp.put("gp_pub_key", keys.getProperty("google_public_key"));
        return rsp;
    }

    private JSONObject createOrder(JSONObject data, String payType) throws JSONException {
        JSONObject product = null;
        JSONArray products = app.getJSONArray("product_info");
        for (int i = 0; i < products.length(); i++) {
            if (products.getJSONObject(i).getString("prd_id").equals(data.optString("prd_id"))) {
                product = products.getJSONObject(i);
            }
        }
        String now = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String tradeId = "T" + now + tradeCounter.incrementAndGet();
        JSONObject order = new JSONObject();
        order.put("trade_id", tradeId);
        order.put("order_id", data.optString("order_id"));
        order.put("order_time", now);
        order.put("order_amt", data.optString("order_amt"));
        order.put("currency_id", product != null ? product.getString("currency_id") : data.optString("currency_id"));
        order.put("prd_id", data.optString("prd_id"));
        order.put("prd_name", product != null ? product.getString("name") : data.optString("prd_name"));
        order.put("prd_type", product != null ? product.getString("type") : data.optString("prd_type"));
        order.put("rate", data.optString("rate"));
        order.put("pay_type", payType);
        order.put("attach_info", data.optString("attach_info"));
        order.put("order_status", WAITING);
        orders.put(tradeId, order);
        return new JSONObject().put("trade_id", tradeId).put("order_time", now).put("order_amt", order.getString("order_amt"));
    }

    private static void pay(JSONObject order) throws JSONException {
        order.put("order_status", PAID);
        order.put("finish_time", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
    }

    /** The operator's side of an SMS order: the SMS with the order's command reached its port. */
    String smsReceived(String port, String text) throws JSONException {
        for (JSONObject order : orders.values()) {
            if (app.getString("sms_port").equals(port) && order.optString("sms_cmd").equals(text) && WAITING.equals(order.getString("order_status"))) {
                pay(order);
                return "paid " + order.getString("trade_id");
            }
        }
        return "no order for that SMS";
    }

    /** GET shows a web order's pay form; its POST pays the order. */
    byte[] payPage(HttpExchange ex, Map<String, String> form) throws Exception {
        JSONObject order = orders.get(String.valueOf(form.get("trade_id")));
        if (order == null) {
            return text("<html><body>No such order.</body></html>");
        }
        if ("POST".equals(ex.getRequestMethod()) && WAITING.equals(order.getString("order_status"))) {
            pay(order);
        }
        if (PAID.equals(order.getString("order_status"))) {
            return text("<html><body onload=\"window.App &amp;&amp; App.payResult('00')\">Paid " + order.getString("trade_id") + "</body></html>");
        }
        return text("<html><body><p>" + order.getString("prd_name") + ": " + order.getString("order_amt") + " " + order.getString("currency_id")
                + "</p><form method='post'><input type='hidden' name='trade_id' value='" + order.getString("trade_id")
                + "'/><input type='submit' value='Pay'/></form></body></html>");
    }

    /** Newer package version: update (1); the same: none (0); older than the caller's: roll back (2). */
    private JSONObject updateCheck(JSONObject data) throws Exception {
        JSONObject update = app.getJSONObject("update");
        String ver = update.getString("ver");
        int compare = VersionUtil.versionCompare(data.optString("sdk_ver"), ver);
        JSONObject rsp = new JSONObject();
        rsp.put("check_result", compare < 0 ? 1 : compare == 0 ? 0 : 2);
        rsp.put("ver", ver);
        rsp.put("update_type", update.getInt("update_type"));
        rsp.put("down_url", "https://gateway.example/download/update.zip");
        rsp.put("down_size", updatePackage.length);
        rsp.put("down_md5", String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(updatePackage))));
        return rsp;
    }

    // ---------------------------------------------------------------- helpers

    private static byte[] zip(File root) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            addToZip(zip, root, "");
        }
        return bytes.toByteArray();
    }

    private static void addToZip(ZipOutputStream zip, File file, String name) throws IOException {
        File[] children = file.listFiles();
        if (children != null) {
            if (name.length() > 0) {
                zip.putNextEntry(new ZipEntry(name));
                zip.closeEntry();
            }
            java.util.Arrays.sort(children);
            for (File child : children) {
                addToZip(zip, child, name + child.getName() + (child.isDirectory() ? "/" : ""));
            }
        } else {
            ZipEntry entry = new ZipEntry(name);
            entry.setTime(0);
            zip.putNextEntry(entry);
            zip.write(Files.readAllBytes(file.toPath()));
            zip.closeEntry();
        }
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new HashMap<String, String>();
        if (body != null && body.length() > 0) {
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return form;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static byte[] text(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }
}
