/*
 * Checks the game's entry activity through GameLauncher. A script message that is not JSON, or an
 * init carrying only a requestId, comes back as a fail event with code -1 or -5. DeviceIdBridge
 * reports an empty Android ID until AppActivity has started, and after that the value stored in
 * Settings.Secure. The notification, shortcut and display-cutout factories build objects that
 * carry the channel, id and mode they were given.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.provider.Settings;
import android.view.WindowManager;

import app.notification.DecoratedStyleFactory;
import app.notification.NotificationBuilderFactory;
import app.notification.NotificationChannelFactory;
import app.shortcut.ShortcutBuilderFactory;
import app.window.WindowCutoutModes;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
  private final GameLauncher game = new GameLauncher();

  @Test
  public void badMessageAndMissingConfigFailFromTheStart() throws Exception {
    game.start();
    game.play("not json");
    game.play("{\"action\":\"init\",\"requestId\":\"r0\"}");
    assertEquals(2, game.received.size());
    // A message that cannot be parsed has no requestId to echo, so its fail event carries an empty
    // one.
    assertTrue(game.received.get(0).startsWith("{\"event\":\"fail\",\"requestId\":\"\",\"code\":-1,"));
    assertTrue(game.received.get(1).startsWith("{\"event\":\"fail\",\"requestId\":\"r0\",\"code\":-5,"));
  }

  @Test
  public void androidIdIsEmptyUntilTheActivityStarts() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
    // reset clears the context DeviceIdBridge keeps in a static, so no context left by an earlier
    // test can supply the ID before start builds AppActivity again.
    GameLauncher.reset();
    assertEquals("", DeviceIdBridge.getAndroidId());
    game.start();
    assertEquals("a1b2c3d4", DeviceIdBridge.getAndroidId());
  }

  @Test
  public void androidHelpersBuildWhatTheyName() {
    Context context = RuntimeEnvironment.getApplication();
    // The channel has to be registered with NotificationManager before getNotificationChannel
    // below can return its name.
    context.getSystemService(NotificationManager.class).createNotificationChannel(
        NotificationChannelFactory.createChannel("rewards", "Rewards", NotificationManager.IMPORTANCE_LOW));
    Notification notification = NotificationBuilderFactory.createBuilder(context, "rewards")
        .setStyle(DecoratedStyleFactory.createDecoratedStyle()).setSmallIcon(android.R.drawable.star_on).build();
    assertEquals("rewards", notification.getChannelId());
    assertEquals("Rewards", context.getSystemService(NotificationManager.class).getNotificationChannel("rewards").getName());
    // A shortcut builder needs at least a short label before build succeeds; the id given to the
    // factory comes back unchanged.
    assertEquals("play", ShortcutBuilderFactory.createBuilder(context, "play").setShortLabel("Play").build().getId());
    WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    WindowCutoutModes.setLayoutInDisplayCutoutMode(params, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
    assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES, params.layoutInDisplayCutoutMode);
  }
}
