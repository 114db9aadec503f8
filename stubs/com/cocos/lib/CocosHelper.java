package com.cocos.lib;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the game engine's helper: the engine's game thread is played by the main looper.
 */
public final class CocosHelper {
  private CocosHelper() {
  }

  public static void runOnGameThread(Runnable runnable) {
    new Handler(Looper.getMainLooper()).post(runnable);
  }
}
