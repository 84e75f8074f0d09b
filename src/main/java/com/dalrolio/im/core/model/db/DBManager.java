/*
 * Keeps one open SQLite database per player, named from the current uid, with each known user
 * stored as a JSON row keyed by uid. initDatabase swaps in the database for the current uid and
 * loads its rows into UserManager. After that, UserManager.updateUser calls saveUser for each
 * change. The db field is read and replaced only under the instance lock. It stays null between
 * close and the end of initDatabase, so saves made in that gap are dropped.
 */
package com.dalrolio.im.core.model.db;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.dalrolio.im.core.IMCore;
import com.dalrolio.im.core.event.Event;
import com.dalrolio.im.core.model.ChannelManager;
import com.dalrolio.im.core.model.User;
import com.dalrolio.im.core.model.UserManager;
import com.dalrolio.im.core.util.LogUtil;
import com.dalrolio.im.core.util.StringUtils;

/**
 * The player's chat database (one file per uid): the users the chat knows.
 */
public class DBManager {

    private static DBManager instance;
    private SQLiteDatabase db;

    public static synchronized DBManager getInstance() {
        if (instance == null) {
            instance = new DBManager();
        }
        return instance;
    }

    /**
     * This must run before initDatabase, which does nothing while IMCore.hostActivity is null.
     */
    public void initInWrapper(Activity activity) {
        IMCore.hostActivity = activity;
    }

    /**
     * Opens the current user's database, loads the users saved in it and dispatches
     * "db_init_complete" on the main thread. clearUsers drops the saved users first; skipLoad
     * leaves them unread.
     */
    public static void initDatabase(boolean clearUsers, boolean skipLoad) {
        String uid = UserManager.getInstance().getCurrentUserId();
        if (StringUtils.isEmpty(uid) || IMCore.hostActivity == null) {
            LogUtil.printVariablesWithFuctionName(android.util.Log.WARN, "2chatservice.db", "uid", uid);
            return;
        }
        DBManager manager = getInstance();
        // Closing first means each save made during loading finds db null, so users read from the
        // file are put in memory without being written back.
        manager.close();
        // For uid "42" the file is im_42.db; getWritableDatabase creates it on first use, and the
        // users table with it through Helper.onCreate.
        SQLiteDatabase db = new Helper(IMCore.hostActivity, "im_" + uid + ".db").getWritableDatabase();
        if (clearUsers) {
            db.delete("users", null, null);
        }
        if (!skipLoad) {
            Cursor cursor = db.query("users", new String[]{"data"}, null, null, null, null, null);
            while (cursor.moveToNext()) {
                User user = JSON.parseObject(cursor.getString(0), User.class);
                // A user already in memory, such as one the server has just described, is kept
                // over its saved row.
                if (UserManager.getInstance().getUser(user.uid) == null) {
                    UserManager.getInstance().addUser(user);
                }
            }
            cursor.close();
        }
        synchronized (manager) {
            manager.db = db;
        }
        ChannelManager.setInited(true);
        // The event is posted so listeners get it on the main thread, after the database has been
        // set.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                IMCore.getInstance().dispatch(new Event("db_init_complete"));
            }
        });
    }

    /**
     * Keeps the user, when the database is open.
     */
    public synchronized void saveUser(User user) {
        if (db == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("uid", user.uid);
        values.put("data", JSON.toJSONString(user));
        // uid is the primary key, so saving the same uid again replaces its row instead of adding
        // another.
        db.insertWithOnConflict("users", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public synchronized void close() {
        if (db != null) {
            db.close();
            db = null;
        }
    }

    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context, String name) {
            super(context, name, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE users (uid TEXT PRIMARY KEY, data TEXT NOT NULL)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
