/*
 * Drives the rewarded ad screen through GameLauncher and reads each script event as "event
 * requestId code". Waiting 6000 ms and then closing yields only show and success, and a second
 * show with a new requestId repeats that. Tapping the ad, waiting 1000 ms and closing yields show,
 * click and close. The last test uses AdapterNativeFullscreenBinding directly: an attribution
 * image requested before release is never delivered, while one requested by a live binding is.
 */
package com.tapsdk.tapad.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.FrameLayout;

import com.cocos.game.GameLauncher;
import com.tapsdk.tapad.group.adapter.AdapterNativeFullscreenBinding;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RewardedShowTest {
    private final GameLauncher game = new GameLauncher();

    /**
     * Clears received after reading, so each assertion sees only the events since the previous
     * call.
     */
    private List<String> events() throws Exception {
        List<String> events = new ArrayList<>();
        for (String message : game.received) {
            JSONObject json = new JSONObject(message);
            events.add(json.getString("event") + " " + json.getString("requestId") + " " + json.getInt("code"));
        }
        game.received.clear();
        return events;
    }

    @Test
    public void watchedToTheEndTheRewardIsVerifiedAndCloseStaysSilent() throws Exception {
        game.start();
        game.play(DirichletSdkTest.INIT);
        game.play(RewardedLoadTest.SHOW);
        // Advances the main looper 6000 ms before the close; after that much time the close brings
        // success and no close event.
        game.play("wait 6000");
        game.play("tap Close");
        assertEquals(List.of("show r2 0", "success r2 0"), events());
        // A second show works again.
        game.play(RewardedLoadTest.SHOW.replace("r2", "r3"));
        game.play("wait 6000");
        game.play("tap Close");
        assertEquals(List.of("show r3 0", "success r3 0"), events());
    }

    @Test
    public void closedEarlyAfterATapTheScriptGetsClickAndClose() throws Exception {
        game.start();
        game.play(DirichletSdkTest.INIT);
        game.play(RewardedLoadTest.SHOW);
        // A bare tap clicks the ad view itself, the first child of the ad screen's content view.
        game.play("tap");
        game.play("wait 1000");
        game.play("tap Close");
        // Waiting after the close shows that no success event arrives later.
        game.play("wait 6000");
        assertEquals(List.of("show r2 0", "click r2 0", "close r2 0"), events());
    }

    @Test
    public void aLogoArrivingAfterTheBindingIsReleasedIsDropped() throws Exception {
        FrameLayout root = new FrameLayout(RuntimeEnvironment.getApplication());
        String logo = String.valueOf(getClass().getResource("/demo_logo.png"));
        List<Bitmap> delivered = new ArrayList<>();
        AdapterNativeFullscreenBinding released = new AdapterNativeFullscreenBinding(root, root, List.of(root));
        // The released binding's load is already under way when release runs; the test expects its
        // result to be dropped.
        released.loadProviderAttributionImage(logo, delivered::add);
        released.release();
        AdapterNativeFullscreenBinding kept = new AdapterNativeFullscreenBinding(root, root, List.of(root));
        kept.loadProviderAttributionImage(logo, delivered::add);
        // Polls up to 100 times, 20 ms apart, idling the main looper so that a delivery posted to
        // it can run.
        for (int round = 0; round < 100 && delivered.isEmpty(); round++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // An extra wait and idle give the released binding's load time to arrive, so a count of
        // exactly one shows it was dropped and not merely late.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, delivered.size());
        assertNotNull(delivered.get(0));
    }
}
