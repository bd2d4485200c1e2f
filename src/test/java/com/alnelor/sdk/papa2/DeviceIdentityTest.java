/*
 * Starts a local HR server on the port of the configured hrServerUrl with a chosen app key, then
 * launches Bridge under Robolectric and polls its getters until the ticket state settles. The app
 * key the server checks against decides whether the launch request is accepted. Each test must
 * call startServer before anything else, because stopServer runs after every test and calls
 * server.stop() unconditionally.
 */
package com.alnelor.sdk.papa2;

import android.net.Uri;

import com.alnelor.channelsdk.utility.Tools;
import com.alnelor.stub.HrServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import static com.alnelor.testing.Host.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Device identity and the HR server's ticket, with the HR server stand-in at ChannelConfig.xml's
 * hrServerUrl.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceIdentityTest {

    private HrServer server;

    private void startServer(String appKey) throws Exception {
        String url = Tools.getValueFromAssetsByParamName(RuntimeEnvironment.getApplication(), "ChannelConfig.xml", "hrServerUrl");
        server = HrServer.start(Uri.parse(url).getPort(), appKey);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Polls up to 100 times, 50 ms apart (about 5 seconds), then checks once more, so a condition
     * that never comes true fails the test instead of passing silently.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void launchGetsTicketRefreshRenewsItAndIdsStay() throws Exception {
        startServer("sample-hr-app-key");
        Bridge bridge = Robolectric.buildActivity(Bridge.class).setup().get();
        waitFor(() -> !bridge.GetTicket().isEmpty());
        String ticket = bridge.GetTicket();

        bridge.RefreshTicket();
        // Every accepted request gets a new random ticket, so a changed value shows that the
        // refresh reached the server.
        waitFor(() -> !bridge.GetTicket().equals(ticket));

        String hid = bridge.GetHid();
        String localId = bridge.GetLocalID();
        JSONObject info = new JSONObject(bridge.GetDeviceInfo());
        assertEquals(hid, info.getString("hid"));
        assertEquals(localId, info.getString("localId"));

        // A second launch must read back the same hid and localId, so both have to outlive a
        // single Bridge instance.
        Bridge again = Robolectric.buildActivity(Bridge.class).setup().get();
        assertEquals(hid, again.GetHid());
        assertEquals(localId, again.GetLocalID());
    }

    @Test
    public void wrongAppKeyIsRefusedAndTicketStaysEmpty() throws Exception {
        startServer("another-app-key");
        Bridge bridge = Robolectric.buildActivity(Bridge.class).setup().get();

        // A refusal shows only in the log, so the test waits on that message instead of on a
        // ticket that never comes.
        waitFor(() -> logs("AlneLor").contains("hr server /launch refused: 403 bad sign"));
        assertEquals("", bridge.GetTicket());
        assertFalse(bridge.GetHid().isEmpty());
    }
}
