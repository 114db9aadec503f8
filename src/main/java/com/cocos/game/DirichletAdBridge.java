/*
 * Connects Cocos script messages on one JsbBridge channel to a rewarded-video ad SDK and answers
 * with JSON events on that channel. handle parses each message into RequestParams and routes it to
 * ensureInit or show; show checks the space id, ensureInit initializes the SDK once and then runs
 * doShow, which builds the request and maps SDK callbacks to events. The single instance made by
 * setup owns the init flags, the pending request id and the reward flag that these steps and the
 * listeners share. SDK calls go to the UI thread; events go to the game thread.
 */
package com.cocos.game;

import android.app.Activity;
import android.util.Log;

import com.cocos.lib.CocosHelper;
import com.cocos.lib.JsbBridge;
import com.tapsdk.tapad.group.DirichletAdConfig;
import com.tapsdk.tapad.group.DirichletAdCustomController;
import com.tapsdk.tapad.group.DirichletAdManager;
import com.tapsdk.tapad.group.DirichletAdNative;
import com.tapsdk.tapad.group.DirichletAdRequest;
import com.tapsdk.tapad.group.DirichletSdk;

import org.json.JSONObject;

public final class DirichletAdBridge {
  private static final String CHANNEL = "dirichlet";
  private static final String TAG = "DirichletAdBridge";
  /**
   * Set once by setup; the script callback reaches the bridge only through this instance.
   */
  private static DirichletAdBridge sInstance;
  private final Activity activity;
  private DirichletAdNative adNative;
  /**
   * inited turns true only on init success; initing is true while an init is in flight, so an
   * overlapping request is refused with -4 instead of starting a second init.
   */
  private boolean inited = false;
  private boolean initing = false;
  /**
   * Request id of the ad being shown; onAdClose clears it and reports a close only while it still
   * matches.
   */
  private String pendingRequestId;
  /**
   * Set when the SDK verifies a reward, reset at each doShow, and read by onAdClose to suppress
   * the close event after a success.
   */
  private boolean rewardDelivered = false;

  private DirichletAdBridge(Activity activity) {
    this.activity = activity;
  }

  /**
   * Shows one rewarded video. The pending id and reward flag are reset before the listener is
   * built, so callbacks from this show start clean; the SDK call is posted to the UI thread and a
   * thrown exception becomes fail -3.
   */
  private void doShow(final RequestParams requestParams) {
    // Creation is retried when init success left no instance; if it is still null the request
    // fails with -2.
    if (this.adNative == null) {
      this.adNative = DirichletAdManager.get().createAdNative(this.activity);
    }
    if (this.adNative == null) {
      send("fail", requestParams.requestId, -2, "广告实例创建失败");
      return;
    }
    this.pendingRequestId = requestParams.requestId;
    this.rewardDelivered = false;
    final DirichletAdRequest request = new DirichletAdRequest.Builder().withSpaceId(requestParams.spaceId).withUserId(requestParams.userId).withRewardName(requestParams.rewardName).withRewardAmount(requestParams.rewardAmount).build();
    final DirichletAdNative.RewardVideoAutoAdListener rewardVideoAutoAdListener = new DirichletAdNative.RewardVideoAutoAdListener() {
      @Override
      public void onAdClick() {
        DirichletAdBridge.send("click", requestParams.requestId, 0, null);
      }

      @Override
      public void onAdClose() {
        // A close is only reported when no reward was delivered for the pending request.
        boolean notifyClose = !DirichletAdBridge.this.rewardDelivered && requestParams.requestId.equals(DirichletAdBridge.this.pendingRequestId);
        // Cleared whether or not the close is reported, so a second close for the same show sends
        // nothing.
        DirichletAdBridge.this.pendingRequestId = null;
        if (notifyClose) {
          DirichletAdBridge.send("close", requestParams.requestId, 0, null);
        }
      }

      @Override
      public void onAdShow() {
        DirichletAdBridge.send("show", requestParams.requestId, 0, null);
      }

      @Override
      public void onError(int code, String msg) {
        DirichletAdBridge.send("fail", requestParams.requestId, code, msg);
      }

      @Override
      public void onRewardVerify(boolean verified, int amount, String name, int code, String msg) {
        if (verified) {
          // Marking the reward before sending makes the later onAdClose skip its close event, so
          // the script sees success rather than close for a rewarded view.
          DirichletAdBridge.this.rewardDelivered = true;
          DirichletAdBridge.send("success", requestParams.requestId, code, msg);
          return;
        }
        // An unverified reward is reported as fail with the SDK code, using a fixed message when
        // the SDK gives none.
        DirichletAdBridge.send("fail", requestParams.requestId, code, (msg == null || msg.length() <= 0) ? "奖励校验未通过" : msg);
      }
    };
    runOnUi(new Runnable() {
      @Override
      public void run() {
        try {
          DirichletAdBridge.this.adNative.showRewardVideoAutoAd(request, DirichletAdBridge.this.activity, rewardVideoAutoAdListener);
        } catch (Throwable e) {
          Log.e(DirichletAdBridge.TAG, "show failed", e);
          DirichletAdBridge.send("fail", requestParams.requestId, -3, "广告展示异常：" + e.getMessage());
        }
      }
    });
  }

