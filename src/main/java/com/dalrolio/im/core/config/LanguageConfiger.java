/*
 * Loads chat texts for one language from assets on a worker thread, stores them in
 * LanguageManager, then announces this through IMCore on the main thread. read turns one file into
 * a map; its null result for a file that cannot be opened is what triggers the fallback.
 */
package com.dalrolio.im.core.config;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.dalrolio.im.core.IMCore;
import com.dalrolio.im.core.event.LanguageStatusEvent;
import com.dalrolio.im.core.model.LanguageManager;
import com.dalrolio.im.core.util.LogUtil;
import com.dalrolio.im.core.util.StringUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads the chat texts from the assets' key=value language files (im_language/<lang>.ini).
 */
public class LanguageConfiger {

    private static final String DEFAULT_LANG = "en";

    /**
     * Reads the file of lang (CoreConfig.gameLang when null; English when that language has no
     * file) on a background thread, then dispatches LanguageStatusEvent on the main thread.
     * folder: the assets folder, im_language when null.
     */
    public static void initFromINIInBackground(final Activity activity, final String lang, final String folder) {
        // Bound to the main looper whichever thread calls this, so the event is always dispatched
        // there.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String dir = folder == null ? "im_language" : folder;
                String language = lang == null ? CoreConfig.getInstance().gameLang : lang;
                Map<String, String> texts = read(activity, dir + "/" + language + ".ini");
                // With lang "fr" and no fr.ini, read returns null and en.ini is tried; if that is
                // missing too, an empty map is stored and LanguageManager.getLangByKey returns
                // each key as is.
                if (texts == null) {
                    texts = read(activity, dir + "/" + DEFAULT_LANG + ".ini");
                }
                // Texts are stored before the event is posted, so listeners already see them.
                LanguageManager.setTexts(texts == null ? new HashMap<String, String>() : texts);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        IMCore.getInstance().dispatch(new LanguageStatusEvent());
                    }
                });
            }
        }).start();
    }

    private static Map<String, String> read(Activity activity, String path) {
        InputStream in;
        try {
            in = activity.getAssets().open(path);
        } catch (IOException e) {
            // null only when the file cannot be opened; a file that opens but has no usable lines
            // gives an empty map, so there is no fallback.
            return null;
        }
        Map<String, String> texts = new HashMap<String, String>();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                int eq = line.indexOf('=');
                // Splits at the first '=', so "title = Chat = Go" gives key "title" and text "Chat
                // = Go". Lines starting with "#" or ";", and lines where '=' is first or absent,
                // are skipped; a later duplicate key replaces an earlier one.
                if (eq > 0 && !line.startsWith("#") && !line.startsWith(";")) {
                    String key = line.substring(0, eq).trim();
                    if (StringUtils.isNotEmpty(key)) {
                        texts.put(key, line.substring(eq + 1).trim());
                    }
                }
            }
            reader.close();
        } catch (IOException e) {
            // On a read error, the lines read so far are still returned.
            LogUtil.printException(e);
        }
        return texts;
    }
}
