/*
 * Finds or creates an identifier and keeps copies in several stores so it can be found again: the
 * system settings table, private SharedPreferences, a file under external storage, and preferences
 * restored from backup. getUid and getPacketUid each read the system setting first and fall back
 * store by store, copying a found value into the earlier stores. Only when every store is empty do
 * they generate a new id and mark the device as newly installed. The device path keys the setting
 * with KEY_UUID; the packet path keys it with the package name and adds KEY_PACKEXT to its file
 * name and old-scheme ids. initialize starts a backup restore whose result, when it arrives, is
 * written into the preferences getUid reads.
 */
package com.dalrolio.utils;

import android.app.Activity;
import android.app.backup.BackupManager;
import android.app.backup.RestoreObserver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.UUID;

public class Udid {
    /**
     * Names of the setting, preference files and keys that hold the ids; KEY_PACKEXT is also the
     * suffix for the packet path's file name and old-scheme ids.
     */
    private static final String KEY_UUID = "ElexPay_UUID";
    private static final String KEY_PACKEXT = "ElexPay_PackExt";
    private static final String KEY_OPENUDID_PREFERENCES = "ElexPay_OpenUdid_Preferences";
    private static final String KEY_OPENUDID = "ElexPay_OpenUdid";
    private static final String KEY_OPENPACKUDID_PREFERENCES = "ElexPay_OpenPackUdid_Preferences";
    private static final String KEY_OPENPACKUDID = "ElexPay_OpenPackUdid";
    private static final String KEY_CLOUD_PREFERENCES = "ElexPay_Cloud_Preferences";
    /**
     * Set to true once either lookup finds no stored id and must generate one; nothing here resets
     * it, so it stays true for the rest of the process.
     */
    private static boolean mIsNewInstallDevice = false;

    /**
     * Only the new scheme (API 23 or later with channel code 1) asks for a backup restore; any
     * other channel code or an older release does nothing.
     */
    public static void initialize(Context context, int channelCode){
        if (getIsUseNewUuid(channelCode)) {
            getDataFromCloud(context, channelCode);
        }
    }

    public static boolean getIsNewInstallDevice(){
        return mIsNewInstallDevice;
    }

    public static String getUid(Context context, int channelCode) {
        String cardUid = getUuid(context);
        // The preference and file stores are consulted here only under the new scheme; on the old
        // scheme an empty setting goes straight to the block below.
        if (TextUtils.isEmpty(cardUid) && getIsUseNewUuid(channelCode)) {
            //先尝试从SharedPreferences中获取
            cardUid = getUuidNew(context);
            if (TextUtils.isEmpty(cardUid)) {
                //从sdcard上uuid中获取
                cardUid = getUuidNewFromSdCard(context, "");
                if (!TextUtils.isEmpty(cardUid)) {
                    // An id found only on external storage is copied into preferences, so later
                    // calls find it without file access; either way the result is then offered to
                    // the system setting.
                    saveUuidNew(context, cardUid);
                }
            }
            //尝试存系统的udid
            saveUuid(context, cardUid);
        }

        // Still empty means no store held an id, so the device is treated as a new install.
        if (TextUtils.isEmpty(cardUid)) {
            mIsNewInstallDevice = true;
            if (getIsUseNewUuid(channelCode)) {
                //用新的生成uuid机制
                cardUid = generateUUIDNew(context);
                // generateUUIDNew returns 32 hex digits, plus a comma and the model, board and
                // build text when that is non-empty; only if the result were empty is the whole
                // lookup run again.
                if (TextUtils.isEmpty(cardUid)) {
                    cardUid = Udid.getUid(context, channelCode);//递归
                } else {
                    // The new id goes to preferences and the external file but not to the system
                    // setting on this call; the next call finds it in preferences and copies it
                    // there.
                    saveUuidNew(context, cardUid);
                    saveNewUuidToSDCard(context, cardUid, "");
                }
            } else {
                // Old scheme: the external file is tried before generating, and whatever id
                // results is then written to the system setting.
                cardUid = getUuidNewFromSdCard(context, "");
                if (TextUtils.isEmpty(cardUid)) {
                    cardUid = generateUUID(context, "");
                    saveNewUuidToSDCard(context, cardUid, "");
                }
                saveUuid(context, cardUid);
            }
        }
        return cardUid;
    }

