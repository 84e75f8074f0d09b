/*
 * Turns a string-to-string map into a JSONObject, or straight into its JSON text, by putting each
 * entry in turn.
 */
package com.dalrolio.utils;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonHelper {
	
	public static String toJsonString(Map<String, String> paramMap) {
		JSONObject jsonParams = mapToJsonObject(paramMap);
		return jsonParams.toString();
	}
	
	public static JSONObject mapToJsonObject(Map<String, String> paramMap){
        JSONObject jsonParams = new JSONObject();
        Iterator<Map.Entry<String, String>> iter = paramMap.entrySet().iterator();
        while(iter.hasNext()){
            Map.Entry<String, String> entry = iter.next();
			// A put that throws JSONException only prints its stack trace, so that entry is left
			// out and the rest still go in.
			try {
				jsonParams.put(entry.getKey(), entry.getValue());
			} catch (JSONException e) {
				e.printStackTrace();
			}
        }
        return jsonParams;
	}
	
}