  /**
   * Runs runnable once the SDK is ready. Already inited: runnable is posted to the UI thread. Init
   * in flight: fail -4. mediaId of zero or less, or empty mediaName or mediaKey: fail -5.
   * Otherwise init starts on the UI thread. For example, a first show with mediaId 0 gets -5 and
   * leaves initing false, so a corrected request can still init.
   */
  private void ensureInit(final RequestParams requestParams, final Runnable runnable) {
    if (this.inited) {
      if (runnable != null) {
        runOnUi(runnable);
      }
    } else if (this.initing) {
      send("fail", requestParams.requestId, -4, "广告正在初始化，请稍后再试");
    } else if (requestParams.mediaId <= 0 || isEmpty(requestParams.mediaName) || isEmpty(requestParams.mediaKey)) {
      send("fail", requestParams.requestId, -5, "广告未配置（mediaId / mediaName / mediaKey 缺失）");
    } else {
      // Set before posting, so a request arriving before the UI thread runs the init is refused
      // with -4.
      this.initing = true;
      runOnUi(new Runnable() {
        @Override
        public void run() {
          try {
            DirichletAdConfig config = new DirichletAdConfig.Builder().withMediaId(requestParams.mediaId).withMediaName(requestParams.mediaName).withMediaKey(requestParams.mediaKey).enableDebug(requestParams.debug).withCustomController(new NoPersonalInfoController()).build();
            DirichletSdk.init(DirichletAdBridge.this.activity.getApplicationContext(), config, new DirichletSdk.InitListener() {
              @Override
              public void onInitFail(int code, String msg) {
                // Only initing is cleared; inited stays false, so a later request can retry the
                // init.
                DirichletAdBridge.this.initing = false;
                Log.e(DirichletAdBridge.TAG, "SDK init failed: " + code + ", " + msg);
                DirichletAdBridge.send("fail", requestParams.requestId, code, "广告初始化失败：" + (msg == null ? code : msg));
              }

              @Override
              public void onInitSuccess() {
                DirichletAdBridge.this.initing = false;
                DirichletAdBridge.this.inited = true;
                // Created here so doShow normally finds the instance ready.
                DirichletAdBridge.this.adNative = DirichletAdManager.get().createAdNative(DirichletAdBridge.this.activity);
                Log.i(DirichletAdBridge.TAG, "SDK init success, adNative=" + (DirichletAdBridge.this.adNative != null));
                if (runnable != null) {
                  // Runs on the thread the SDK uses for this callback, unlike the already-inited
                  // path that posts to the UI thread; doShow then posts the show itself to the UI
                  // thread.
                  runnable.run();
                }
              }
            });
          } catch (Throwable e) {
            DirichletAdBridge.this.initing = false;
            Log.e(DirichletAdBridge.TAG, "init exception", e);
            DirichletAdBridge.send("fail", requestParams.requestId, -6, "广告初始化异常：" + e.getMessage());
          }
        }
      });
    }
  }

  /**
   * A null message becomes an empty object, and an action other than show or init is ignored with
   * no reply; an init action has no follow-up runnable, so a successful init sends no event.
   */
  private void handle(String message) {
    try {
      JSONObject json = new JSONObject(message == null ? "{}" : message);
      String action = json.optString("action");
      if ("show".equals(action)) {
        show(new RequestParams(json));
      } else if ("init".equals(action)) {
        ensureInit(new RequestParams(json), null);
      }
    } catch (Throwable e) {
      Log.e(TAG, "handle failed", e);
      // A parse failure has no request id to echo, so the event carries an empty one with code -1.
      send("fail", "", -1, "广告参数异常：" + e.getMessage());
    }
  }