    /**
     * Same lookup order as getUid but for a per-package id, with its own setting key, preferences
     * file and key, and the KEY_PACKEXT file suffix; the new scheme here depends only on the API
     * level, not on a channel code.
     */
    public static String getPacketUid(Context context) {
        String cardUid = getPackUuid(context);
        String packName = context.getPackageName();
        if (TextUtils.isEmpty(cardUid) && getIsUseNewPackUuid()) {
            //先尝试从SharedPreferences中获取
            cardUid = getPackUuidNew(context);
            if (TextUtils.isEmpty(cardUid)) {
                //从sdcard上uuid中获取
                cardUid = getUuidNewFromSdCard(context, KEY_PACKEXT);
                if (!TextUtils.isEmpty(cardUid)) {
                    savePackUuidNew(context, cardUid);
                }
            }
            //尝试存系统的udid
            PackageManager pm = context.getPackageManager();
            // savePackUuid does not check WRITE_SETTINGS itself, so the check is made here before
            // copying the id back into the setting.
            boolean permission = (PackageManager.PERMISSION_GRANTED ==
                    pm.checkPermission(
                            "android.permission.WRITE_SETTINGS",
                            context.getPackageName()));
            if (permission) {
                savePackUuid(context, cardUid);
            } else {
                ElexLog.d("Udid getPacketUid user not has the permission WRITE_SETTINGS!");
            }
        }

        if (TextUtils.isEmpty(cardUid)) {
            mIsNewInstallDevice = true;
            if (getIsUseNewPackUuid()) {
                //用新的生成uuid机制
                cardUid = generateUUIDNew(context);
                if (TextUtils.isEmpty(cardUid)) {
                    cardUid = Udid.getPacketUid(context);//递归
                } else {
                    savePackUuidNew(context, cardUid);
                    saveNewUuidToSDCard(context, cardUid, KEY_PACKEXT);
                }
            } else {
                // Old scheme generates without reading the external file first and saves only to
                // the system setting, whose write failures are caught and logged.
                cardUid = generateUUID(context, KEY_PACKEXT);
                savePackUuid(context, cardUid);
            }
        }
        return cardUid;
    }

    /**
     * Reads KEY_UUID from the system settings table; an exception is logged and gives an empty
     * string, while a missing entry comes back as null, which callers treat as empty via
     * TextUtils.isEmpty.
     */
    private static String getUuid (Context context) {
        String uuid = "";
        try {
            uuid = android.provider.Settings.System.getString(context.getContentResolver(), KEY_UUID);
        } catch(Exception e)
        {
            ElexLog.d("Udid getUuid Exception");
            e.printStackTrace();
        }
        return uuid;
    }

    /**
     * Writing needs WRITE_SETTINGS; without it, or on any exception, the id is only logged as not
     * saved and callers carry on.
     */
    private static void saveUuid (Context context, String uuid) {
        try {
            PackageManager pm = context.getPackageManager();
            boolean permission = (PackageManager.PERMISSION_GRANTED ==
                    pm.checkPermission(
                            "android.permission.WRITE_SETTINGS",
                            context.getPackageName()));
            if (permission) {
                android.provider.Settings.System.putString(context.getContentResolver(), KEY_UUID, uuid);
            } else {
                ElexLog.d("Udid saveUuid user not has the permission WRITE_SETTINGS!");
            }
        } catch(Exception e) {
            ElexLog.d("Udid saveUuid error");
        }
    }


    /**
     * Returns the stored id only when it is not blank; a whitespace-only value counts as absent
     * and gives an empty string.
     */
    private static String getUuidNew (Context context) {
        String result = "";
        SharedPreferences pref = context.getSharedPreferences(KEY_OPENUDID_PREFERENCES, Activity.MODE_PRIVATE);
        if(pref != null) {
            if (pref.getString(KEY_OPENUDID, "") != null  && pref.getString(KEY_OPENUDID, "").trim().length()>0) {
                result = pref.getString(KEY_OPENUDID, "");
            }
        }
        return result;
    }


