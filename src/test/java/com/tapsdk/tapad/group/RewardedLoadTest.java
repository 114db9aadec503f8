/*
 * Covers loading rewarded ads through the scheduler for the show action. A normal show on space
 * 2001 runs the mediation, books the winning route with its notices on the scheduler entry, and
 * drops the job once the ad is closed. Spaces 2002 and 9999 end as code 200002, and a loader error
 * becomes 200001. A route with no loader is reported in telemetry while the others still load, and
 * a load fact for a route key outside the job completes it as invalid_load_fact.
 */
package com.tapsdk.tapad.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cocos.game.GameLauncher;

import java.util.ArrayList;
import java.util.List;

import nativecore.NativeCore;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RewardedLoadTest {
    /**
     * Space 2001 loads successfully; the other tests reach the failing and partial cases by
     * replacing the space id or the requestId.
     */
    static final String SHOW = "{\"action\":\"show\",\"requestId\":\"r2\",\"spaceId\":2001,\"userId\":\"u1\",\"rewardName\":\"coin\",\"rewardAmount\":5}";
    private final GameLauncher game = new GameLauncher();

    private JSONObject last() throws Exception {
        // Earlier steps' events stay in received, so each check reads only the newest message.
        return new JSONObject(game.received.get(game.received.size() - 1));
    }

    @Test
    public void showLoadsThroughTheMediationAndCleansUpTheJob() throws Exception {
        // entries is static, so it is emptied first and the test can take the only entry this show
        // creates.
        SchedulerNativeBridge.entries.clear();
        game.start();
        game.play(DirichletSdkTest.INIT);
        game.play(SHOW);
        assertEquals("show", last().getString("event"));
        // The empty placement failed, the other route won and is shown; its loss and win notices
        // were captured.
        SchedulerEntry entry = SchedulerNativeBridge.entries.values().iterator().next();
        // Exactly one route is held in the book, and the first recorded notice is its win.
        assertEquals(1, entry.book.count);
        assertTrue(entry.notices.get(0).contains("\"notice\":\"win\""));
        // Closing the ad is what empties the book and removes the entry from the static map.
        game.play("tap Close");
        assertTrue(entry.book.entries.isEmpty());
        assertFalse(SchedulerNativeBridge.entries.containsValue(entry));
    }

    @Test
    public void emptyOrUnknownSpacesAndLoaderErrorsMapToTheLoadCodes() throws Exception {
        game.start();
        game.play(DirichletSdkTest.INIT);
        // Space 2002 and the unregistered 9999 both end as no-fill code 200002.
        game.play(SHOW.replace("2001", "2002"));
        assertEquals(200002, last().getInt("code"));
        game.play(SHOW.replace("2001", "9999"));
        assertEquals(200002, last().getInt("code"));
        // For the unknown space the message starts with a fixed text and a negative inner code,
        // with more detail after the comma.
        assertTrue(last().getString("msg").startsWith("无填充广告 (-9658,"));
        final List<String> errors = new ArrayList<>();
        // A session built directly, outside the bridge, lets the loader error path run without a
        // network; the anonymous Listener records only onError.
        AdSession session = new AdSession(game.app.get(), DirichletAdType.RewardedAd, null, new Listener() {
            @Override
            public void onError(int code, String msg) {
                errors.add(code + " " + msg);
            }
        });
        session.requestId = "req-x";
        // LoadCommandHandler maps a loader error to 200001 and joins requestId, the loader code
        // and its message with commas, so -3 and "boom" become "req-x,-3,boom".
        new LoadCommandHandler(session).onError(-3, "boom");
        assertEquals("200001 req-x,-3,boom", errors.get(0));
    }

    @Test
    public void aRouteWithoutLoaderIsDroppedWhileTheOthersLoad() throws Exception {
        // NativeCore.events is static and is cleared so that index 0 is the first event of this
        // show.
        NativeCore.events.clear();
        game.start();
        game.play(DirichletSdkTest.INIT);
        game.play(SHOW.replace("2001", "2003"));
        assertEquals("show", last().getString("event"));
        // The event starts with the two characters "5:", and the JSON after them carries route key
        // 31 and code 3006.
        assertTrue(NativeCore.events.get(0).startsWith("5:"));
        JSONObject telemetry = new JSONObject(NativeCore.events.get(0).substring(2));
        assertEquals(31, telemetry.getInt("__d_route_key"));
        assertEquals(3006, telemetry.getInt("code"));
        game.play("tap Close");
    }

    @Test
    public void aFactTheSchedulerRejectsCompletesTheJobAsInvalid() throws Exception {
        // A job with the single route key 7, created straight through the bridge with no ad
        // session.
        long handle = SchedulerNativeBridge.createJob("{\"request_id\":\"req-f\",\"route_keys\":[7]}".getBytes("UTF-8"));
        SchedulerEntry entry = new SchedulerEntry(handle, new ArrayList<>(), null);
        // Route 8 is not among the job's route keys, so the scheduler rejects this fact.
        entry.onRouteLoaded(8, null);
        // The fact is handled on the scheduler's own looper, which must be idled before the job
        // state can be read.
        org.robolectric.Shadows.shadowOf(DirichletScheduler.handler.getLooper()).idle();
        assertEquals("completed:invalid_load_fact", NativeCore.jobState(handle));
    }

    /** A listener whose callbacks do nothing unless a test overrides them. */
    static class Listener implements DirichletAdNative.RewardVideoAutoAdListener {
        @Override
        public void onAdClick() {
        }

        @Override
        public void onAdClose() {
        }

        @Override
        public void onAdShow() {
        }

        @Override
        public void onError(int code, String msg) {
        }

        @Override
        public void onRewardVerify(boolean verified, int amount, String name, int code, String msg) {
        }
    }
}
