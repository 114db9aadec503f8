package com.cocos.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cocos.lib.JsbBridge;
import com.tapsdk.tapad.group.DirichletScheduler;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Plays the game engine: starts AppActivity, sends script messages on channel "dirichlet", runs the
 * loopers, starts the activities the program launches, plays the player on the ad screen, and
 * prints every message the script receives. Run it with -Dtest=GameLauncher -Dscript=FILE; each
 * line of FILE is a JSON message, "tap TEXT" (or "tap" for the ad itself), or "wait MS".
 */
@RunWith(RobolectricTestRunner.class)
public class GameLauncher {
  public final List<String> received = new ArrayList<>();
  public ActivityController<AppActivity> app;
  public ActivityController<? extends Activity> ad;

  @Test
  public void run() throws Exception {
    start();
    for (String line : Files.readAllLines(Paths.get(System.getProperty("script")))) {
      play(line.trim());
    }
  }

  public void start() throws Exception {
    reset();
    JsbBridge.setScriptListener((channel, payload) -> {
      System.out.println("script <- " + payload);
      received.add(payload);
    });
    app = Robolectric.buildActivity(AppActivity.class).setup();
  }

  public static void reset() throws Exception {
    // The bridges keep their first activity in statics, which outlive one run under Robolectric.
    for (Field field : new Field[] {DirichletAdBridge.class.getDeclaredField("sInstance"),
        DeviceIdBridge.class.getDeclaredField("sContext")}) {
      field.setAccessible(true);
      field.set(null, null);
    }
  }

  public void play(String line) {
    if (line.startsWith("tap")) {
      String text = line.substring(3).trim();
      Activity front = ad != null ? ad.get() : app.get();
      View target = text.isEmpty() ? ((ViewGroup) front.findViewById(android.R.id.content)).getChildAt(0)
          : find(front.getWindow().getDecorView(), text);
      if (target != null) {
        target.performClick();
      }
    } else if (line.startsWith("wait")) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(line.substring(4).trim())));
    } else if (!line.isEmpty()) {
      JsbBridge.sendToNative("dirichlet", line);
    }
    settle();
  }

  /** Runs the loopers until nothing is left, starting and finishing activities as Android would. */
  public void settle() {
    for (int round = 0; round < 10; round++) {
      shadowOf(DirichletScheduler.handler.getLooper()).idle();
      shadowOf(Looper.getMainLooper()).idle();
      Intent started = shadowOf(app.get()).getNextStartedActivity();
      if (started != null) {
        ad = Robolectric.buildActivity(activityClass(started), started).setup();
      } else if (ad != null && ad.get().isFinishing()) {
        ad.pause().stop().destroy();
        ad = null;
      }
    }
  }

  @SuppressWarnings("unchecked")
  private static Class<? extends Activity> activityClass(Intent intent) {
    try {
      return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    } catch (ClassNotFoundException e) {
      throw new IllegalStateException(e);
    }
  }

  private static View find(View view, String text) {
    if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
      return view;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        View found = find(((ViewGroup) view).getChildAt(i), text);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }
}