  private static boolean isEmpty(String str) {
    return str == null || str.length() == 0;
  }

  private void runOnUi(Runnable runnable) {
    this.activity.runOnUiThread(runnable);
  }

  /**
   * Builds the event on the calling thread and delivers it on the game thread. A null request id
   * is sent as an empty string and a null msg leaves the msg key out, so send("click", "r1", 0,
   * null) yields only event, requestId and code. Errors are only logged and no event is sent.
   */
  private static void send(String event, String requestId, int code, String msg) {
    try {
      JSONObject json = new JSONObject();
      json.put("event", event);
      json.put("requestId", requestId == null ? "" : requestId);
      json.put("code", code);
      if (msg != null) {
        json.put("msg", msg);
      }
      final String payload = json.toString();
      CocosHelper.runOnGameThread(new Runnable() {
        @Override
        public void run() {
          JsbBridge.sendToScript(CHANNEL, payload);
        }
      });
    } catch (Throwable e) {
      Log.e(TAG, "send failed", e);
    }
  }

  /**
   * Only the first call creates the instance and registers the script callback; later calls, even
   * with another activity, change nothing.
   */
  public static void setup(Activity activity) {
    if (sInstance == null) {
      sInstance = new DirichletAdBridge(activity);
      JsbBridge.setCallback(new JsbBridge.ICallback() {
        @Override
        public void onScript(String channel, String message) {
          if (CHANNEL.equals(channel) && DirichletAdBridge.sInstance != null) {
            DirichletAdBridge.sInstance.handle(message);
          }
        }
      });
    }
  }

  /**
   * A space id of zero or less fails with -1 before any init, so it never starts the SDK.
   */
  private void show(final RequestParams requestParams) {
    if (requestParams.spaceId <= 0) {
      send("fail", requestParams.requestId, -1, "广告位未配置");
    } else {
      ensureInit(requestParams, new Runnable() {
        @Override
        public void run() {
          DirichletAdBridge.this.doShow(requestParams);
        }
      });
    }
  }

  // Denies the ad SDK every optional device permission and identifier.
  private static final class NoPersonalInfoController extends DirichletAdCustomController {
    @Override
    public boolean alist() {
      return false;
    }

    @Override
    public boolean isCanUseAndroidId() {
      return false;
    }

    @Override
    public boolean isCanUseBssid() {
      return false;
    }

    @Override
    public boolean isCanUseLocation() {
      return false;
    }

    @Override
    public boolean isCanUseOaid() {
      return false;
    }

    @Override
    public boolean isCanUsePhoneMacAddress() {
      return false;
    }

    @Override
    public boolean isCanUsePhoneState() {
      return false;
    }

    @Override
    public boolean isCanUseSensor() {
      return false;
    }

    @Override
    public boolean isCanUseSsid() {
      return false;
    }

    @Override
    public boolean isCanUseWifiState() {
      return false;
    }

    @Override
    public boolean isCanUseWriteExternal() {
      return false;
    }

    private NoPersonalInfoController() {
    }
  }

  /**
   * Values read from one script message; a missing field falls back to a default instead of
   * failing: empty strings, zero ids, debug off, a fixed reward name and an amount of 1.
   */
  private static final class RequestParams {
    final int rewardAmount;
    final String rewardName;
    final String mediaKey;
    final String mediaName;
    final String requestId;
    final String userId;
    final long mediaId;
    final boolean debug;
    final long spaceId;

    RequestParams(JSONObject json) {
      this.requestId = json.optString("requestId", "");
      this.mediaId = json.optLong("mediaId", 0);
      this.mediaName = json.optString("mediaName", "");
      this.mediaKey = json.optString("mediaKey", "");
      this.debug = json.optBoolean("debug", false);
      this.spaceId = json.optLong("spaceId", 0);
      this.userId = json.optString("userId", "");
      this.rewardName = json.optString("rewardName", "金币");
      this.rewardAmount = json.optInt("rewardAmount", 1);
    }
  }
}
