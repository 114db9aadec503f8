/*
 * Reads the device's Android ID from the secure settings provider through a context stored by
 * setup; a missing context, a null value or any thrown error all yield an empty string.
 */
package com.cocos.game;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

public final class DeviceIdBridge {
  private static Context sContext;

  private DeviceIdBridge() {
  }

  @SuppressLint({"HardwareIds"})
  public static String getAndroidId() {
    try {
      Context context = sContext;
      if (context == null) {
        return "";
      }
      String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
      return androidId == null ? "" : androidId;
    } catch (Throwable e) {
      return "";
    }
  }

  public static void setup(Context context) {
    // Only the first non-null context is kept, stored as its application context, so later calls
    // cannot replace it.
    if ((sContext == null) && (context != null)) {
      sContext = context.getApplicationContext();
    }
  }
}
