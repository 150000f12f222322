/*
 * Checks and verifies the authorization server's reply, then builds a tree of pay types, per-type
 * rules and product prices and publishes it for the rest of the SDK. parse first requires status
 * "ok" and secure mode RSA. It then rebuilds the signed string from status, secure_mode and
 * rsp_data and verifies it with the shared public key before any body field is read. Next it fills
 * ResponseBody, passes the gp_rule limits to GpPayChecker and stores a Google public key if one is
 * sent. Last, it stores the result in PaymentShareVars.authResponse and refreshes the price cache,
 * so a failure at any earlier step leaves the earlier shared state unchanged.
 */
package com.brivovia.payment.biz.entity;

import android.text.TextUtils;

import com.brivovia.apmsdk.log.Logger;
import com.brivovia.payment.biz.order.GpPayChecker;
import com.brivovia.payment.biz.order.PriceListLoader;
import com.brivovia.payment.biz.notify.PaymentShareVars;
import com.brivovia.payment.lib.crypto.SignatureVerifier;
import com.brivovia.payment.lib.logger.Logs;
import com.brivovia.payment.lib.util.IntParser;
import com.brivovia.payment.lib.sign.ParamEncoder;
import com.brivovia.payment.lib.protocol.IShareVarsOperater;
import com.brivovia.payment.sdk.SDKError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parsed authorization reply: envelope fields plus the decoded rsp_data body.
 */
public class AuthResponse {
    private static final String TAG = "AuthResponse";
    private String status;
    private String secure_mode;
    private String sign;
    private ResponseBody rsp_data;

