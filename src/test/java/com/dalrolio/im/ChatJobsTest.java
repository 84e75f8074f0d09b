/*
 * Robolectric tests that drive ChatSDKWrapper and ServiceInterface against a local ChatServer.
 * They check room membership on the server and the UnitySendMessage lines the game receives. setUp
 * starts the server on a free port, waits for it to bind, points CHAT_SERVER_URL at it and
 * registers the wrapper's events. tearDown stops the SDK, turns chat sessions off and stops the
 * server, because the session setting is static and would leak into later tests. waitUntil idles
 * the main looper while the client works on other threads.
 */
package com.dalrolio.im;

import static com.dalrolio.TestHost.gameMessages;
import static com.dalrolio.TestHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.dalrolio.TestHost;
import com.dalrolio.im.core.IMCore;
import com.dalrolio.im.core.event.ChannelChangeEvent;
import com.dalrolio.im.core.model.ChannelManager;
import com.dalrolio.im.core.model.UserManager;
import com.dalrolio.im.core.net.WebSocketManager;
import com.dalrolio.im.rpg.RpgAppConfig;
import com.dalrolio.im.rpg.ServiceInterface;
import com.unity3d.player.UnityPlayerActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import chatserver.ChatServer;

@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    /**
     * Country 42 and alliance A9 give the room names country_42 and alliance_42_A9 that the tests
     * check.
     */
    private static final String PLAYER = "{\"name\":\"Ann\",\"picStr\":\"3\",\"country\":42,\"worldTime\":1000}";
    private static final String ALLIANCE = "{\"allianceIdStr\":\"A9\",\"asnStr\":\"RK\",\"alliancerank\":4}";
    private static final String FRIENDS = "{\"uidStr\":\"1002_1003\",\"type\":0}";

    private ChatServer server;
    private Activity game;

    @Before
    public void setUp() throws Exception {
        game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        // Port 0 lets the system pick a free port. getPort stays 0 until the server is bound,
        // which is why setUp waits.
        server = new ChatServer(0);
        server.start();
        waitUntil(() -> server.getPort() != 0);
        // Set before any test calls initSDK, so that the client connects to this server.
        TestHost.setMetaData("CHAT_SERVER_URL", "ws://127.0.0.1:" + server.getPort());
        ChatSDKWrapper.getInstance().initEvent();
    }

    @After
    public void tearDown() throws Exception {
        ChatSDKWrapper.getInstance().stopSDK();
        ServiceInterface.setChatSessionEnable(false);
        server.stop(1000);
    }

    private void start(String playerInfo) {
        // The last argument, false, means a normal start; the test-server start below passes true.
        ChatSDKWrapper.getInstance().initSDK(game, "1001", "en", playerInfo, ALLIANCE, FRIENDS, false);
    }

    private void waitForGame(String prefix) throws Exception {
        // Matches by prefix because each message carries more fields after the ones given.
        waitUntil(() -> gameMessages().stream().anyMatch(m -> m.startsWith("UnitySendMessage DontDestory." + prefix)));
    }

    @Test
    public void startJoinsTheRoomsAndMessagesReachTheGameByChannel() throws Exception {
        start(PLAYER);
        waitUntil(() -> server.membersOf("country_42").contains("1001") && server.membersOf("alliance_42_A9").contains("1001"));
        // The room holds exactly this player and no one else.
        assertEquals(Collections.singleton("1001"), server.membersOf("country_42"));

        server.post("country_42", "1002", "Bob", "hello everyone");
        waitForGame("NotifyNewChatMessage([{\"ID\":\"1002\",\"Name\":\"Bob\",\"Message\":\"hello everyone\"");
        server.post("alliance_42_A9", "1003", "Cid", "rally");
        waitForGame("NotifyNewAllianceChatMessage([{\"ID\":\"1003\",\"Name\":\"Cid\",\"Message\":\"rally\"");
        // Exactly two messages reach the game, so nothing else, such as a session request, is sent
        // in this flow.
        assertEquals(2, gameMessages().size());
    }

    @Test
    public void historySentOnJoiningReachesTheGame() throws Exception {
        // This is posted before the player connects, so it can only arrive as history when the
        // player joins.
        server.post("country_42", "1002", "Bob", "earlier");
        start(PLAYER);
        waitForGame("NotifyNewChatMessage([{\"ID\":\"1002\",\"Name\":\"Bob\",\"Message\":\"earlier\"");
    }

    @Test
    public void sessionRoundTripAndExpiredSession() throws Exception {
        // With sessions on, start asks the game for a session and joins no room until one is
        // supplied.
        ServiceInterface.setChatSessionEnable(true);
        start(PLAYER);
        waitForGame("createChatSession");
        assertTrue(server.membersOf("country_42").isEmpty());

        // Supplying the session lets the joins into the country and alliance rooms go ahead.
        ServiceInterface.onCreateChatSession("s1", "0");
        waitUntil(() -> server.membersOf("country_42").contains("1001") && server.membersOf("alliance_42_A9").contains("1001"));

        // The session has ended: leaving asks the game for a new one, and does not leave meanwhile.
        ServiceInterface.resetPlayerIsInAlliance(true);
        waitUntil(() -> gameMessages().stream().filter(m -> m.contains("createChatSession")).count() == 2);
        assertTrue(server.membersOf("alliance_42_A9").contains("1001"));
    }

    @Test
    public void allianceChangeJoinsTheNewRoomAndLeaveLeavesIt() throws Exception {
        start(PLAYER);
        waitUntil(() -> server.membersOf("alliance_42_A9").contains("1001"));
        // A new alliance id moves the player into alliance_42_B7, still under country 42.
        ServiceInterface.setPlayerAllianceInfo(new JSONObject("{\"allianceIdStr\":\"B7\",\"asnStr\":\"ZZ\",\"alliancerank\":1}"));
        waitUntil(() -> server.membersOf("alliance_42_B7").contains("1001"));

        ServiceInterface.resetPlayerIsInAlliance(true);
        // Leaving empties the room and resets the player's alliance id to "".
        waitUntil(() -> server.membersOf("alliance_42_B7").isEmpty());
        assertEquals("", UserManager.getInstance().getCurrentUser().allianceId);
        assertFalse(UserManager.getInstance().isCurrentUserInAlliance());
    }

    @Test
    public void upDataUserInforChangesThePlayer() throws Exception {
        start(PLAYER);
        // Waits for the channels to be set up, so the current user exists before it is changed.
        waitUntil(ChannelManager::isInited);
        ServiceInterface.UpDataUserInfor("userName", "Zed");
        ServiceInterface.UpDataUserInfor("vipLevel", "5");
        // A vipLevel of 0 leaves the earlier 5 in place, as the assertion below shows.
        ServiceInterface.UpDataUserInfor("vipLevel", "0");
        assertEquals("Zed", UserManager.getInstance().getCurrentUser().userName);
        assertEquals(5, UserManager.getInstance().getCurrentUser().vipLevel);
        try {
            // A non-numeric level may throw, and in either case the level stays 5.
            ServiceInterface.UpDataUserInfor("vipLevel", "many");
        } catch (NumberFormatException expected) {
        }
        assertEquals(5, UserManager.getInstance().getCurrentUser().vipLevel);
    }

    @Test
    public void notifyUserUidsAsksTheServerAndKeepsTheUsers() throws Exception {
        // The server gets a message from 1002 named Bob before the player starts.
        server.post("nowhere", "1002", "Bob", "hi");
        start(PLAYER);
        waitUntil(ChannelManager::isInited);
        // "1004" has posted nothing, so it is kept with an empty name.
        ServiceInterface.notifyUserUids(new JSONObject("{\"uidStr\":\"1002__1004\",\"type\":1}"));
        waitUntil(() -> "Bob".equals(UserManager.getInstance().getUser("1002").userName));
        assertEquals("", UserManager.getInstance().getUser("1004").userName);

        // The users are kept in the player's database for the next start.
        ChatSDKWrapper.getInstance().stopSDK();
        // stopSDK clears the users from memory, so after the restart Bob must come from the
        // player's database.
        assertEquals(null, UserManager.getInstance().getUser("1002"));
        start(PLAYER);
        waitUntil(ChannelManager::isInited);
        assertEquals("Bob", UserManager.getInstance().getUser("1002").userName);
    }

    @Test
    public void stopSdkClosesTheConnectionAndForgetsTheState() throws Exception {
        start(PLAYER);
        waitUntil(() -> server.membersOf("country_42").contains("1001"));
        ChatSDKWrapper.getInstance().stopSDK();
        // Closing the connection drops the player from the rooms. stopSDK must also reset the init
        // flag, the current user and the random room id.
        waitUntil(() -> server.membersOf("country_42").isEmpty());
        assertFalse(ChannelManager.isInited());
        assertEquals(null, UserManager.getInstance().getCurrentUser());
        assertEquals("", WebSocketManager.getInstance().getRandomRoomId());
    }

    @Test
    public void badPlayerInfoJoinsNothing() throws Exception {
        // Player info that cannot be parsed still sets up the channels, but with an empty name and
        // no connection.
        start("not json");
        waitUntil(ChannelManager::isInited);
        // Gives any stray connection time to reach the server before checking that none did.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", UserManager.getInstance().getCurrentUser().userName);
        assertTrue(server.getConnections().isEmpty());
    }

    @Test
    public void errorAnswerReachesTheListenersWithItsRoom() throws Exception {
        final List<ChannelChangeEvent> errors = new ArrayList<>();
        IMCore.getInstance().addEventListener("on_recieve_error_code", this, e -> errors.add((ChannelChangeEvent) e));
        start(PLAYER);
        waitUntil(() -> server.membersOf("alliance_42_A9").contains("1001"));
        // The second leave of the same room must bring exactly one error to the listener, with
        // code 11 and the alliance channel, type 200.
        WebSocketManager.getInstance().leaveRoom("alliance_42_A9");
        WebSocketManager.getInstance().leaveRoom("alliance_42_A9");
        waitUntil(() -> errors.size() == 1);
        assertEquals(11, errors.get(0).errorCode);
        assertEquals(200, errors.get(0).channel.getChannelType());
    }

    @Test
    public void testServerStartUsesTheTestRooms() throws Exception {
        // The last argument, true, switches to the dummy host and to the test room ids checked
        // below.
        ChatSDKWrapper.getInstance().initSDK(game, "1001", "en", PLAYER, ALLIANCE, FRIENDS, true);
        waitUntil(() -> server.membersOf("country_42").contains("1001"));
        assertTrue(IMCore.getInstance().host.isUsingDummyHost());
        assertEquals("test_original_42", RpgAppConfig.getInstance().getRoomId(RpgAppConfig.getInstance().getCountryChannel()));
    }

    @Test
    public void permissionDialogShowsTheLoadedConfirmText() throws Exception {
        start(PLAYER);
        waitUntil(ChannelManager::isInited);
        final boolean[] ok = {false};
        // The positive button must show the confirm text loaded at start, and clicking it must run
        // the callback.
        ServiceInterface.showPermissionDialog(game, "Allow the microphone?", "mic", v -> ok[0] = true, null);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ok[0]);
    }

    @Test
    public void withoutACurrentUserNothingIsSent() throws Exception {
        // Before any start there is no current user, so these calls must neither connect nor send.
        ServiceInterface.resetPlayerIsInAlliance(true);
        WebSocketManager.getInstance().sendDevice();
        WebSocketManager.getInstance().joinRoom();
        // Waits long enough that any connection, had one been opened, would show on the server.
        Thread.sleep(200);
        assertTrue(server.getConnections().isEmpty());
    }
}
