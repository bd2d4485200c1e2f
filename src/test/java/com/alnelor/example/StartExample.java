/*
 * Runs the whole flow once under Robolectric against a local HrServer. It prints both device ids,
 * the ticket, the device info and every message the game received, and it asserts nothing.
 */
package com.alnelor.example;

import android.app.Application;
import android.net.Uri;

import com.alnelor.channelsdk.utility.Tools;
import com.alnelor.sdk.papa2.Bridge;
import com.alnelor.stub.HrServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.alnelor.testing.Host.idle;
import static com.alnelor.testing.Host.received;

/**
 * The README's start, not part of the test run: the HR server stand-in starts, Android starts the
 * app and Bridge, then this does Unity's part, calling Bridge as the game would, and prints what
 * the game received. Run: mvn -B test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String url = Tools.getValueFromAssetsByParamName(app, "ChannelConfig.xml", "hrServerUrl");
        // The server takes the port of hrServerUrl and the appKey from the same ChannelConfig.xml,
        // so it matches what the app itself reads.
        HrServer server = HrServer.start(Uri.parse(url).getPort(), Tools.getValueFromAssetsByParamName(app, "ChannelConfig.xml", "appKey"));
        try {
            // setup() drives the Activity through create, start and resume, as Android would at
            // launch.
            Bridge bridge = Robolectric.buildActivity(Bridge.class).setup().get();
            bridge.SdkInit();
            idle();
            bridge.SdkLogin();
            idle();
            bridge.SubmitPlayerInfo("10001", "p-1", "Hero", "12", "1", "500", "s1", "Server 1", "", "", 1700000000, 1700000100, 1700000200, 1);
            // 600 is in cents; the tests expect the same call to report 6.0 CNY. "p-1" is the
            // player id given to SubmitPlayerInfo above.
            bridge.SdkOrderGoods("order-1", 600, "diamond60", 0, "60 diamonds", "p-1");
            idle();
            bridge.SdkLogout();
            idle();
            bridge.SdkExit();
            idle();
            // Waits at most 50 times 100 ms, about 5 seconds, and stops as soon as GetTicket is
            // non-empty.
            for (int i = 0; i < 50 && bridge.GetTicket().isEmpty(); i++) {
                Thread.sleep(100);
            }

            System.out.println("hid: " + bridge.GetHid());
            System.out.println("local id: " + bridge.GetLocalID());
            System.out.println("ticket: " + bridge.GetTicket());
            System.out.println("device info: " + bridge.GetDeviceInfo());
            for (String message : received()) {
                System.out.println("game received " + message);
            }
        } finally {
            // Stopped in finally, so the server is shut down even when a step throws.
            server.stop();
        }
    }
}