    /**
     * Throws SDKError with a negative code for protocol failures, and JSONException for missing or
     * malformed keys. Results are also published through static shared state.
     */
    public static AuthResponse parse(String strResponse) throws JSONException, SDKError {
        AuthResponse res = new AuthResponse();
        JSONObject jo = new JSONObject(strResponse);

        String status = jo.getString("status");
        if (jo.getString("status") == null || !status.equalsIgnoreCase("ok")) {
            // A non-ok status becomes an SDKError whose code comes from translateCode. For
            // example, INVALID_SIGN gives -9, and an unrecognized code gives 0.
            String errorCode = jo.getString("error_code");
            int code = EntityUtils.translateCode(errorCode);
            throw new SDKError("Auth Server return error. status is not ok. msg:"
                    + jo.getString("error_msg"), code);
        }

        String secureMode = jo.getString("secure_mode");
        // Only RSA is accepted, compared case-insensitively; any other mode fails with -260.
        if (!secureMode.equalsIgnoreCase("RSA")) {
            throw new SDKError("SDK not support " + secureMode + " secure mode.", -260);
        }

        String sign = jo.getString("sign");
        String rspData = jo.getString("rsp_data");

        // The signed content is exactly these three entries, with sign itself excluded. rsp_data
        // goes in as the raw string the server sent, not a re-serialized object.
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("status", status);
        paramMap.put("secure_mode", secureMode);
        paramMap.put("rsp_data", rspData);

        String signData = ParamEncoder.buildSignString(paramMap);

        // Verification uses the key from IShareVarsOperater.getPUBLIC_KEY(). A mismatch fails with
        // -259 before the body is parsed, so no shared state is touched.
        boolean verifySign = SignatureVerifier.verify(signData, sign, IShareVarsOperater.getPUBLIC_KEY());
        if (!verifySign) {
            throw new SDKError("Verify signature occur error,invalid data.", -259);
        }

        res.setStatus(jo.getString("status"));
        res.setSecure_mode(jo.getString("secure_mode"));
        res.setSign(jo.getString("sign"));
        String data = jo.getString("rsp_data");
        Logs.d(TAG, "Response:" + data);
        // An empty rsp_data string fails with -261 even though its signature already passed.
        if (TextUtils.isEmpty(data)) {
            throw new SDKError("Auth body is empty.", -261);
        }
        JSONObject rspJson = new JSONObject(data);

        ResponseBody rspDataBody = new ResponseBody();
        // The body is attached first and filled in place, so res and rspDataBody share one object.
        res.setRsp_data(rspDataBody);

        String tmpStr = rspJson.getString("pay_type_info");
        Logger.d(TAG, "支付方式：", tmpStr);
        // A missing or empty pay_type_info fails with -262. The string "[]" passes and yields an
        // empty list.
        if (TextUtils.isEmpty(tmpStr)) {
            throw new SDKError("Auth pay type body is empty.", -262);
        }
        JSONArray jarray = new JSONArray(tmpStr);
        JSONObject json;
        rspDataBody.pay_type_info = new ArrayList<ResponseBody.PayType>();
        for (int i = 0; i < jarray.length(); i++) {
            json = jarray.getJSONObject(i);
            ResponseBody.PayType payType = new ResponseBody.PayType();

            payType.setId(json.getInt("id"));
            HashMap<String, ResponseBody.TypeRule> type_rule_map = new HashMap<String, ResponseBody.TypeRule>();

            JSONArray typelist = json.getJSONArray("type_list");

            List<String> strTypeList = new ArrayList<String>();
            // Each name in type_list is stored as a string. When the pay type has a type_rule
            // object, that name's entry there must hold an amt_list array and may hold min_value
            // and max_value.
            for (int j = 0; j < typelist.length(); j++) {
                strTypeList.add(typelist.get(j).toString());
                if (json.has("type_rule")) {
                    JSONObject typeRuleArray = json.optJSONObject("type_rule");
                    JSONObject typeRule = typeRuleArray.optJSONObject(typelist.get(j).toString());
                    ResponseBody.TypeRule type_rule = new ResponseBody.TypeRule();
                    if (typeRule.has("max_value")) {
                        type_rule.setMax_value(typeRule.getString("max_value"));
                    }
                    if (typeRule.has("min_value")) {
                        type_rule.setMin_value(typeRule.getString("min_value"));
                    }
                    // Amounts are kept as strings through toString, so a JSON number 100 becomes
                    // "100".
                    JSONArray amt_list = typeRule.getJSONArray("amt_list");
                    List<String> intAmtList = new ArrayList<String>();
                    for (int n = 0; n < amt_list.length(); n++) {
                        intAmtList.add(amt_list.get(n).toString());
                    }
                    type_rule.setAmt_list(intAmtList);
                    type_rule_map.put(typelist.get(j).toString(), type_rule);
                    // The same map is set on every pass, so the pay type ends with one map holding
                    // a rule per type name. Without type_rule the field stays null.
                    payType.setType_rule(type_rule_map);
                }
            }
            rspDataBody.pay_type_info.add(payType);
            // Setting the list after adding payType is fine, since the list holds the same object
            // reference.
            payType.setType_list(strTypeList);
        }

        tmpStr = rspJson.getString("product_info");
        // product_info may be empty, in which case price_info stays null rather than an empty
        // list.
        if (!TextUtils.isEmpty(tmpStr)) {
            jarray = new JSONArray(tmpStr);
            JSONObject object;
            rspDataBody.price_info = new ArrayList<ResponseBody.PriceInfo>();
            for (int i = 0; i < jarray.length(); i++) {
                object = jarray.getJSONObject(i);
                ResponseBody.PriceInfo info = new ResponseBody.PriceInfo();
                info.setCurrency_id(object.getString("currency_id"));
                info.setName(object.getString("name"));
                info.setPrd_id(object.getString("prd_id"));
                // price, org_price and rate are optional and stay null when absent. org_price is
                // kept as a string while price and rate are doubles.
                if (object.has("price")) {
                    info.setPrice(object.getDouble("price"));
                }
                if (object.has("org_price")) {
                    info.setOriginalPrice(object.getString("org_price"));
                }
                if (object.has("rate")) {
                    info.setRate(object.getDouble("rate"));
                }
                // type is required. "1" maps to ITEMS, "2" to COINS, and any other value, such as
                // "3", to OTHER.
                if (object.getString("type").equals("1")) {
                    info.setType(ProductType.ITEMS);
                } else if (object.getString("type").equals("2")) {
                    info.setType(ProductType.COINS);
                } else {
                    info.setType(ProductType.OTHER);
                }
                if (object.has("ext_info")) {
                    info.setExt_info(object.getString("ext_info"));
                }

                rspDataBody.price_info.add(info);
            }
        }

        // show_type must hold an integer: optString yields an empty string when it is absent, and
        // Integer.parseInt then throws NumberFormatException.
        rspDataBody.setPayMethodShowType(Integer.parseInt(rspJson.optString("show_type")));
        // show_sort is split on commas, e.g. "a,b" gives ["a","b"]; an absent key gives a
        // one-element array holding "".
        rspDataBody.setSortedPayMethods(rspJson.optString("show_sort"));

        // gp_rule must be present but may be empty, in which case GpPayChecker is not called.
        // use_time and use_day are read through IntParser with 0 as the fallback.
        tmpStr = rspJson.getString("gp_rule");
        if (!TextUtils.isEmpty(tmpStr)) {
            JSONObject jObj = new JSONObject(tmpStr);
            int use_time = IntParser.parseIntOrDefault(jObj.optString("use_time"), 0);
            int use_day = IntParser.parseIntOrDefault(jObj.optString("use_day"), 0);
            GpPayChecker.applyRule(use_time, use_day);
        }

        // A non-empty key is both kept on the body and pushed into IShareVarsOperater. Otherwise
        // the body holds "" and the shared key is left unchanged.
        if (rspJson.has("gp_pub_key")) {
            tmpStr = rspJson.getString("gp_pub_key");
            if (!TextUtils.isEmpty(tmpStr)) {
                rspDataBody.setGp_pub_key(tmpStr);
                IShareVarsOperater.setGooglePublicKey(tmpStr);
            } else {
                rspDataBody.setGp_pub_key("");
            }
        } else {
            rspDataBody.setGp_pub_key("");
        }

        // The response is published only after every parse step has succeeded, and the price cache
        // is refreshed after that.
        PaymentShareVars.authResponse = res;
        PriceListLoader.refreshPriceCache();
        return res;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSecure_mode() {
        return secure_mode;
    }

    public void setSecure_mode(String secure_mode) {
        this.secure_mode = secure_mode;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public ResponseBody getRsp_data() {
        return rsp_data;
    }

    public void setRsp_data(ResponseBody rsp_data) {
        this.rsp_data = rsp_data;
    }

    /**
     * Decoded rsp_data: pay types with their rules, product prices, display settings and the
     * optional Google public key.
     */
    public static class ResponseBody {
        private List<PayType> pay_type_info;
        private List<PriceInfo> price_info;
        private String gp_pub_key;
        private int mPayMethodShowType;
        /**
         * Package-visible, set only through setSortedPayMethods.
         */
        String[] mSortedPayMethods;

        public void setPayMethodShowType(int showType) {
            mPayMethodShowType = showType;
        }

        public int getPayMethodShowType() {
            return mPayMethodShowType;
        }

        public void setSortedPayMethods(String payMethods) {
            mSortedPayMethods = payMethods.split(",");
        }

        public String[] getSortedPayMethods() {
            return mSortedPayMethods;
        }

        public List<PriceInfo> getPrice_info() {
            return price_info;
        }

        public void setPrice_info(List<PriceInfo> price_info) {
            this.price_info = price_info;
        }

        public List<PayType> getPay_type_info() {
            return pay_type_info;
        }

        public void setPay_type_info(List<PayType> pay_type_info) {
            this.pay_type_info = pay_type_info;
        }

        public String getGp_pub_key() {
            return gp_pub_key;
        }

        public void setGp_pub_key(String gp_pub_key) {
            this.gp_pub_key = gp_pub_key;
        }

        /**
         * Per-type amount rule. The amounts and bounds stay as the server's strings, and min_value
         * and max_value are null when not sent.
         */
        public static class TypeRule {
            private List<String> amt_list;
            private String min_value;
            private String max_value;


            public List<String> getAmt_list() {
                return amt_list;
            }

            public void setAmt_list(List<String> amt_list) {
                this.amt_list = amt_list;
            }

            public String getMin_value() {
                return min_value;
            }

            public void setMin_value(String min_value) {
                this.min_value = min_value;
            }

            public String getMax_value() {
                return max_value;
            }

            public void setMax_value(String max_value) {
                this.max_value = max_value;
            }


        }

        /**
         * One payment method: its numeric id, its type names and, when the server sent type_rule,
         * a rule per type name keyed by that name.
         */
        public static class PayType {
            private Integer id;
            private List<String> type_list;
            private HashMap<String, TypeRule> type_rule;


            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public List<String> getType_list() {
                return type_list;
            }

            public void setType_list(List<String> type_list) {
                this.type_list = type_list;
            }

            public HashMap<String, TypeRule> getType_rule() {
                return type_rule;
            }

            public void setType_rule(HashMap<String, TypeRule> type_rule) {
                this.type_rule = type_rule;
            }

        }

        /**
         * One product entry. price and rate are boxed so an absent value stays null instead of 0.
         */
        public static class PriceInfo {
            private String prd_id;
            private ProductType type;
            private String name;
            private String currency_id;
            private Double price;
            private String originalPrice;
            private Double rate;
            private String ext_info;

            public String getPrd_id() {
                return prd_id;
            }

            public void setPrd_id(String prd_id) {
                this.prd_id = prd_id;
            }

            public ProductType getType() {
                return type;
            }

            public void setType(ProductType type) {
                this.type = type;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCurrency_id() {
                return currency_id;
            }

            public void setCurrency_id(String currency_id) {
                this.currency_id = currency_id;
            }

            public Double getPrice() {
                return price;
            }

            public void setPrice(Double price) {
                this.price = price;
            }

            public String getOriginalPrice() {
                return originalPrice;
            }

            public void setOriginalPrice(String originalPrice) {
                this.originalPrice = originalPrice;
            }

            public Double getRate() {
                return rate;
            }

            public void setRate(Double rate) {
                this.rate = rate;
            }

            public String getExt_info() {
                return ext_info;
            }

            public void setExt_info(String ext_info) {
                this.ext_info = ext_info;
            }
        }
    }
}
