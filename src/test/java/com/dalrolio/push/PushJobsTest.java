/*
 * Exercises PushServiceAdapter and the push classes under Robolectric: reporting the registration
 * to the game, one-shot and daily local notifications through AlarmManager, notification taps, GCM
 * and Firebase messages, and the Firebase token. Robolectric runs none of this on its own, so
 * helpers do the work. runStartedServices runs each recorded service, fire hands an alarm's saved
 * intent to NotifyReceiver, and setForeground rewrites the process list that decides whether a
 * notification shows. AsyncTasks run inline, and results are read from the game's messages and
 * from the shadow notification and alarm managers.
 */
package com.dalrolio.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.dalrolio.TestHost;
import com.dalrolio.hcg.adapter.PushServiceAdapter;
import com.dalrolio.push.client.NotifyIntentService;
import com.dalrolio.push.client.NotifyManager;
import com.dalrolio.push.client.NotifyReceiver;
import com.firebase.AndroidPushSdkUtil;
import com.firebase.GameFirebaseMessagingService;
import com.google.android.gcm.GCMIntentService;
import com.google.android.gcm.GCMRegistrar;
import com.unity3d.player.UnityPlayerActivity;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // AsyncTask work runs at once on the calling thread, so its results are ready as soon as
        // the call returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        // Tests start in the foreground; a test that needs a notification shown switches to the
        // background first.
        setForeground(true);
    }

    @After
    public void tearDown() {
        PushServiceAdapter.onDestory();
    }

    private void setForeground(boolean foreground) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        info.processName = app.getPackageName();
        // IMPORTANCE_CACHED stands for the background. The process list holds only this app's own
        // entry.
        info.importance = foreground ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(info));
    }

    /** Runs the services that were started, as Android would. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void runStartedServices() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            // Implicit intents carry no component, so the service class is found by resolving the
            // intent through the package manager.
            String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                    : app.getPackageManager().resolveService(intent, 0).serviceInfo.name;
            Class cls = Class.forName(name);
            // IntentService subclasses go through handleIntent, which calls onHandleIntent
            // directly. Other services get one onStartCommand with flags 0 and start id 1. Each
            // service is destroyed afterwards, and the loop also picks up any services those runs
            // started.
            if (IntentService.class.isAssignableFrom(cls)) {
                Robolectric.buildIntentService(cls, intent).create().handleIntent().destroy();
            } else {
                Robolectric.buildService(cls, intent).create().startCommand(0, 1).destroy();
            }
        }
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private List<ScheduledAlarm> alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    private void fire(ScheduledAlarm alarm) {
        // The PendingIntent is not sent. Its saved intent goes straight to a new NotifyReceiver,
        // as the alarm would deliver it.
        new NotifyReceiver().onReceive(app, shadowOf(alarm.operation).getSavedIntent());
    }

    @Test
    public void initializeSendsTheRegistrationIdToTheGameOnce() throws Exception {
        PushServiceAdapter.initialize();
        runStartedServices();
        // The id is read after the services ran, so it is the one the registration stored.
        String regId = GCMRegistrar.getRegistrationId(app);
        assertEquals(Collections.singletonList("UnitySendMessage DontDestory.onPushRegistSuccess(" + regId + ")"), TestHost.gameMessages());

        // A second start finds the stored id; the same id is not reported again.
        PushServiceAdapter.initialize();
        runStartedServices();
        assertEquals(1, TestHost.gameMessages().size());
    }

    @Test
    public void onceAlarmShowsTheNotificationOnlyInTheBackground() throws Exception {
        // The second entry has an empty message and sets no alarm, so only one alarm is expected.
        PushServiceAdapter.initLocalNotifyOnceSet("[{\"message\":\"hi there\",\"pushType\":\"t\",\"delaySecond\":5},{\"message\":\"\",\"pushType\":\"t\",\"delaySecond\":5}]");
        assertEquals(1, alarms().size());
        ScheduledAlarm alarm = alarms().get(0);
        // delaySecond 5 puts the trigger 5 s after scheduling. The clock has moved on slightly
        // since then, so the gap is just over 4000 ms and at most 5000 ms.
        long delay = alarm.getTriggerAtMs() - System.currentTimeMillis();
        assertTrue(delay > 4000 && delay <= 5000);

        // Still in the foreground from setUp, so firing shows nothing.
        fire(alarm);
        assertTrue(notifications().isEmpty());

        setForeground(false);
        fire(alarm);
        assertEquals(1, notifications().size());
        assertEquals("hi there", notifications().get(0).extras.getString(Notification.EXTRA_TEXT));
        // One-shot alarms are not set again.
        assertEquals(1, alarms().size());
    }

    @Test
    public void dailyAlarmIsSetAgainWhenItFires() throws Exception {
        // The second entry's hour 24 is out of range and gets no alarm.
        PushServiceAdapter.initLocalNotifyEveryDayCycleSet("[{\"message\":\"daily\",\"pushType\":\"d\",\"time\":{\"hour\":1,\"minute\":2}},"
                + "{\"message\":\"bad\",\"pushType\":\"d\",\"time\":{\"hour\":24,\"minute\":0}}]");
        assertEquals(1, alarms().size());
        ScheduledAlarm alarm = alarms().get(0);
        // This holds at any time of day, so if 01:02 has already passed today, the alarm is set
        // for a later day.
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());
        JSONObject info = new JSONObject(shadowOf(alarm.operation).getSavedIntent().getStringExtra("notifyInfo"));
        // The alarm's intent carries the entry as JSON under notifyInfo, with request code 0.
        assertEquals(0, info.getInt("requestCode"));

        setForeground(false);
        // Clearing the recorded alarms means the count below shows only the alarm the receiver
        // sets again when it fires, and that alarm keeps the same trigger time.
        alarms().clear();
        fire(alarm);
        assertEquals(1, notifications().size());
        assertEquals(1, alarms().size());
        assertEquals(alarm.getTriggerAtMs(), alarms().get(0).getTriggerAtMs());

        // A new list replaces the old one.
        PushServiceAdapter.initLocalNotifyEveryDayCycleSet("[]");
        // An empty list cancels the daily alarm set earlier and leaves none.
        assertTrue(alarms().isEmpty());
    }

    @Test
    public void tapOnTheNotificationOpensTheGame() {
        // An intent with no extras is enough for the service to start the game activity.
        Robolectric.buildIntentService(NotifyIntentService.class, new Intent()).create().handleIntent();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(UnityPlayerActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void gcmAndFirebaseMessagesShowANotification() throws Exception {
        // The app is in the background, so messages from both sources are shown.
        setForeground(false);
        Intent gcm = new Intent(GCMRegistrar.ACTION_MESSAGE).putExtra("message", "from gcm").putExtra("pushType", "p");
        // The GCM path reads message and pushType from the intent extras.
        Robolectric.buildIntentService(GCMIntentService.class, gcm).create().handleIntent();
        assertEquals("from gcm", notifications().get(0).extras.getString(Notification.EXTRA_TEXT));

        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("message", "from firebase");
        Robolectric.buildService(GameFirebaseMessagingService.class, push).create().startCommand(0, 1);
        // Each message replaces the one before.
        assertEquals(1, notifications().size());
        assertEquals("from firebase", notifications().get(0).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void firebaseTokenIsKeptForGetToken2() throws Exception {
        // Before any token has been fetched, getToken2 gives an empty string.
        assertEquals("", AndroidPushSdkUtil.getToken2());
        String token = AndroidPushSdkUtil.getToken();
        assertNotNull(token);
        // A second getToken gives back the same token, not a new one.
        assertEquals(token, AndroidPushSdkUtil.getToken());
        // getToken2 sees the token only after the started services ran, so the token reaches it
        // through a service that getToken started.
        runStartedServices();
        assertEquals(token, AndroidPushSdkUtil.getToken2());
    }

    @Test
    public void registrationAfterOnDestoryIsDropped() {
        PushServiceAdapter.initialize();
        // After onDestory, a late registration callback is dropped and never reaches the game.
        PushServiceAdapter.onDestory();
        NotifyManager.getsInstance().onPushRegistSuccess("late");
        assertTrue(TestHost.gameMessages().isEmpty());
    }
}
