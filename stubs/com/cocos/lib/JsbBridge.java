package com.cocos.lib;

/**
 * Stand-in for the game engine's script bridge. The script side is played by whoever calls
 * {@link #sendToNative} and listens with {@link #setScriptListener}.
 */
public final class JsbBridge {
  public interface ICallback {
    void onScript(String channel, String message);
  }

  private static ICallback nativeCallback;
  private static ICallback scriptListener;

  private JsbBridge() {
  }

  public static void setCallback(ICallback callback) {
    nativeCallback = callback;
  }

  public static void sendToScript(String channel, String payload) {
    if (scriptListener != null) {
      scriptListener.onScript(channel, payload);
    }
  }

  /** The script's send: delivers a message to the native callback, as the engine would. */
  public static void sendToNative(String channel, String payload) {
    if (nativeCallback != null) {
      nativeCallback.onScript(channel, payload);
    }
  }

  /** The script's receive: every message native sends to script reaches this listener. */
  public static void setScriptListener(ICallback listener) {
    scriptListener = listener;
  }
}
