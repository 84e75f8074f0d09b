/*
 * Exposes the Firebase instance-ID push token, either fetched live from FirebaseInstanceId or read
 * from a static field that the token-refresh service fills.
 */
package com.firebase;

import com.google.firebase.iid.FirebaseInstanceId;

public class AndroidPushSdkUtil {

    public static String token = "";

	public static String getToken(){ 
	return FirebaseInstanceId.getInstance().getToken();
	}

    public static String getToken2(){
        return token;
    }
    
    public String getToken3() {
        return FirebaseInstanceId.getInstance().getToken();
    }
    public String getToken4(){
        return new String(FirebaseInstanceId.getInstance().getToken());
    }
}
