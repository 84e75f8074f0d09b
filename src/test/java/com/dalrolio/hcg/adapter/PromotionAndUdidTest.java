/*
 * Robolectric tests for PromotionServiceAdapter and Udid. They check results through the lines
 * each ad SDK logs under its own tag and through the ids Udid stores. Before each test, setUp
 * starts a game activity and resets Udid's static file cache so ids are read fresh. The tests
 * cover event parameters, counting the first open, a bad price, the store link, how the uid
 * survives lost prefs or an unusable id folder, the cloud copy, and ids when prefs commits fail.
 */
package com.dalrolio.hcg.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalrolio.utils.Device;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PromotionAndUdidTest {

    private ActivityController<UnityPlayerActivity> game;

    @Before
    public void setUp() {
        game = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        // Udid keeps the file id in static fields. Clearing both makes the next call read the file
        // again instead of reusing a value from an earlier test.
        Udid.fileUDID = null;
        Udid.firstGetFileUDID = false;
    }

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
    }

    @Test
    public void eventsReachTheAdSdksWithTheirParameters() {
        PromotionServiceAdapter.triggerEventApplicationOnCreate(RuntimeEnvironment.getApplication());
        PromotionServiceAdapter.triggerEventMainActivityOnCreate(game.get());
        PromotionServiceAdapter.triggerEventMainActivityOnResume(game.get());
        PromotionServiceAdapter.triggerEventCompletedRegistration("{\"server\":7}");
        PromotionServiceAdapter.triggerEventLoginComplete("{\"level\":3,\"empty\":\"\"}");
        // Null and non-JSON parameters must still send their events, which the Adjust lines below
        // show as params={}.
        PromotionServiceAdapter.triggerEventTwoDayLoginComplete(null);
        PromotionServiceAdapter.triggerEventTutorialComplete("not json");
        PromotionServiceAdapter.triggerEventPurchase("4.99", "order1", "{\"sku\":\"gem\"}");

        List<String> adjust = logs("Adjust");
        assertTrue(adjust.get(0).startsWith("onCreate AdjustConfig{appToken="));
        assertTrue(adjust.contains("trackEvent AdjustEvent{token=4n9om5, revenue=null null, orderId=null, params={}}"));
        // The login parameters show the empty-string entry dropped and only level=3 passed on.
        assertTrue(adjust.contains("trackEvent AdjustEvent{token=i8it6w, revenue=null null, orderId=null, params={level=3}}"));
        assertTrue(adjust.contains("trackEvent AdjustEvent{token=9d9oh4, revenue=null null, orderId=null, params={}}"));
        assertTrue(adjust.contains("trackEvent AdjustEvent{token=5461j1, revenue=null null, orderId=null, params={}}"));
        // The purchase sends the price as revenue in USD, the order id as orderId, and the JSON
        // extra as params.
        assertTrue(adjust.contains("trackEvent AdjustEvent{token=rd0zvz, revenue=4.99 USD, orderId=order1, params={sku=gem}}"));
        List<String> facebook = logs("Facebook");
        assertTrue(facebook.contains("logEvent fb_mobile_complete_registration {server=7}"));
        assertTrue(facebook.contains("logEvent Elex_Login {}"));
        // Only the start and the end of the Facebook purchase line are checked.
        assertTrue(facebook.stream().anyMatch(l -> l.startsWith("logPurchase 4.98") && l.endsWith("USD {sku=gem}")));
        assertTrue(logs("AdWords").contains("conversion YOUR_ADWORDS_CONVERSION_ID label YsLzCPywsHAQq9enmQM value 4.99 repeatable true"));

        // The lifecycle callbacks report pause and resume of every activity.
        game.pause();
        // The pause reaches the SDKs through lifecycle callbacks, since the test makes no direct
        // adapter call for it.
        assertTrue(logs("Adjust").contains("onPause"));
        assertTrue(logs("Facebook").contains("deactivateApp"));
    }

    @Test
    public void firstOpenIsReportedOnlyOnTheFirstLaunch() {
        // After two launches, the first-open event must appear once and the launch event twice, so
        // the first-open record has to persist between calls.
        PromotionServiceAdapter.triggerEventMainActivityOnCreate(game.get());
        PromotionServiceAdapter.triggerEventMainActivityOnCreate(game.get());
        assertEquals(1, logs("Facebook").stream().filter(l -> l.startsWith("logEvent Elex_FirstOpen")).count());
        assertEquals(2, logs("Facebook").stream().filter(l -> l.startsWith("logEvent Elex_Launch")).count());
    }

    @Test
    public void badPurchasePriceReachesNoSdk() {
        PromotionServiceAdapter.triggerEventMainActivityOnCreate(game.get());
        try {
            // The NumberFormatException may or may not escape. In either case no logPurchase line
            // may have been logged.
            PromotionServiceAdapter.triggerEventPurchase("abc", "order1", null);
        } catch (NumberFormatException expected) {
        }
        assertFalse(logs("Facebook").stream().anyMatch(l -> l.startsWith("logPurchase")));
    }

    @Test
    public void jumpToGooglePlayOpensTheStorePage() {
        // The store intent must start from UnityPlayer.currentActivity, so the test activity is
        // placed there to record it.
        UnityPlayer.currentActivity = game.get();
        assertTrue(PromotionServiceAdapter.jumpToGooglePlay());
        assertEquals("market://details?id=com.hcg.tos.gp",
                org.robolectric.Shadows.shadowOf(game.get()).getNextStartedActivity().getDataString());
    }

    @Test
    public void uidIsKeptInPrefsAndInTheIdFile() {
        String uid = Udid.getUid();
        // The uid is 32 lowercase hex digits, then a comma, then anything.
        assertTrue(uid.matches("[0-9a-f]{32},.*"));
        assertEquals(uid, Udid.getUid());
        // Repeated calls return the same id, and the id file holds that same value.
        assertEquals(uid, Udid.getUdidFile());

        // Prefs lost (a new install, a new process): the id comes back from the file.
        game.get().getSharedPreferences(Udid.ZW_PREFS_NAME, Context.MODE_PRIVATE).edit().clear().commit();
        Udid.fileUDID = null;
        Udid.firstGetFileUDID = false;
        // With prefs and the file cache both cleared, the file is the only source left, so getUid
        // and getUuidNew must both recover the id from it.
        assertEquals(uid, Udid.getUid());
        assertEquals(uid, Udid.getUuidNew());
    }

    @Test
    public void uidFileMissingOrUnwritable() {
        // The id file does not exist before any getUid call.
        assertEquals(null, Udid.getUdidFile());
        // A plain file where the folder should be: nothing is written, and the id still comes.
        File dir = new File(Udid.getExternalIDDirPath());
        dir.getParentFile().mkdirs();
        dir.delete();
        try {
            // The trailing slash is stripped so that a plain file takes the folder's path.
            new File(Udid.getExternalIDDirPath().replaceAll("/$", "")).createNewFile();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        String uid = Udid.getUid();
        assertFalse(uid.isEmpty());
        // getUid must still return a non-empty id without throwing, even though the id file cannot
        // be written.
        assertEquals(null, Udid.getUdidFile());
    }

    @Test
    public void cloudCopyAndOtherIds() {
        // The cloud copy starts empty and holds the uid only after saveDataToCloud.
        assertEquals("", Udid.getUidFromCloudSharedPreferences());
        Udid.saveDataToCloud();
        assertEquals(Udid.getUid(), Udid.getUidFromCloudSharedPreferences());
        assertEquals("", Udid.GetOtherUuid());
        assertEquals(null, Udid.getUuid());
        // SHA1 returns lowercase hex, and the expected value is the standard SHA-1 digest of
        // "abc".
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", Udid.SHA1("abc"));
    }

    /** The game on a device whose storage is full: every SharedPreferences commit reports false. */
    public static class FullStorageGame extends UnityPlayerActivity {
        @Override
        public SharedPreferences getSharedPreferences(String name, int mode) {
            SharedPreferences prefs = super.getSharedPreferences(name, mode);
            // This dynamic proxy passes every SharedPreferences call through except edit, which
            // returns a wrapped editor.
            return (SharedPreferences) Proxy.newProxyInstance(getClassLoader(), new Class<?>[] {SharedPreferences.class},
                    (proxy, method, args) -> method.getName().equals("edit") ? failingCommits(prefs.edit()) : method.invoke(prefs, args));
        }

        private SharedPreferences.Editor failingCommits(SharedPreferences.Editor editor) {
            // commit returns false without delegating to the real editor, while every other Editor
            // call still reaches it.
            return (SharedPreferences.Editor) Proxy.newProxyInstance(getClassLoader(), new Class<?>[] {SharedPreferences.Editor.class},
                    (proxy, method, args) -> method.getName().equals("commit") ? Boolean.FALSE : method.invoke(editor, args));
        }
    }

    @Test
    public void idsAreStillGivenWhenPrefsCannotBeSaved() {
        FullStorageGame fullStorage = Robolectric.buildActivity(FullStorageGame.class).setup().get();
        // Ids must still be produced even though every prefs commit reports failure.
        assertFalse(Udid.getUid().isEmpty());
        // The pay's device ids: per package (channel 3) and per device (channel 1).
        assertFalse(Device.getUid(fullStorage, 3).isEmpty());
        assertFalse(Device.getUid(fullStorage, 1).isEmpty());
    }
}
