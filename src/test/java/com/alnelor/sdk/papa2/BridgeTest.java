/*
 * Each test builds Bridge with Robolectric, drives it the way the game does, then checks two
 * things. One is the messages the game received, read in order from received(). The other is the
 * lines logged under each SDK's tag, read with logs(tag). In these tests the init result sits at
 * index 0 once SdkInit has run, so later results are read at fixed indices.
 */
package com.alnelor.sdk.papa2;

import android.content.res.AssetManager;

import com.baidu.gamesdk.BDGameSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.alnelor.testing.Host.idle;
import static com.alnelor.testing.Host.logs;
import static com.alnelor.testing.Host.received;

/**
 * The channel jobs as the game runs them: Android starts Bridge, the game calls it, and what the
 * game receives is read from the Unity stand-in's log.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest {

    /** Bridge whose assets are overlaid with src/test/bad-assets: initWhenLaunch "true", app id 0. */
    public static class BadConfigBridge extends Bridge {
        /**
         * Built on first use and then reused, so every asset read by this Bridge sees the same two
         * packages.
         */
        private AssetManager assets;

        @Override
        public AssetManager getAssets() {
            if (assets == null) {
                assets = new AssetManager();
                assets.addAssetPath("target/app.apk");
                // The app package is added first and the bad config second. The test expects
                // initWhenLaunch and the app id to be read from the bad config.
                assets.addAssetPath("target/bad-config.apk");
            }
            return assets;
        }
    }

    private static boolean logged(String tag, String msg) {
        // contains compares whole list elements, so msg must equal a logged message exactly, not
        // just appear inside one.
        return logs(tag).contains(msg);
    }

    /**
     * Leaves the init result at received() index 0 and the login result at index 1, so the tests
     * read later messages from index 2 on.
     */
    private static Bridge loggedIn() {
        Bridge bridge = Robolectric.buildActivity(Bridge.class).setup().get();
        bridge.SdkInit();
        idle();
        bridge.SdkLogin();
        idle();
        return bridge;
    }

    /**
     * data holds a JSON string nested inside the outer JSON, hence two levels of escaping. uid and
     * sid come from the channel, and ext is empty.
     */
    private static String loginMessage(String uid) {
        return "OnSdkLoginResult: {\"code\":0,\"data\":\"{\\\"uid\\\":\\\"" + uid + "\\\",\\\"sid\\\":\\\""
                + BDGameSDK.getLoginAccessToken() + "\\\",\\\"ext\\\":\\\"\\\",\\\"msg\\\":\\\"Login succeeded!\\\"}\"}";
    }

    @Test
    public void launchStartsChannelAndStatisticsAndForwardsLifecycle() {
        // setup() runs create, start and resume, so channel init, statistics init, WeChat
        // registration and the resume hook are all logged before any game call.
        ActivityController<Bridge> controller = Robolectric.buildActivity(Bridge.class).setup();

        assertTrue(logged("BDGameSDK", "initApplication com.welvazo.papasg"));
        assertTrue(logged("BDGameSDK", "ActivityAdPage created"));
        assertTrue(logged("TalkingDataGA", "init SAMPLE-TD-APP-ID Baidu"));
        assertTrue(logged("MicroMsg.SDK.WXApiImplV10", "<init>, appId = wx0000000000000000, checkSignature = true, launchMode = 2"));
        assertTrue(logged("BDGameSDK", "ActivityAnalytics.onResume"));
        // With the default config, launch sends nothing to the game; in the bad-config test, by
        // contrast, init runs at launch.
        assertTrue(received().isEmpty());

        controller.pause();
        assertTrue(logged("BDGameSDK", "onPause"));
        assertTrue(logged("FeiLiuGA", "onPause"));
    }

    @Test
    public void launchInitsWhenConfiguredAndBadChannelConfigFailsInit() {
        Robolectric.buildActivity(BadConfigBridge.class).setup();
        // No SdkInit call is made, so the only message is the init run at launch, which fails with
        // code 1001.
        idle();

        assertEquals(List.of("OnSdkInitResult: {\"code\":1001,\"data\":\"{\\\"msg\\\":\\\"Init failed!\\\"}\"}"), received());
    }

    @Test
    public void sdkInitReportsSuccess() {
        Bridge bridge = Robolectric.buildActivity(Bridge.class).setup().get();
        bridge.SdkInit();
        idle();

        assertEquals(List.of("OnSdkInitResult: {\"code\":0,\"data\":\"{\\\"msg\\\":\\\"Init succeeded!\\\"}\"}"), received());
    }

    @Test
    public void sdkLoginSendsUidAndSessionAndCountsLogin() {
        loggedIn();

        String uid = BDGameSDK.getLoginUid();
        assertEquals(loginMessage(uid), received().get(1));
        // The login is counted with the channel uid, and the floating view is shown after login.
        assertTrue(logged("FeiLiuGA", "accountLogin " + uid + " -1"));
        assertTrue(logged("BDGameSDK", "showFloatView"));
    }

    @Test
    public void sdkLoginCancelledAndFailed() {
        Bridge bridge = Robolectric.buildActivity(Bridge.class).setup().get();
        bridge.SdkInit();
        idle();
        // Channel results -20 and -21 map to game codes 2001 (cancelled) and 2002 (failed), and
        // neither counts as an account login.
        BDGameSDK.setNextLoginResult(-20);
        bridge.SdkLogin();
        idle();
        BDGameSDK.setNextLoginResult(-21);
        bridge.SdkLogin();
        idle();

        List<String> messages = received();
        assertEquals("OnSdkLoginResult: {\"code\":2001,\"data\":\"{\\\"msg\\\":\\\"Login cancelled!\\\"}\"}", messages.get(1));
        assertEquals("OnSdkLoginResult: {\"code\":2002,\"data\":\"{\\\"msg\\\":\\\"Login failed!\\\"}\"}", messages.get(2));
        assertTrue(logs("FeiLiuGA").stream().noneMatch(msg -> msg.startsWith("accountLogin")));
    }

    @Test
    public void accountSwitchLogsOutThenInAndSessionInvalidLogsOut() {
        loggedIn();
        String firstUid = BDGameSDK.getLoginUid();

        // These calls act on the channel SDK directly, with no Bridge call. After init and the
        // first login, the game still gets a logout and a login for the switch, then a logout when
        // the session is invalidated: five messages in all.
        BDGameSDK.switchAccount(0);
        String newUid = BDGameSDK.getLoginUid();
        BDGameSDK.invalidateSession();

        String logout = "OnSdkLogout: {\"code\":0,\"data\":\"{\\\"msg\\\":\\\"Logout succeeded!\\\"}\"}";
        List<String> messages = received();
        assertFalse(newUid.equals(firstUid));
        assertEquals(5, messages.size());
        assertEquals(logout, messages.get(2));
        assertTrue(messages.get(3).startsWith("OnSdkLoginResult: {\"code\":0,\"data\":\"{\\\"uid\\\":\\\"" + newUid + "\\\""));
        assertEquals(logout, messages.get(4));
    }

    @Test
    public void submitPlayerInfoReportsAccountOnlyForGameEventAndRegistersPush() {
        Bridge bridge = loggedIn();
        String uid = BDGameSDK.getLoginUid();

        // The last argument is 0 here and 1 below. With 0, only push registration happens, using
        // the first argument as the account and the player id as the tag. With 1, the statistics
        // also get the channel uid, the empty grade as level 0, and the player name.
        bridge.SubmitPlayerInfo("u1", "p1", "Hero", "", "0", "10", "s1", "Server 1", "", "", 1, 2, 3, 0);
        assertFalse(logged("FeiLiuGA", "setAccountName " + uid));
        assertTrue(logged("XGPush", "registerPush com.welvazo.papasg account=u1"));
        assertTrue(logged("XGPush", "setTag com.welvazo.papasg tag=p1"));

        bridge.SubmitPlayerInfo("u1", "p1", "Hero", "", "0", "10", "s1", "Server 1", "", "", 1, 2, 3, 1);
        assertTrue(logged("FeiLiuGA", "setAccountName " + uid));
        assertTrue(logged("FeiLiuGA", "setLevel 0"));
        assertTrue(logged("TalkingDataGA", uid + " setAccountName Hero"));
    }

    @Test
    public void orderGoodsReportsRequestPaysAndCountsPaid() {
        Bridge bridge = loggedIn();
        // Pay result 0 makes the channel report a paid order.
        BDGameSDK.setNextPayResult(0);

        bridge.SdkOrderGoods("order-1", 600, "diamond60", 0, "60 diamonds", "p1");
        idle();

        // 600 is the price in cents: FeiLiu logs 600, TalkingData logs 6.0 CNY, and the channel's
        // pay call gets priceCent=600, with the channel uid rather than "p1" as extInfo and cpUid.
        assertTrue(logged("FeiLiuGA", "payRequest order-1 diamond60 CNY Baidu 600 60 diamonds"));
        assertTrue(logged("TalkingDataGA", "onChargeRequest order-1 diamond60 6.0 CNY 60.0 Baidu SDK"));
        String uid = BDGameSDK.getLoginUid();
        assertTrue(logged("BDGameSDK", "pay order=order-1 product=60 diamonds priceCent=600 ratio=1 extInfo=" + uid
                + " cpUid=" + uid + " callbackUrl= resultCode=0"));
        assertTrue(logged("FeiLiuGA", "paySuccess order-1"));
        assertTrue(logged("TalkingDataGA", "onChargeSuccess order-1"));
    }

    @Test
    public void orderGoodsUnpaidAndCancelledCountAsFailed() {
        Bridge bridge = loggedIn();

        // No pay result is set for order-2, and it ends as "pay failed."; setting -30 gives "user
        // cancel." Both count as failures, and TalkingData records no success.
        bridge.SdkOrderGoods("order-2", 600, "diamond60", 0, "60 diamonds", "p1");
        idle();
        BDGameSDK.setNextPayResult(-30);
        bridge.SdkOrderGoods("order-3", 600, "diamond60", 0, "60 diamonds", "p1");
        idle();

        assertTrue(logged("FeiLiuGA", "payFailed order-2 pay failed."));
        assertTrue(logged("FeiLiuGA", "payFailed order-3 user cancel."));
        assertTrue(logs("TalkingDataGA").stream().noneMatch(msg -> msg.startsWith("onChargeSuccess")));
    }

    @Test
    public void purchaseSuccessExtendMethodCountsPaidOrder() {
        Bridge bridge = Robolectric.buildActivity(Bridge.class).setup().get();

        // An empty order id is ignored and other method names do nothing, so exactly one
        // paySuccess is logged, for order-4.
        bridge.callExtendMethod("PurchaseSuccess", "");
        bridge.callExtendMethod("PurchaseSuccess", "order-4");
        bridge.callExtendMethod("OtherMethod", "data");
        idle();

        assertTrue(logged("FeiLiuGA", "paySuccess order-4"));
        assertEquals(1, logs("FeiLiuGA").stream().filter(msg -> msg.startsWith("paySuccess")).count());
    }

    @Test
    public void floatingIconIgnoredBeforeLoginAndWhereChannelHasNone() {
        Bridge bridge = Robolectric.buildActivity(Bridge.class).setup().get();
        // Before login, the show request is refused with a log line and nothing is sent to the
        // game.
        bridge.SdkShowOrHideFloatingIcon(true);
        idle();
        assertTrue(logged("AlneLor", "cannot show floating window: not login"));

        bridge.SdkInit();
        idle();
        bridge.SdkLogin();
        idle();
        // Clears the log so the checks below see only what the hide request did: after login it
        // logs neither the refusal nor closeFloatView.
        ShadowLog.clear();
        bridge.SdkShowOrHideFloatingIcon(false);
        idle();
        assertFalse(logged("AlneLor", "cannot show floating window: not login"));
        assertFalse(logged("BDGameSDK", "closeFloatView"));
    }

    @Test
    public void playerCenterAndForumAreAbsent() {
        Bridge bridge = Robolectric.buildActivity(Bridge.class).setup().get();

        // Both features are absent, and calling their show methods anyway sends the game nothing.
        assertFalse(bridge.SdkHasPlayerCenter());
        assertFalse(bridge.SdkHasForum());
        bridge.SdkShowPlayerCenter();
        bridge.SdkShowForum();
        idle();
        assertTrue(received().isEmpty());
    }

    @Test
    public void logoutReportsAndCountsLogout() {
        Bridge bridge = loggedIn();

        assertTrue(bridge.HasLogout());
        bridge.SdkLogout();
        idle();

        assertEquals("OnSdkLogout: {\"code\":0,\"data\":\"{\\\"msg\\\":\\\"Logout succeeded!\\\"}\"}", received().get(2));
        assertTrue(logged("FeiLiuGA", "accountLogout"));
        // Logout reaches the channel as well: afterwards the channel no longer reports a logged-in
        // user.
        assertFalse(BDGameSDK.isLogined());
    }

    @Test
    public void exitReportsSuccess() {
        // Exit needs no init or login, and its result is the first message the game receives.
        Bridge bridge = Robolectric.buildActivity(Bridge.class).setup().get();

        assertTrue(bridge.SdkHasExit());
        bridge.SdkExit();
        idle();

        assertEquals("OnSdkExit: {\"code\":0,\"data\":\"{\\\"msg\\\":\\\"Exit succeeded!\\\"}\"}", received().get(0));
    }

    @Test
    public void channelValuesWidenChannel372WithSubChannel() {
        Bridge bridge = Robolectric.buildActivity(Bridge.class).setup().get();

        assertEquals(-1, bridge.GetSubChannelId());
        // SdkGetSdkType is read again after SdkGetChannelType to show that reading the channel
        // type leaves it unchanged.
        assertEquals(372, bridge.SdkGetSdkType());
        assertEquals(3720015, bridge.SdkGetChannelType());
        assertEquals(372, bridge.SdkGetSdkType());
        assertTrue(bridge.ShouldUseDefaultUpgradingDialog());
        assertFalse(bridge.SdkHasLogoutInPlayerCenter());
    }
}
