/*
 * Exercises the init action of the dirichlet channel end to end through GameLauncher. A registered
 * media id and key initialise the demo network without sending any event to the script. A wrong
 * key produces a fail event and leaves no ad native, and a retry is accepted while a second init
 * sent alongside it is refused with -4. The privacy answers given at init reach the adapter
 * config, and a closed PermissionGate overrides a controller that allows.
 */
package com.tapsdk.tapad.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cocos.game.GameLauncher;
import com.tapsdk.tapad.group.adapter.AdapterInitConfig;
import com.tapsdk.tapad.internal.runtime.PermissionGate;

import demonet.TapDemoInitializer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DirichletSdkTest {
    /**
     * Shared with the rewarded tests, which build variants by string replacement, so "k" and "r1"
     * must each stay a unique substring of this message.
     */
    static final String INIT = "{\"action\":\"init\",\"requestId\":\"r1\",\"mediaId\":1001,\"mediaName\":\"demo\",\"mediaKey\":\"k\",\"debug\":true}";
    private final GameLauncher game = new GameLauncher();

    @Test
    public void initWithRegisteredMediaInitialisesTheNetworksSilently() throws Exception {
        game.start();
        // Cleared first so the assertion below proves this init reached TapDemoInitializer, rather
        // than reading a config left by an earlier test.
        TapDemoInitializer.lastConfig = null;
        game.play(INIT);
        // A successful init sends nothing back to the script; only failures produce an event here.
        assertTrue(game.received.isEmpty());
        assertEquals("1001", TapDemoInitializer.lastConfig.getMediaId());
        assertNotNull(DirichletAdManager.get().createAdNative(game.app.get()));
    }

    @Test
    public void failedInitReportsTheCoreAndCanBeRetried() throws Exception {
        game.start();
        game.play(INIT.replace("\"k\"", "\"wrong\""));
        JSONObject fail = new JSONObject(game.received.get(0));
        assertEquals("fail", fail.getString("event"));
        assertEquals(nativecore.NativeCore.CODE_BAD_MEDIA_KEY, fail.getInt("code"));
        assertTrue(fail.getString("msg").contains("media key does not match"));
        assertNull(DirichletAdManager.get().createAdNative(game.app.get()));
        // A second init while the network is still initialising is refused.
        com.cocos.lib.JsbBridge.sendToNative("dirichlet", INIT);
        // Sent right after the first without settling in between, so it arrives while r1 is still
        // initialising; settle then runs both.
        com.cocos.lib.JsbBridge.sendToNative("dirichlet", INIT.replace("r1", "r2"));
        game.settle();
        assertEquals(2, game.received.size());
        // The retried r1 succeeds silently, so the only new event is the refusal of r2, which
        // makes two events in all.
        assertEquals(-4, new JSONObject(game.received.get(1)).getInt("code"));
        assertNotNull(DirichletAdManager.get().createAdNative(game.app.get()));
    }

    @Test
    public void privacyAnswersReachTheAdapterThroughTheControllerAdapter() throws Exception {
        game.start();
        game.play(INIT);
        AdapterInitConfig config = TapDemoInitializer.lastConfig;
        // The bridge's controller says no to everything; the adapter sees it through both paths.
        assertFalse(config.getRawPrivacyController().isCanUseOaid());
        assertFalse(config.getRawPrivacyController().alist());
        assertFalse(config.isCanUseSensor() || config.isCanUseSsid() || config.isCanUseLocation() || config.isCanGetInstallList());
        // With location denied, the config returns no location either.
        assertNull(config.getLocation());
        // A controller that allows still loses to a closed process gate.
        AdapterInitConfig open = new AdapterInitConfig("1", "m", "k", "", "", 0L, true, true, true, true, false, true,
                true, false, false, false, true, true, true, false, true, 0, 0, false, false, null,
                new com.tapsdk.tapad.group.adapter.DefaultCustomController());
        // With DefaultCustomController and the gate open, BSSID access reads as allowed.
        assertTrue(open.isCanUseBssid());
        // PermissionGate.bssid is a static seen by every test, so it is restored in finally even
        // when the assertion fails.
        PermissionGate.bssid = false;
        try {
            assertFalse(open.isCanUseBssid());
        } finally {
            PermissionGate.bssid = true;
        }
        // minimal yields a config with sensor access off that still carries a non-null raw
        // controller.
        assertFalse(AdapterInitConfig.minimal("1", "m", false).isCanUseSensor());
        assertNotNull(AdapterInitConfig.minimal("1", "m", false).getRawPrivacyController());
    }
}
