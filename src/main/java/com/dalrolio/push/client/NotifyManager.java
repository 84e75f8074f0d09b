/*
 * Shows push messages as notifications and schedules local notifications through AlarmManager.
 * Each scheduling method stores a JSON payload in the "notifyInfo" extra of a broadcast
 * PendingIntent aimed at NotifyReceiver, keyed by request code. Slots 0 to 49 hold daily alarms
 * and 50 to 99 one-time alarms, and each set call cancels its whole range first.
 * handleLocalNotifyMessage takes such a payload, shows it through notifyMessage, and re-arms daily
 * entries for the next day.
 */
package com.dalrolio.push.client;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.dalrolio.push.client.callback.PushClientCallBack;
import com.dalrolio.push.client.callback.PushClientCallBackWrapper;
import com.dalrolio.sdk.client.R;
import com.dalrolio.utils.ElexLog;
import com.dalrolio.utils.ElexSystem;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotifyManager {

	static private NotifyManager sInstance = null;
	/**
	 * Name of the SharedPreferences file and key that hold the text of the last shown
	 * notification, newest line first.
	 */
	static private final String CURRENT_NOTIFICATION_CONTENT = "HFLocalNotificationContent";
	static private final String CURRENT_NOTIFICATION_CONTENT_KEY = "content";
	/**
	 * With a limit of one line, the history keeps no older lines (see
	 * addCurrentNotificationContent).
	 */
	static private final int MAX_NOTIFYSHOW_LINES = 1;
	static private final String NOTIFICATION_CONTENT_SEPERATOR = "\n";

	/**
	 * Values for the "timmerType" payload field: 1 marks a one-time alarm, and 2 marks a daily
	 * alarm that is re-armed after it fires.
	 */
	static private final int TIMER_TYPE_TOTALTIME = 1;
	static private final int TIMER_TYPE_FIXEDTIME = 2;
	/**
	 * Milliseconds in a day, 86,400,000, which fits in an int.
	 */
	static private final int ADAY_TIME = 24*60*60*1000;

	private PushClientCallBack mPushClientCallBack = null;
    private Context mContext = null;
    /**
     * Last push id passed to the callback; it is empty when none has been reported since start or
     * since onDestory.
     */
    private String mPushId = "";
	
	public static NotifyManager getsInstance() {
		if (sInstance == null) {
			synchronized (ElexPush.class) {
			    if (sInstance == null) {
	                sInstance = new NotifyManager();
			    }
			}
		}
		return sInstance;
	}

	public void initialize(Context context, final PushClientCallBack pushClientCallBack) {
		mContext = context;
        mPushClientCallBack = new PushClientCallBackWrapper(pushClientCallBack);

	}

	public void onDestory() {
        mContext = null;
        mPushClientCallBack = null;
        mPushId = "";
	}

	public Context getContext() {
		return mContext;
	}

    public void onPushRegistSuccess(final String pushId) {
            // Registration results that arrive before initialize or after onDestory are dropped.
            // The reported id is kept in mPushId, so the same id is not reported again.
            if(mPushClientCallBack != null) {
                if(!mPushId.equals(pushId)) {
                    mPushId = pushId;
                    mPushClientCallBack.onPushRegistSuccess(pushId);
                }
            }
    }

	/**
	 * Shows msg as the app's single push notification, replacing any shown before it. Nothing is
	 * shown while the app is in the foreground, or when context is null or msg is empty.
	 */
	public void notifyMessage(final Context context, final String msg, final String pushType) {

        ElexLog.d("PushManager notifyMessage");

        if (ElexSystem.isAppInForeground(context)) {
            ElexLog.d("PushManager notifyMessage isAppInForeground return");
			return;
		}

        if (context == null || TextUtils.isEmpty(msg)) {
		    ElexLog.d("PushManager notifyMessage context==null or msg empty");
			return;
		}

        String NOTIFICATION_TAG = context.getPackageName()+".push";
        // Fallback title, used when the package label cannot be loaded.
        String appName = "New Message";

		try {
			PackageManager pm = context.getPackageManager();
			ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), 0);
			appName = info.loadLabel(pm).toString();
		} catch (PackageManager.NameNotFoundException e) {
			ElexLog.e("PushManager getAppName", e);
		}

        // With the current line limit the stored history is just msg, so the inbox lines are the
        // lines of msg itself.
        String contentText = addCurrentNotificationContent(context, msg);

        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
        String[] contentArr = contentText.split(NOTIFICATION_CONTENT_SEPERATOR);

        for (String itemContent : contentArr) {
            if(itemContent.trim().length() > 0) {
                inboxStyle.addLine(itemContent);
            }
        }

        inboxStyle.setBigContentTitle(appName);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context);

        mBuilder.setSmallIcon(R.drawable.notification_icon)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.notification_large_icon))
                .setContentTitle(appName)
                .setContentText(msg)
                .setDefaults(Notification.DEFAULT_VIBRATE| Notification.DEFAULT_LIGHTS)
                .setAutoCancel(true)
                .setTicker(msg)
                .setPriority(NotificationCompat.PRIORITY_HIGH);

        // set number
        mBuilder.setNumber(contentArr.length);

        if(!TextUtils.isEmpty(pushType)) {
            // Both branches replace the vibrate and lights defaults set above with DEFAULT_ALL, so
            // pushType does not change how the notification alerts.
            mBuilder.setDefaults(Notification.DEFAULT_ALL);
        } else {
            mBuilder.setDefaults(Notification.DEFAULT_ALL);
        }

        Intent notificationIntent = new Intent();
        // Tapping the notification starts NotifyIntentService, which is named here by its class
        // string.
        notificationIntent.setClassName(context, "com.dalrolio.push.client.NotifyIntentService");
        notificationIntent.setAction(Intent.ACTION_MAIN);
        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        // The tag's hash serves as both the request code and the notification id. Every message
        // therefore updates the same PendingIntent and replaces the same notification.
        PendingIntent pendingIntent = PendingIntent.getService(context, NOTIFICATION_TAG.hashCode(), notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        mBuilder.setContentIntent(pendingIntent);

        mBuilder.setStyle(inboxStyle);

        // Gets an instance of the NotificationManager service
        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Builds the notification and issues it.
        mNotificationManager.cancelAll();
        // The cancelAll just before this clears every notification the app has posted, not only
        // the previous push.
        mNotificationManager.notify(NOTIFICATION_TAG.hashCode(), mBuilder.build());
	}

	public void handleLocalNotifyMessage(final Context context, final String notifyInfo) {
		try {
			// The payload must hold both message and pushType. If either is missing, the
			// JSONException skips both display and re-arming.
			JSONObject j = new JSONObject(notifyInfo);
			getsInstance().notifyMessage(context, j.getString("message"), j.getString("pushType"));

			// A missing "timmerType" reads as 0, which, like one-time type 1, falls to default and
			// is not re-armed. Re-arming still runs when notifyMessage returned early because the
			// app was in the foreground.
			int timerType = j.optInt("timmerType", 0);

			switch (timerType) {
				case TIMER_TYPE_FIXEDTIME: {
					// The payload still holds requestCode and time, so the alarm is re-armed in
					// its own slot. Firing a few milliseconds after 09:00:00.000 makes today's
					// 09:00 earlier than now, so the next alarm lands at 09:00 tomorrow.
					setLocalNotifyEveryDayCycle(context, j);
					break;
				}
				default:
					break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


	/*
		[{"message":"msg0", "pushType":"MateNewInvite", "time":{"hour":1, "minute":2}},{}]
	*/
	public void initLocalNotifyEveryDayCycleSet(final Context context, final String jsonString) {

		// Every daily slot is cleared first, so entries left out of the new list stop firing. A
		// list that fails to parse leaves no daily alarms at all.
		for (int i = 0; i < ElexPush.MAX_NOTIFY_COUNTS; i++) {
			cancelNotifyAlarm(context, i);
		}

		try {

			JSONArray jsonArray = new JSONArray(jsonString);
			if (jsonArray != null) {
				// The array index becomes the request code, so entries past the 50th are ignored.
				// An invalid entry leaves its slot empty, and a non-object element throws and
				// stops the loop, keeping the entries already set.
				for (int i = 0; i < jsonArray.length() && i < ElexPush.MAX_NOTIFY_COUNTS; i++) {
					setLocalNotifyEveryDayCycle(context, jsonArray.getJSONObject(i), i);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


	/*
		[{"message":"msg0", "pushType":"MateNewInvite", "delaySecond":2},{}]
	*/
	public void initLocalNotifyOnceSet(Context context, final String jsonString) {

		// One-time alarms use slots 50 to 99 so they never overwrite daily ones; the first array
		// entry gets request code 50.
		final int nBegin = ElexPush.MAX_NOTIFY_COUNTS;
		final int nEnd = nBegin + ElexPush.MAX_NOTIFY_COUNTS;

		for (int i = nBegin; i < nEnd; i++) {
			cancelNotifyAlarm(context, i);
		}

		try {

			JSONArray jsonArray = new JSONArray(jsonString);
			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.length() && i+nBegin < nEnd; i++) {
					setLocalNotifyOnce(context, jsonArray.getJSONObject(i), i+nBegin);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// Reschedules a fired every-day notification for its next occurrence
	private void setLocalNotifyEveryDayCycle(final Context context, final JSONObject jsonPushInfoObject) {

        if (jsonPushInfoObject != null) {

			// A payload without a stored requestCode is re-armed in slot 0.
			int requestCode = jsonPushInfoObject.optInt("requestCode", 0);
			setLocalNotifyEveryDayCycle(context, jsonPushInfoObject, requestCode);
        }
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setLocalNotifyEveryDayCycle(final Context context, final JSONObject jsonPushInfoObject, final int requestCode) {

	    String message = "";
	    String pushType = "";
	    JSONObject timeJson = null;
	    // A missing message or time leaves it empty or null, and the check below returns. A
	    // missing pushType aborts before time is read, so that case returns too.
	    try {
	        message = jsonPushInfoObject.getString("message");
	        pushType = jsonPushInfoObject.getString("pushType");
	        timeJson = jsonPushInfoObject.getJSONObject("time");
	    } catch (JSONException e) {
	        e.printStackTrace();
	    }

	    if (TextUtils.isEmpty(message) || timeJson == null) {
	        ElexLog.d("setLocalNotifyEveryDayCycle params invalid");
	        return;
	    }
	    
	    // optInt yields -1 for a missing or non-numeric field, which the range check then rejects.
	    int hour = timeJson.optInt("hour", -1);
	    int minute = timeJson.optInt("minute", -1);

		if (hour < 0 || hour > 23 || minute < 0 || minute > 59) {
			ElexLog.d("setLocalNotifyEveryDayCycle time invalid");
			return;
		}



		JSONObject jsonObject = new JSONObject();

	    try {
	        // The payload keeps the time and type 2 so that handleLocalNotifyMessage can re-arm it
	        // after it fires.
	        jsonObject.put("requestCode", requestCode);
	        jsonObject.put("message", message);
	        jsonObject.put("pushType", pushType);
	        jsonObject.put("time", timeJson);
	        jsonObject.put("timmerType", TIMER_TYPE_FIXEDTIME);
	    } catch (Exception e) {
	        e.printStackTrace();
	    }

	    if (jsonObject.length() == 0) {
	    	return;
	    }

	    // Example: at 14:30, an entry for 09:00 sets today's 09:00, which is earlier than now, so
	    // a day is added and the alarm fires at 09:00 tomorrow. An entry for 18:00 fires today.
	    Calendar curCalendar = Calendar.getInstance();
	    Calendar readyCalendar = Calendar.getInstance();
	    readyCalendar.set(Calendar.HOUR_OF_DAY, hour);
	    readyCalendar.set(Calendar.MINUTE, minute);
	    readyCalendar.set(Calendar.SECOND, 0);
	    readyCalendar.set(Calendar.MILLISECOND, 0);

	    long startTime = readyCalendar.getTimeInMillis();

	    if (readyCalendar.before(curCalendar)) {
	        startTime += ADAY_TIME;
	    }

	    ElexLog.d("setLocalNotifyEveryDayCycle startTime: "+startTime);

	    AlarmManager alarmManager =(AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	    Intent mIntent = new Intent();
	    mIntent.setClass(context, NotifyReceiver.class);
	    mIntent.putExtra("notifyInfo",  jsonObject.toString());
	    // Using the same request code with FLAG_UPDATE_CURRENT reuses one PendingIntent, so
	    // scheduling into a slot replaces any alarm already there.
	    PendingIntent alarmIntent = PendingIntent.getBroadcast(context, requestCode, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
	    // From KitKat, set is inexact, so setExact is used to keep the chosen time.
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
	        alarmManager.setExact(AlarmManager.RTC_WAKEUP, startTime, alarmIntent);
	    } else {
	        alarmManager.set(AlarmManager.RTC_WAKEUP, startTime, alarmIntent);
	    }

	}


	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setLocalNotifyOnce(final Context context, final JSONObject jsonPushInfoObject, final int requestCode) {

	    String message = "";
	    String pushType = "";
	    long delaySecond = 2;
	    // delaySecond starts at 2. A missing or non-numeric delaySecond, or a missing pushType
	    // that aborts before it is read, still schedules the alarm two seconds out; in the
	    // pushType case, pushType stays empty.
	    try {
	        message = jsonPushInfoObject.getString("message");
	        pushType = jsonPushInfoObject.getString("pushType");
	        delaySecond = jsonPushInfoObject.getLong("delaySecond");
	    } catch (JSONException e) {
	        e.printStackTrace();
	    }

	    if (TextUtils.isEmpty(message)) {
	        ElexLog.d("setLocalNotifyOnce params invalid");
	        return;
	    }

	    if (delaySecond <= 0) {
	        ElexLog.d("setLocalNotifyOnce time invalid");
	        return;
	    }

	    JSONObject jsonObject = new JSONObject();
	    try {
	        jsonObject.put("requestCode", requestCode);
	        jsonObject.put("message", message);
	        jsonObject.put("pushType", pushType);
	        // Type 1 means handleLocalNotifyMessage shows the notification once without re-arming
	        // it.
	        jsonObject.put("timmerType", TIMER_TYPE_TOTALTIME);
	    } catch (Exception e) {
	        e.printStackTrace();
	    }

	    if (jsonObject.length() == 0) {
	    	return;
	    }

	    Calendar curCalendar = Calendar.getInstance();

	    long startTime = curCalendar.getTimeInMillis();

	    // delaySecond is a long, so the product is computed as a long; 90 seconds gives now plus
	    // 90,000 ms.
	    startTime += 1000*delaySecond; 

	    ElexLog.d("setLocalNotifyOnce startTime: "+startTime);

	    AlarmManager alarmManager =(AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	    Intent mIntent = new Intent();
	    mIntent.setClass(context, NotifyReceiver.class);
	    mIntent.putExtra("notifyInfo",  jsonObject.toString());
	    PendingIntent alarmIntent = PendingIntent.getBroadcast(context, requestCode, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
	        alarmManager.setExact(AlarmManager.RTC_WAKEUP, startTime, alarmIntent);
	    } else {
	        alarmManager.set(AlarmManager.RTC_WAKEUP, startTime, alarmIntent);
	    }

	}

    private void cancelNotifyAlarm(final Context context, int requestCode) {
        Intent mIntent = new Intent();
        mIntent.setClass(context, NotifyReceiver.class);
        // FLAG_NO_CREATE returns the existing PendingIntent for this slot, or null if none was
        // made. Intent matching ignores extras, so the alarm is found whatever payload it carries.
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, requestCode, mIntent, PendingIntent.FLAG_NO_CREATE);
        AlarmManager alarmManager =(AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        if (alarmIntent != null) {
            alarmManager.cancel(alarmIntent);
        }
    }

	/**
	 * Puts content first and appends up to maxOldLines stored lines that differ from it, then
	 * saves and returns the result. With MAX_NOTIFYSHOW_LINES at 1, maxOldLines is 0 and the
	 * result is content alone. At 3, stored "a\nb\nc" plus new "d" gives "d\na\nb".
	 */
	private String addCurrentNotificationContent(final Context context, final String content) {
		SharedPreferences contentSettings = getNotificationContentSP(context);
		String currentContent = contentSettings.getString(CURRENT_NOTIFICATION_CONTENT_KEY, "");

        StringBuilder sb = new StringBuilder(content);

        int maxOldLines = MAX_NOTIFYSHOW_LINES-1;
        if (maxOldLines > 4) {
            maxOldLines = 4;
        }

        if (currentContent != null && currentContent.length() > 0) {
            String[] contentArr = currentContent.split(NOTIFICATION_CONTENT_SEPERATOR);

            for (int i=0;i<contentArr.length && i<maxOldLines;i++) {
                String line = contentArr[i];
                if(!content.equals(line)) {
                    sb.append(NOTIFICATION_CONTENT_SEPERATOR).append(line);
                }
            }
        }

		SharedPreferences.Editor editor = contentSettings.edit();
        String newContent = sb.toString();
		editor.putString(CURRENT_NOTIFICATION_CONTENT_KEY, newContent);
		// commit writes synchronously, so the history is saved before the notification is built.
		editor.commit();

		return newContent;
	}

	private SharedPreferences getNotificationContentSP(final Context context) {
		return context.getSharedPreferences(CURRENT_NOTIFICATION_CONTENT, Context.MODE_PRIVATE);
	}

}
