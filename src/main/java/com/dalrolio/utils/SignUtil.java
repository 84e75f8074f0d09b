package com.dalrolio.utils;

import com.dalrolio.hcg.adapter.Udid;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * Signs a pay server request with the app key.
 */
public class SignUtil {

    /**
     * MD5, in lowercase hex, of the object's values in key order followed by the app key.
     */
    public static String createPaySign(JSONObject jsonObject) {
        List<String> keys = new ArrayList<String>();
        Iterator<String> iterator = jsonObject.keys();
        while (iterator.hasNext()) {
            keys.add(iterator.next());
        }
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            sb.append(jsonObject.opt(key));
        }
        sb.append(ElexSystem.getAppKey());
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            return Udid.toHexString(md.digest(sb.toString().getBytes("UTF-8")));
        } catch (Exception e) {
            ElexLog.e("SignUtil createPaySign", e);
            return "";
        }
    }
}
