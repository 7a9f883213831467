/*
 * Robolectric tests that drive the SDK the way a game would: they start GameActivity, call U8SDK,
 * and then check what the channel, the TopOn stub and the game's listener wrote to the log, or the
 * activity's visible effects. Helpers search the log by tag, edit the app's manifest meta-data and
 * the device's Android ID, and build fixed role data. Singletons are reset after each test, so
 * every test starts with a fresh SDK, channel and ad state. The app-start checks rely on
 * Robolectric creating U8Application, which loads the config and channel before any test body
 * runs.
 */
package com.u8.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import com.anythink.core.api.ATSDK;
import com.mqaw.sdk.SdkManager;
import com.sun.net.httpserver.HttpServer;
import com.u8.sdk.example.GameActivity;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class U8SDKTest {

    /**
     * Kept so that a test can take the same activity through further lifecycle steps.
     */
    private ActivityController<GameActivity> game;

    private GameActivity startGame() {
        // setup() runs create, start, postCreate and resume, so init has run and onResume has been
        // forwarded before the test continues.
        game = Robolectric.buildActivity(GameActivity.class).setup();
        return game.get();
    }

    @After
    public void resetSingletons() throws Exception {
        // The instance fields are static, so without this reset a login's user id or an
        // initialised channel would carry over into the next test.
        for (Class<?> type : new Class<?>[]{U8SDK.class, U8MiQuWanSDK.class, TopOnSDK.class, SdkManager.class}) {
            setStatic(type, "instance", null);
        }
        // Clears the ad kept by TopOnSDK, so an ad loaded in one test cannot make the next test's
        // ad ready.
        setStatic(TopOnSDK.class, "mRewardVideoAd", null);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        // getDeclaredField finds private fields declared on that exact class, and setAccessible
        // lets the test write them.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Uses contains rather than equals, so a test can match only the start of a long line,
            // such as a JSON message.
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the live meta-data Bundle of package com.u8.sdk, so a put or remove changes what the
     * app reads after it.
     */
    private static Bundle metaData() {
        return shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.u8.sdk").applicationInfo.metaData;
    }

    /**
     * The failed-login test passes null here to leave the device without an Android ID.
     */
    private static void setAndroidId(String id) {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, id);
    }

    /**
     * Every field is fixed, so tests can match the exact channel line "role r7 Hero level 12 vip 2
     * server s3 North".
     */
    private static UserExtraData role(int type) {
        UserExtraData data = new UserExtraData();
        data.setDataType(type);
        data.setRoleID("r7");
        data.setRoleName("Hero");
        data.setRoleLevel("12");
        data.setServerID("s3");
        data.setServerName("North");
        data.setVipLevel("2");
        return data;
    }

    @Test
    public void appStartInitsNoHttpLoadsConfigAndChannel() {
        // These lines were written during app start, before the test body runs.
        assertTrue(logged("NoHttp", "setDebug false"));
        assertTrue(logged("NoHttp", "setTag HiGameSDK Network"));
        assertTrue(logged("NoHttp", "initialize com.u8.sdk"));
        assertEquals("7f686e0bbf3528ab", U8SDK.getInstance().getAppKey());
        // Set during app start; the next test shows that it comes from the xy_channel_id
        // meta-data.
        assertEquals(10001, U8SDK.getInstance().getLogicChannel());
        assertTrue(androidx.multidex.MultiDex.installed);
    }

    @Test
    public void appStartCatchesNonNumericChannel() {
        metaData().putString("xy_channel_id", "abc");
        // Set to 0 first, so a value left over from the real app start cannot make the check pass;
        // onCreate is then called again by hand with the bad meta-data.
        U8SDK.getInstance().setLogicChannel(0);
        ((U8Application) RuntimeEnvironment.getApplication()).onCreate();
        // The parse failure is caught and logged, and the channel keeps 0 instead of crashing app
        // start.
        assertEquals(0, U8SDK.getInstance().getLogicChannel());
        assertTrue(logged("U8SDK", "xy_channel_id:abc"));
    }

    @Test
    public void initReachesChannelAndGame() {
        startGame();
        assertTrue(logged("MQWSDK", "init"));
        // The listener is set before init, so the (0, 1, {}) callback that init produces is not
        // lost.
        assertTrue(logged("Game", "callback (0, 1, {})"));
    }

    @Test
    public void lifecycleReachesChannel() {
        GameActivity activity = startGame();
        game.pause().stop().restart().start().resume().newIntent(new Intent("next"));
        // RESULT_OK is -1, which is why the expected text is "onActivityResult 5 -1".
        shadowOf(activity).callOnActivityResult(5, Activity.RESULT_OK, null);
        game.pause().stop().destroy();
        // The activity is taken through pause, stop, restart, resume, a new intent, a result and
        // destroy, and each call name must reach the channel log.
        for (String call : new String[]{"onResume", "onPause", "onStop", "onRestart", "onNewIntent", "onActivityResult 5 -1", "onDestroy"}) {
            assertTrue(call, logged("MQWSDK", call));
        }
    }

    @Test
    public void loginAfterRealNameReachesGame() {
        startGame();
        // The ID is set after start-up and before login; the guest login then uses it as the user
        // id.
        setAndroidId("a1b2c3");
        U8SDK.getInstance().login();
        assertEquals("a1b2c3", U8SDK.getInstance().getSDKUserID());
        // Prefix match only, so the rest of the extension is not checked.
        assertTrue(logged("Game", "callback (2, 5, {\"user_id\":\"a1b2c3\",\"extension\":\"guest_a1b2c3&&&&"));
    }

    @Test
    public void failedLoginReachesGameAsDot() {
        startGame();
        // With no Android ID the guest login fails: no user id is stored, and the game receives a
        // dot event with code 62001 instead of a login callback.
        setAndroidId(null);
        U8SDK.getInstance().login();
        assertNull(U8SDK.getInstance().getSDKUserID());
        assertTrue(logged("Game", "callback (7, 40, {\"code\":\"62001\",\"message\":\"guest sign-in failed"));
    }

    @Test
    public void logoutReachesGame() {
        startGame();
        U8SDK.getInstance().logout();
        // Logout reaches the game as type 3, code 8, with empty JSON data.
        assertTrue(logged("Game", "callback (3, 8, {})"));
    }

    @Test
    public void exitEndsActivity() {
        GameActivity activity = startGame();
        U8SDK.getInstance().exit();
        // exit must end the activity itself; isFinishing shows that finish was called.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void roleDataReachesChannelByType() {
        startGame();
        // Type 5 is checked first, so log lines from the later types cannot hide a wrong reaction
        // to it.
        U8SDK.getInstance().submitExtraData(role(5));
        assertFalse(logged("MQWSDK", "setGameRoleInfo"));
        assertFalse(logged("TopOn", "load"));
        // kinds[type - 2] maps 2 to createRole, 3 to enterServer and 4 to levelUp.
        String[] kinds = {"createRole", "enterServer", "levelUp"};
        for (int type = 2; type <= 4; type++) {
            U8SDK.getInstance().submitExtraData(role(type));
            assertTrue(logged("MQWSDK", "setGameRoleInfo " + kinds[type - 2] + " role r7 Hero level 12 vip 2 server s3 North"));
        }
    }

    @Test
    public void payReachesChannelWithOrderAndRole() {
        startGame();
        PayParams params = new PayParams();
        params.setProductId("g1");
        params.setProductName("Gems");
        params.setPrice(6.0);
        params.setBuyNum(2);
        params.setOrderID("o-9");
        params.setRoleId("r7");
        params.setRoleName("Hero");
        params.setServerId("s3");
        params.setServerName("North");
        params.setRoleLevel(12);
        params.setVip("2");
        U8SDK.getInstance().pay(params);
        // Price 6.0 and count 2 arrive unchanged; the two spaces after callBackInfo show it is
        // sent empty.
        assertTrue(logged("MQWSDK", "pay order o-9 goods g1 Gems amount 6.0 count 2 callBackInfo  role r7 Hero level 12 vip 2 server s3 North"));
        assertTrue(logged("U8SDK", "unpaid: order o-9"));
    }

    @Test
    public void valuesFromChannelThenConfig() {
        startGame();
        U8SDK sdk = U8SDK.getInstance();
        // Both keys are found through getValue's channel-then-config lookup; an unknown key falls
        // through both and gives null.
        assertEquals("2001", sdk.getValue("tracking_channel_id"));
        assertEquals("true", sdk.getValue("has_show_exit_dialog"));
        assertEquals("market://details?id=com.u8.sdk", sdk.getValue("market_url"));
        assertNull(sdk.getValue("no_such_key"));
    }

    @Test
    public void channelFunctions() {
        GameActivity activity = startGame();
        U8SDK.getInstance().callFunction(302, "{}");
        // getNextStartedActivity returns the Intent the activity started, so the test can see that
        // 302 opened the market URL with ACTION_VIEW.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.u8.sdk", intent.getDataString());
        U8SDK.getInstance().callFunction(304, "{}");
        U8SDK.getInstance().callFunction(308, "{}");
        assertTrue(logged("MQWSDK", "openCustomerService"));
        assertTrue(logged("MQWSDK", "openUserManagementCenter"));
    }

    @Test
    public void adSdkInitWithMetaData() {
        startGame();
        // The app id comes from the TopOnAppID meta-data, as failedLoadReachesGame shows by
        // removing it.
        assertTrue(logged("TopOn", "init appId: a62b013be01931 appKey: c3b5d8b0023082305de60f56db422b37"));
    }

    @Test
    public void roleLoginLoadsFirstPlacement() {
        startGame();
        U8SDK.getInstance().submitExtraData(role(3));
        // Entering the game (type 3) loads an ad, and the emulator and server-control checks are
        // logged at the same time.
        assertTrue(logged("TopOn", "load b62b0143eb1a5e"));
        assertTrue(logged("U8SDK", "[xy][check-emulator] isEmulator: false"));
        assertTrue(logged("U8SDK", "isAllowServerControl: false"));
    }

    @Test
    public void failedLoadReachesGame() {
        // Without TopOnAppID, init stores no app id, so the load fails and the game receives
        // ad_load_failed.
        metaData().remove("TopOnAppID");
        startGame();
        U8SDK.getInstance().submitExtraData(role(3));
        assertTrue(logged("Game", "callback (6, 34, {\"ad_status\":\"ad_load_failed\""));
        ATSDK.init(RuntimeEnvironment.getApplication(), "a62b013be01931", "k"); // 网络恢复后，打开广告时重新加载
        // The test only needs ad_play_start after the second open, so an open that only reloads is
        // allowed first.
        U8SDK.getInstance().callFunction(309, "{\"placement_id\":\"scene1\"}");
        U8SDK.getInstance().callFunction(309, "{\"placement_id\":\"scene1\"}");
        assertTrue(logged("Game", "ad_play_start"));
    }

    @Test
    public void openVideoShowsReadyAdAndReportsEachStatus() {
        startGame();
        U8SDK.getInstance().submitExtraData(role(3));
        U8SDK.getInstance().callFunction(309, "{\"placement_id\":\"scene1\"}");
        // The stub's show sends start, reward, end and close in one call, and each must reach the
        // game with the placement id the game passed.
        for (String status : new String[]{"ad_play_start", "ad_play_success", "ad_play_end", "ad_play_closed"}) {
            assertTrue(status, logged("Game", "callback (6, 34, {\"ad_status\":\"" + status + "\",\"placement_id\":\"scene1\"})"));
        }
    }

    @Test
    public void openVideoBeforeRoleLoginIsNotReady() {
        startGame();
        // No role has entered the game, so nothing was loaded: the open is refused with a log
        // line, and the game gets no type-6 callback.
        U8SDK.getInstance().callFunction(309, "{\"placement_id\":\"scene1\"}");
        assertTrue(logged("U8SDK", "ad is not ready"));
        assertFalse(logged("Game", "callback (6, 34"));
    }

    @Test
    public void openVideoOnEmulatorWithoutServerControlOnlyToasts() {
        // An emulator-style Build fingerprint makes the SDK treat the device as an emulator; with
        // server control off, the open only shows a toast and no ad.
        ShadowBuild.setFingerprint("google/sdk_gphone64_x86_64/emu64x:15");
        startGame();
        U8SDK.getInstance().submitExtraData(role(3));
        U8SDK.getInstance().callFunction(309, "{\"placement_id\":\"scene1\"}");
        assertEquals("暂不支持使用模拟器观看广告", ShadowToast.getTextOfLatestToast());
        assertFalse(logged("TopOn", "show"));
    }

    @Test
    public void rewardSendsSignedAwardToSdkServer() throws Exception {
        // Capacity 1, so only the first request is kept; a second add would throw inside the
        // server's handler.
        BlockingQueue<URI> requests = new ArrayBlockingQueue<>(1);
        URI sdkUrl = URI.create(U8SDK.getInstance().getSdkURL());
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", sdkUrl.getPort()), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI());
            // Length 2 matches the two bytes of "ok".
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("ok".getBytes(StandardCharsets.UTF_8));
            exchange.close();
        });
        server.start();
        try {
            startGame();
            setAndroidId("u42");
            // Login stores u42 as the user id, and the award request carries it as user_name.
            U8SDK.getInstance().login();
            U8SDK.getInstance().submitExtraData(role(3));
            U8SDK.getInstance().callFunction(309, "{\"placement_id\":\"scene1\"}");
            // The request comes from a worker thread, so the test waits up to 10 seconds for it.
            URI request = requests.poll(10, TimeUnit.SECONDS);
            // 10021 is the app id, which also forms the first path segment.
            assertEquals("/10021/SendAdvertisingAward", request.getPath());
            Map<String, String> query = new HashMap<>();
            for (String pair : request.getRawQuery().split("&")) {
                // A limit of 2 keeps any further "=" inside the value.
                String[] kv = pair.split("=", 2);
                query.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
            }
            assertEquals("10021", query.get("app_id"));
            assertEquals("scene1", query.get("placement_id"));
            assertEquals("u42", query.get("user_name"));
            assertEquals("r7", query.get("role_id"));
            assertEquals("s3", query.get("server_id"));
            // The sign has two steps: inner is the MD5 of app_id, user, server, role and placement
            // joined with no separators, and the sign is the MD5 of inner, the request's time and
            // the app key.
            String inner = md5("10021" + "u42" + "s3" + "r7" + "scene1");
            assertEquals(md5(inner + query.get("time") + "7f686e0bbf3528ab"), query.get("sign"));
        } finally {
            // Stopped in finally, so a failed assertion does not leave the port bound for later
            // tests.
            server.stop(0);
        }
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        // %032x pads the positive BigInteger to 32 digits, so a digest that starts with zero bytes
        // keeps its leading zeros.
        return String.format("%032x", new BigInteger(1, digest));
    }
}