    /**
     * A null id is ignored; a commit() that reports false is only logged, and the id stays in
     * memory for this process.
     */
    private static void saveUuidNew (Context context, String uuid) {
        if (uuid != null) {
            try {
                SharedPreferences pref = context.getSharedPreferences(KEY_OPENUDID_PREFERENCES, Activity.MODE_PRIVATE);
                SharedPreferences.Editor e = pref.edit();
                e.putString(KEY_OPENUDID, uuid);
                boolean bSuccessful = e.commit();
                if (!bSuccessful) {
                    ElexLog.d("saveUuidNew commit failed");
                }
            } catch(Exception e) {
                ElexLog.d("saveUidNew Exception");
                e.printStackTrace();
            }
        }
    }


    /**
     * Returns an id cached in the preferences named "xcuuid" plus pack under key "uuid" if one
     * exists; otherwise builds one from the phone's device id, the wlan0 MAC and a random UUID.
     */
    private static String generateUUID(Context context, String pack) {
        String result = "";
        SharedPreferences pref = context.getSharedPreferences("xcuuid" + pack, Activity.MODE_PRIVATE);
        if (pref != null && pref.getString("uuid", "") != null && pref.getString("uuid", "").trim().length() > 0) {
            result =  pref.getString("uuid", "");
        } else {
            String deviceId = "";
            PackageManager pm = context.getPackageManager();
            boolean permission = (PackageManager.PERMISSION_GRANTED ==
                    pm.checkPermission(
                            "android.permission.READ_PHONE_STATE",
                            context.getPackageName()));
            // getDeviceId is only called when READ_PHONE_STATE is granted; otherwise deviceId
            // stays empty.
            if (permission) {
                TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
                deviceId = tm.getDeviceId();
            }
            UUID uuid = UUID.randomUUID();
            // Removing the four dashes leaves 32 hex digits, of which the first 15 are kept.
            String uuidStr = uuid.toString().replaceAll("-", "").substring(0, 15);
            String mac = getMacAddr();
            if (mac != null) {
                // Dots and colons are stripped, so aa:bb:cc:dd:ee:ff becomes aabbccddeeff.
                mac = mac.replaceAll("\\.|:", "");
            }
            String deviceUUID;
            // Four shapes: device id and MAC give id-mac, device id alone gives id-random15, MAC
            // alone gives -mac with a leading dash, neither gives just the 15 random digits; for
            // example no device id, MAC aabbccddeeff and empty pack give -aabbccddeeff.
            if (deviceId != null && !TextUtils.isEmpty(deviceId.trim())) {
                if (mac != null && !TextUtils.isEmpty(mac)) {
                    deviceUUID = deviceId + "-" + mac;
                } else {
                    deviceUUID = deviceId + "-" + uuidStr;
                }
            } else {
                if (mac != null && !TextUtils.isEmpty(mac)) {
                    deviceUUID = "-" + mac;
                } else {
                    deviceUUID = uuidStr;
                }
            }
            // pack is put in front unchanged, so packet-path ids start with KEY_PACKEXT and
            // device-path ids get nothing added.
            result = pack + deviceUUID;
        }
        return result;
    }

    /**
     * Reuses the device-path preferences id when one exists, also when called from the packet
     * path; otherwise gives 32 hex digits from a random UUID, then a comma and getDeviceInfo's
     * text when that is non-empty.
     */
    private static String generateUUIDNew(Context context) {
        String deviceUUID = getUuidNew(context);
        if (deviceUUID.equals("")) {
            UUID uuid = UUID.randomUUID();
            deviceUUID = uuid.toString().replaceAll("-", "");
            String info = getDeviceInfo();
            if(!TextUtils.isEmpty(info))
            {
                deviceUUID = deviceUUID + "," + info;
            }
        }
        return deviceUUID;
    }
    /**
     * Reads the system setting named after the package itself; as in getUuid, an exception gives
     * an empty string.
     */
    private static String getPackUuid (Context context) {
        String uuid = "";
        try {
            uuid = android.provider.Settings.System.getString(context.getContentResolver(), context.getPackageName());
        } catch(Exception e)
        {
            ElexLog.d("Udid getPackUuid Exception");
            e.printStackTrace();
        }
        return uuid;
    }

