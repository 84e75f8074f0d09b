/*
 * Produces a per-device id string and keeps copies in several stores so it can outlast a
 * reinstall: a system settings entry, a private preferences file, a file on external storage and
 * preferences sent to Android backup. getUid is the entry point. On API 23 and above it checks
 * settings, then preferences, then the file, copies what it finds into stores that lack it, and
 * makes a random id only when all of them are empty. Older devices rely on the settings entry and
 * build an id from the phone id and MAC. saveDataToCloud and getDataFromCloud move the id through
 * the backup service.
 */
package com.dalrolio.hcg.adapter;

import android.Manifest;
import android.app.backup.BackupManager;
import android.app.backup.RestoreObserver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.dalrolio.utils.ElexCache;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class Udid
{
    /**
     * Set to true by getUid only when no stored id was found and a new one had to be made; nothing
     * here resets it.
     */
    public static boolean isNewInstallDevice;
    /**
     * Cached content of the external id file. getUid reads the file at most once per process,
     * guarded by firstGetFileUDID; the value is null when the file is absent.
     */
    public static String fileUDID = null;
    public static boolean firstGetFileUDID = false;

    /**
     * Used both as a Settings.System key (read by GetOtherUuid) and as the preference key in
     * generateUUID; zw_uuid is the settings key that getUuid reads and saveUid writes.
     */
    private final static String Ori_KEY_UUID = "uuid";
    private final static String ZW_KEY_UUID = "zw_uuid";

    /**
     * Preferences file that saveDataToCloud fills and the backup restore refills; the id is stored
     * under the device model name.
     */
    public static final String SAVE_TO_CLOUD_PRE = "user_preferences_new";

    public static String getUuid()
    {
        // Returns null when the entry is absent; getUid treats null and empty the same way.
        String udid = Settings.System.getString(UnityPlayer.currentActivity.getContentResolver(),ZW_KEY_UUID);
        Log.d("Udid", "getUuid: " + udid);
        return udid;
    }

    /**
     * Never returns null: an absent entry and a read exception both give an empty string.
     */
    public static String GetOtherUuid()
    {
        String uid = "";
        try
        {
            uid = Settings.System.getString(UnityPlayer.currentActivity.getContentResolver(),Ori_KEY_UUID);
            if (TextUtils.isEmpty(uid)) {
                uid = "";
            }
        }
        catch (Exception e)
        {
            Log.d("error", "error:" + e.toString());
        }
        return uid;
    }

    public static void saveUid(String id)
    {
        // Writes the settings entry only below API 23; on newer devices this call does nothing.
        if(!useNewUuid()){
            Settings.System.putString(UnityPlayer.currentActivity.getContentResolver(), ZW_KEY_UUID,id);
        }
    }

    public static String getExternalIDDirPath()
    {
        return Environment.getExternalStorageDirectory() + "/data/data/" + UnityPlayer.currentActivity.getPackageName()+ File.separator;
    }

    public static String getExternalIDFilePath()
    {
        return Environment.getExternalStorageDirectory() + "/data/data/" + UnityPlayer.currentActivity.getPackageName()+ File.separator + "eb19b377dc0dc560f8e6ce8a6e4594e0";
    }

    private static boolean prepareDirectory(String path)
    {
        boolean ret=false;
        File dir = new File(path);
        // Returns true if the directory already exists or was just created. If mkdirs fails, for
        // example because a plain file already occupies that path, saveUdidFile skips the write.
        if(dir.exists() && dir.isDirectory()){
            System.out.println("mkdirs:["+path+"] already exist");
            ret=true;
        }else {
            ret=dir.mkdirs();
            System.out.println("mkdirs:["+path+"] success:"+ret);
        }
        return ret;
    }

    /**
     * Any exception from the File check counts as "does not exist".
     */
    public static  boolean fileIsExists(String strFile)
    {
        try
        {
            File f=new File(strFile);
            if(f.exists())
            {
                return true;
            }
        }
        catch (Exception e){}
        return false;
    }

    public static void saveUdidFile(String udid)
    {
        if(!prepareDirectory(getExternalIDDirPath())) return;
        ElexCache.writeText(new File(getExternalIDFilePath()), udid);
    }

    /**
     * Null when there is no id file or it cannot be read.
     */
    public static String getUdidFile()
    {
        String path = getExternalIDFilePath();
        if(!fileIsExists(path)) return null;
        return ElexCache.readText(new File(path));
    }

    public static String getUuidNew()
    {
        String tmp = "";
        // A stored value counts only if it is non-blank; a whitespace-only entry gives an empty
        // string, while a valid entry is returned untrimmed.
        SharedPreferences settings= UnityPlayer.currentActivity.getSharedPreferences(ZW_PREFS_NAME, Context.MODE_PRIVATE);
        if(null != settings && null != settings.getString(ZW_PREF_KEY, "") &&
                settings.getString(ZW_PREF_KEY, "").trim().length() > 0){
            tmp = settings.getString(ZW_PREF_KEY, "");
        }
        Log.d("Udid", "getUuidNew: " + tmp);
        return tmp;
    }

    public static void saveUidNew(String id)
    {
        // A null id is ignored; commit writes synchronously, and a failed write is only logged.
        if(null == id) return;
        SharedPreferences settings=UnityPlayer.currentActivity.getSharedPreferences(ZW_PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor= settings.edit();
        editor.putString(ZW_PREF_KEY,id);

        boolean bResult= editor.commit();
        if(!bResult){
            Log.d("Udid", "saveUidNew commit failed");
        }
    }

    /**
     * Example on a newer device after a reinstall. Settings and preferences are empty and the file
     * holds abc, so fileUDID becomes abc, preferences get abc and abc is returned without
     * generating. If preferences hold xyz but the file holds abc, the file is overwritten with
     * xyz, so preferences take priority over the file.
     */
    public static String getUid()
    {
        String udid = getUuid();

        // The restore chain runs only on newer devices; older ones go straight from an empty
        // settings entry to generation.
        if(TextUtils.isEmpty(udid) && useNewUuid())
        {
            if(!firstGetFileUDID) {
                fileUDID = getUdidFile();
                firstGetFileUDID = true;
            }

            udid = getUuidNew();
            if( TextUtils.isEmpty(udid))
            {
                udid = fileUDID;
                if( !TextUtils.isEmpty(udid))
                {
                    saveUidNew(udid);
                }
            }
            else {
                if (fileUDID == null || !fileUDID.equals(udid)) {
                    saveUdidFile(udid);
                }
            }
        }

        // Reached when every store was empty; a newly made id is written back to the stores so the
        // next call finds it.
        if(TextUtils.isEmpty(udid))
        {
            isNewInstallDevice = true;
            if(useNewUuid()){
                udid = generateUUIDNew(UnityPlayer.currentActivity);
                if(TextUtils.isEmpty(udid)){
                    udid = getUid();
                }
                else {
                    saveUidNew(udid);
                    saveUdidFile(udid);
                    saveUid(udid);
                }
            }
            else{
                udid = generateUUID(UnityPlayer.currentActivity);
                saveUid(udid);
            }
        }
        return udid;
    }

    /**
     * Returns the stored value from the xcuuid preferences if it is non-blank. Otherwise it builds
     * an id from the phone device id, read only when READ_PHONE_STATE is granted, and the Wi-Fi
     * MAC with dots and colons removed. Examples: id 123 with MAC aa:bb:cc:dd:ee:ff gives
     * 123-aabbccddeeff; id 123 with no MAC gives 123-, then 15 random hex characters; a MAC with
     * no id gives -aabbccddeeff; neither gives just the 15 random hex characters.
     */
    public static String generateUUID(Context cont)
    {
        SharedPreferences settings= cont.getSharedPreferences("xcuuid", Context.MODE_PRIVATE);
        if(null != settings && null != settings.getString(Ori_KEY_UUID, "") &&
                settings.getString(Ori_KEY_UUID, "").trim().length() > 0)
            return settings.getString(Ori_KEY_UUID, "");
        else
        {
            int res = ContextCompat.checkSelfPermission(cont, Manifest.permission.READ_PHONE_STATE);
            String deviceId = null;
            if (res == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager tm = (TelephonyManager) cont.getSystemService(android.content.Context.TELEPHONY_SERVICE);
                deviceId = tm.getDeviceId();
            }
            UUID uuid = UUID.randomUUID();
            String rethis = uuid.toString().replaceAll("-", "").substring(0, 15);

            String macAddress = getMacAddr(cont);

            if(macAddress != null)
            {
               macAddress = macAddress.replaceAll("\\.|:", "");
            }

            // This exact value is handled like a missing MAC, so the id falls back to its other
            // parts.
            if ("020000000000".equals(macAddress)) {
                macAddress = "";
            }

            if(deviceId == null || TextUtils.isEmpty(deviceId.trim()))
            {
                if(macAddress != null && !TextUtils.isEmpty(macAddress)) {
                    rethis = "-" + macAddress;
                }
            }
            else
            {
                if(macAddress != null && !TextUtils.isEmpty(macAddress)){
                    rethis = deviceId + "-" + macAddress;
                }
                else{
                    rethis = deviceId + "-" + rethis;
                }
            }
            Log.d("Udid", "generateUUID: " + uuid);
            return rethis;
        }

    }

    public static final String ZW_PREFS_NAME = "zw_openudid_prefs";
    public static final String ZW_PREF_KEY = "zw_openudid";

    /**
     * Returns any id already in the preferences. Otherwise it returns the 32 hex characters of a
     * random UUID, then a comma, then model, board and build id joined together, as in <32
     * hex>,<MODEL><BOARD><ID>. The result is not saved here; getUid stores it.
     */
    public static String generateUUIDNew(Context cont)
    {
        String udid = getUuidNew();
        if(udid.equals("")) {
            UUID uuid = UUID.randomUUID();
            udid = uuid.toString().replaceAll("-", "");
            String deviceInfo = getDeviceInfo();
            if(!TextUtils.isEmpty(deviceInfo)){
                udid += "," + deviceInfo;
            }
            Log.d("Udid", "generateUUIDNew > UUID.randomUUID:" + uuid);
        }

        return udid;
    }

    public static String getMacAddr(Context context)
    {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE );
        WifiInfo info = wifi.getConnectionInfo();
        // The returned MAC may be null; generateUUID checks for null before using it.
        return info.getMacAddress();
    }

    public static String getUidForCpb()
    {
        return "uuid";
    }

    /**
     * Hashes the bytes of text in the platform default charset and returns 40 lowercase hex
     * characters; it returns an empty string only if SHA-1 is unavailable.
     */
    public static String SHA1(String text)
    {
        try
        {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            md.update(text.getBytes());
            return toHexString(md.digest());
        } catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
            return "";
        }

    }

    /**
     * Masks each byte into 0..255 so negative bytes print correctly, and pads single digits with a
     * zero: byte -1 gives ff and byte 10 gives 0a.
     */
    public static String toHexString(byte[] keyData)
    {
        if (keyData == null)
        {
            return null;
        }
        int expectedStringLen = keyData.length * 2;
        StringBuilder sb = new StringBuilder(expectedStringLen);
        for (int i = 0; i < keyData.length; i++)
        {
            String hexStr = Integer.toString(keyData[i] & 0x00FF, 16);
            if (hexStr.length() == 1)
            {
                hexStr = "0" + hexStr;
            }
            sb.append(hexStr);
        }
        return sb.toString();
    }

    /**
     * True from API 23 up; every id method in this class uses this single check to choose between
     * the newer and older path.
     */
    public static boolean useNewUuid(){
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    private static String getDeviceInfo(){
        return "" + Build.MODEL + Build.BOARD + Build.ID;
    }

    /**
     * Stores the current id, which getUid creates if needed, under the device model name, then
     * asks the backup service to schedule a backup. getDataFromCloud later reads the same key.
     */
    public static void saveDataToCloud()
    {
        String uid = getUid();
        SharedPreferences settings = UnityPlayer.currentActivity.getSharedPreferences(SAVE_TO_CLOUD_PRE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        String backName = Build.MODEL;
        editor.putString(backName, uid);
        editor.commit();
        BackupManager bm = new BackupManager(UnityPlayer.currentActivity);
        bm.dataChanged();

        Log.d("save data to cloud", uid);
    }

    public static void getDataFromCloud() {
        Log.d("data backup get start", "data backup get start");
        BackupManager bm = new BackupManager(UnityPlayer.currentActivity);
        RestoreObserver observer = new RestoreObserver() {
            // An error code of 0 means the restore succeeded. On newer devices any id restored for
            // this model is then copied into the preferences store, so getUid finds it before
            // generating a new one; older devices only log it.
            public void restoreFinished(int error) {
                Log.d("data backup get back", "data backup get back");
                if (error == 0) {
                    String s = getUidFromCloudSharedPreferences();
                    if (s.equals("")) {
                        Log.d("data backup get back", "0");
                    }
                    else {
                        if(useNewUuid()){
                            saveUidNew(s);
                        }
                        Log.d("data backup get back", s);
                    }
                } else {
                    Log.d("data backup get back", String.valueOf(error));
                }
            }
        };
        bm.requestRestore(observer);
    }

    public static String getUidFromCloudSharedPreferences()
    {
        String strRet = "";

        SharedPreferences settings = UnityPlayer.currentActivity.getSharedPreferences(SAVE_TO_CLOUD_PRE, Context.MODE_PRIVATE);
        String backName = Build.MODEL;

        // Returns an empty string when nothing non-blank is stored under this model, including
        // when the backup was made on a device with a different model name.
        if(null != settings && null != settings.getString(backName, "") &&
                settings.getString(backName, "").trim().length() > 0){
            strRet = settings.getString(backName, "");
            Log.d("data is", strRet);
        }
        return strRet;
    }
}
