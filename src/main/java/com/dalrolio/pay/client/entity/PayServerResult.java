package com.dalrolio.pay.client.entity;

import org.json.JSONObject;

/**
 * The pay server's answer: {"code":..., "message":..., "body":{...}}.
 */
public class PayServerResult {

    private final int code;
    private final String message;
    private final JSONObject body;

    public PayServerResult(JSONObject answer) {
        code = answer.optInt("code", -1);
        message = answer.optString("message");
        JSONObject b = answer.optJSONObject("body");
        body = b == null ? new JSONObject() : b;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * The body's value for key as text, "" when it has none.
     */
    public String getBody(String key) {
        return body.optString(key);
    }
}