    /**
     * Writes without checking WRITE_SETTINGS; any failure is caught and only logged.
     */
    private static void savePackUuid(Context context, String uuid) {
        try {
            android.provider.Settings.System.putString(context.getContentResolver(), context.getPackageName(), uuid);
        } catch(Exception e) {
            ElexLog.d("Udid savePackUuid Exception");
        }
    }


    /**
     * Same non-blank rule as getUuidNew, on the separate packet preferences file and key.
     */
    private static String getPackUuidNew (Context context) {
        String result = "";
        SharedPreferences pref = context.getSharedPreferences(KEY_OPENPACKUDID_PREFERENCES, Activity.MODE_PRIVATE);
        if(pref != null) {
            if (pref.getString(KEY_OPENPACKUDID, "") != null  && pref.getString(KEY_OPENPACKUDID, "").trim().length()>0) {
                result = pref.getString(KEY_OPENPACKUDID, "");
            }
        }
        return result;
    }

    /**
     * Mirrors saveUuidNew for the packet preferences: null is ignored, and a failed commit or
     * exception is only logged.
     */
    private static void savePackUuidNew (Context context, String uuid) {
        if (uuid != null) {
            try {
                SharedPreferences pref = context.getSharedPreferences(KEY_OPENPACKUDID_PREFERENCES, Activity.MODE_PRIVATE);
                SharedPreferences.Editor e = pref.edit();
                e.putString(KEY_OPENPACKUDID, uuid);
                boolean bSuccessful = e.commit();
                if (!bSuccessful) {
                    ElexLog.d("savePackUuidNew commit failed");
                }
            } catch(Exception e) {
                ElexLog.d("savePackUuidNew Exception");
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the whole file system/identity/<package name><pack> under external storage as the id;
     * without READ_EXTERNAL_STORAGE, or when the file is absent or unreadable, it returns an empty
     * string.
     */
    private static String getUuidNewFromSdCard(Context context, String pack) {
        String uuid = "";
        //Android 6.0以上SDCard读写需要动态申请权限
        PackageManager pm = context.getPackageManager();
        boolean permission = (PackageManager.PERMISSION_GRANTED ==
                pm.checkPermission(
                        "android.permission.READ_EXTERNAL_STORAGE",
                        context.getPackageName()));
        if(permission)
        {
            ElexLog.d("Udid getUuidNewFromSdCard user has the permission READ_EXTERNAL_STORAGE!");
            String filename = context.getPackageName()  + pack;
            String sdcard_filename = Environment.getExternalStorageDirectory().getPath() + "/system/identity/" + filename;
            File sdfile = new File(sdcard_filename);
            if (sdfile.exists()) {
                FileInputStream myInput = null;
                try {
                    myInput = new FileInputStream(sdcard_filename);
                    // available() is taken as the file size and one read fills the buffer; the
                    // bytes decode with the platform default charset, the same one getBytes() used
                    // when saveNewUuidToSDCard wrote them.
                    int length = myInput.available();
                    byte[] buffer = new byte[length];
                    myInput.read(buffer);
                    uuid = new String(buffer);
                }catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Catching Throwable also swallows the case where the stream was never opened.
                    try {
                        myInput.close();
                    }catch (Throwable ignore) {}
                }
            }
        }
        else
        {
            ElexLog.d("Udid getUuidNewFromSdCard user not has the permission READ_EXTERNAL_STORAGE!");
        }
        return uuid;
    }

    /**
     * Writes the id to the path getUuidNewFromSdCard reads, creating the directory first; it
     * returns false only for a null id and true even when permission is missing or the write
     * fails.
     */
    private static boolean saveNewUuidToSDCard(Context context, String uuid, String pack) {
        if (uuid == null) {
            return false;
        }
        //Android 6.0以上动态申请读写SDCard权限
        PackageManager pm = context.getPackageManager();
        boolean permission = (PackageManager.PERMISSION_GRANTED ==
                pm.checkPermission(
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                        context.getPackageName()));
        if(permission)
        {
            ElexLog.d("Udid saveNewUuidToSDCard user has the permission WRITE_EXTERNAL_STORAGE!");
            String filename = context.getPackageName() + pack;
            String sdCardPath = Environment.getExternalStorageDirectory().getPath();
            File sd = new File(sdCardPath + "/system/identity");
            if (!sd.exists()) {
                sd.mkdirs();
            }

            File file = new File(sd.getPath(), filename);
            FileOutputStream fOut = null;
            try {
                fOut = new FileOutputStream(file);
                fOut.write(uuid.getBytes());
            } catch (FileNotFoundException e) {
                // A failed open or write deletes the file, so a later read does not pick up a
                // partial id.
                file.delete();
                e.printStackTrace();
            } catch (IOException e) {
                file.delete();
                e.printStackTrace();
            } finally {
               try {
                   fOut.close();
               } catch (Throwable ignore) {}
            }
        }
        return true;
    }

    /**
     * LOLLIPOP_MR1 is API 22, so this is true on API 23 and later, and only for channel code 1.
     */
    private static boolean getIsUseNewUuid(int channelCode) {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 && channelCode == 1;
    }

    /**
     * Same API test without the channel check, used by the packet path.
     */
    private static boolean getIsUseNewPackUuid() {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    /**
     * Joins model, board and build ID with no separator.
     */
    private static String getDeviceInfo() {
        StringBuilder sb = new StringBuilder();
        sb.append( Build.MODEL);
        sb.append(Build.BOARD);
        sb.append(Build.ID);
        return sb.toString();
    }

    /**
     * Reads the wlan0 address file through a cat process and joins every output line, trimmed; an
     * IOException or no output gives an empty string, never null.
     */
    private static String getMacAddr() {
        String macSerial = "";
        String str = "";
        LineNumberReader input = null;
        Process pp = null;
        try {
            pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address");
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            input = new LineNumberReader(ir);

            while (null != (str = input.readLine())) {
                macSerial += str.trim();
            }
        } catch (IOException ex) {
            // 赋予默认值
            ex.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (Throwable ignore) {}
            }
            if (pp != null) {
                // destroy ends the child process even when reading stopped on an exception.
                pp.destroy();
            }
        }
        return macSerial;
    }

    /**
     * restoreFinished: error is 0 on success; any other value means the restore failed
     */
    private static void getDataFromCloud(final Context context, final int channelCode) {
        // requestRestore returns at once and the observer runs later, so getUid calls made before
        // it finishes do not see the restored value.
        ElexLog.d("Udid getDataFromCloud");
        BackupManager bm = new BackupManager(context);
        RestoreObserver observer = new RestoreObserver() {
            @Override
            public void restoreFinished(int error){
                ElexLog.d("getDataFromCloud restoreFinished");
                if (error == 0) {
                    // The restored cloud preferences are searched for an entry keyed by the device
                    // model.
                    String uuid = getUidFromCloudSharedPreferences(context);
                    if (uuid.equals("")) {
                        ElexLog.d("getDataFromCloud restoreFinished: 0");
                    }
                    else {
                        // The restored id reaches the device preferences only under the new
                        // scheme, checked again with the channel code captured when the restore
                        // was requested.
                        if (getIsUseNewUuid(channelCode)) {
                            saveUuidNew(context, uuid);
                        }
                        ElexLog.d("getDataFromCloud restoreFinished: " + uuid);
                    }
                }
                else {
                    ElexLog.d("getDataFromCloud error!=0 : " + error);
                }
            }
        };
        bm.requestRestore(observer);
    }

    /**
     * Looks up the entry named after Build.MODEL in the cloud preferences file; a blank or missing
     * entry gives an empty string.
     */
    private static String getUidFromCloudSharedPreferences(Context context) {
        String result = "";
        SharedPreferences pref = context.getSharedPreferences(KEY_CLOUD_PREFERENCES,Activity.MODE_PRIVATE);
        final String keyDevice = Build.MODEL;
        if(pref != null) {
            if (pref.getString(keyDevice, "") != null  && pref.getString(keyDevice, "").trim().length()>0) {
                result = pref.getString(keyDevice, "");
            }
        }
        ElexLog.d("getUidFromCloudSharedPreferences: " + result);
        return result;
    }

}
