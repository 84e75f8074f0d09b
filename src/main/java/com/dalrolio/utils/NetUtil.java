/*
 * Sends JSON requests to the pay server and reports results to a PayServerCallBack. init must run
 * first, because it reads the server address from the PAY_SERVER_URL meta-data. Until then, or
 * when that entry is absent, the address is empty and every request ends in onError.
 * connectPayServer POSTs on a new thread for each call. It then posts either onResponse with the
 * parsed PayServerResult or onError to the main looper, so callbacks run on the main thread.
 */
package com.dalrolio.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.dalrolio.pay.client.callback.PayServerCallBack;
import com.dalrolio.pay.client.entity.PayServerResult;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Talks to the pay server, whose address is the manifest's PAY_SERVER_URL meta-data.
 */
public class NetUtil {

    private static String sPayServerUrl = "";

    public static void init(Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                sPayServerUrl = appInfo.metaData.getString("PAY_SERVER_URL", "");
            }
        } catch (PackageManager.NameNotFoundException e) {
            ElexLog.e("NetUtil init", e);
        }
    }

    /**
     * POSTs json to the pay server on a background thread; the answer, or the error, comes back on
     * the main thread.
     */
    public static void connectPayServer(final String json, final int type, final PayServerCallBack callBack) {
        // The Handler is bound to the main looper, not to the calling thread, so callers on any
        // thread get their answer on the main thread.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The type goes in the query string and the json goes in the body. For
                    // example, type 2 gives "<url>?type=2".
                    HttpURLConnection conn = (HttpURLConnection) new URL(sPayServerUrl + "?type=" + type).openConnection();
                    // Connect and each read may take up to 10 s. A timeout throws and ends in
                    // onError with code -1.
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    OutputStream out = conn.getOutputStream();
                    out.write(json.getBytes("UTF-8"));
                    out.close();
                    final int httpCode = conn.getResponseCode();
                    // Any status other than 200 is reported with the HTTP code as errCode and
                    // "HTTP <code>" as the message, and the body is not read.
                    if (httpCode != HttpURLConnection.HTTP_OK) {
                        postError(main, callBack, httpCode, "HTTP " + httpCode);
                        return;
                    }
                    InputStream in = conn.getInputStream();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int n;
                    // Reads into the 4096-byte buffer until read returns -1 at the end of the
                    // stream.
                    while ((n = in.read(buffer)) > 0) {
                        body.write(buffer, 0, n);
                    }
                    in.close();
                    // The body is decoded as UTF-8. Text that is not a JSON object throws
                    // JSONException, which the catch below turns into code -1.
                    final PayServerResult result = new PayServerResult(new JSONObject(body.toString("UTF-8")));
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onResponse(result);
                        }
                    });
                } catch (Exception e) {
                    // Every exception from the URL, the connection, IO or JSON parsing ends here.
                    // So each call posts exactly one of onResponse or onError.
                    postError(main, callBack, -1, e.toString());
                }
            }
        }).start();
    }

    private static void postError(Handler main, final PayServerCallBack callBack, final int errCode, final String errMessage) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callBack.onError(errCode, errMessage);
            }
        });
    }
}
