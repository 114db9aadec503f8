package com.tapsdk.tapad.group;

import android.content.Context;
import android.util.Base64;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import com.tapsdk.tapad.group.config.NetworkConfig;
import com.tapsdk.tapad.group.config.NetworkConfigs;
import com.tapsdk.tapad.internal.observability.Telemetry;
import com.tapsdk.tapad.internal.runtime.CoreAnswer;
import com.tapsdk.tapad.internal.runtime.CoreChannel;
import com.tapsdk.tapad.internal.runtime.LoadCommandCallback;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns one load command into adapter routes, binds them to the scheduler and starts it. Every
 * failure ends the session through adSession.a with a code.
 */
public final class A implements LoadCommandCallback {

  public final C_2 a;

  public A(C_2 adSession) {
    this.a = adSession;
  }

  @Override
  public final void onCommand(JSONObject json) {
    C_2 adSession = this.a;
    // When the session's g flag is set, only CoreChannel.closeRequest is called with the request id, and nothing is
    // loaded.
    if (adSession.g.get()) {
      CoreChannel.closeRequest(json.optString("request_id", ""));
      return;
    }
    LoadPlan loadPlan = LoadPipeline.parsePlan(json, adSession.d.spaceId);
    if (loadPlan == null) {
      CoreChannel.closeRequest(json.optString("request_id", ""));
      adSession.a(200001, "invalid Rust load command", false);
      return;
    }
    adSession.j = loadPlan;
    adSession.k = loadPlan.requestId;
    List<LoadRoute> routes = loadPlan.routes;
    Context context = (Context) adSession.b.get();
    // Without a context no route can be built, so telemetry is sent and the load fails early.
    if (context == null) {
      HashMap telemetry = LoadPipeline.telemetry(adSession.k, adSession.d, adSession.c);
      LoadPipeline.putResult(telemetry, -1, "context 已被回收，无法继续加载广告");
      Telemetry.emit(64, telemetry);
      adSession.a(200001, "adapter context unavailable", false);
      return;
    }
    List list;
    if (routes != null && !routes.isEmpty()) {
      ArrayList adapterRoutes = new ArrayList<>(routes.size());
      list = adapterRoutes;
      for (LoadRoute route : routes) {
        AdNetworkType networkType = route.networkType;
        StringBuilder builder = new StringBuilder();
        NetworkConfig networkConfig = NetworkConfigs.get(networkType);
        StringBuilder prefix = builder.append(networkConfig == null ? "" : networkConfig.adapterPackage).append(".Tap").append(networkType.getName());
        String adTypeName;
        // Ordinal 0 or above 6 yields an empty type name.
        switch (adSession.c.ordinal()) {
          case 1:
            adTypeName = "Banner";
            break;
          case 2:
            adTypeName = "RewardedAd";
            break;
          case 3:
            adTypeName = "SplashAd";
            break;
          case 4:
            adTypeName = "InterstitialAd";
            break;
          case 5:
            adTypeName = "NativeFeedAd";
            break;
          case 6:
            adTypeName = "ExpressFeedAd";
            break;
          default:
            adTypeName = "";
            break;
        }
        String loaderClassName = prefix.append(adTypeName).append("Loader").toString();
        // A route whose loader cannot be created, including a LinkageError, is dropped with
        // telemetry while the other routes continue.
        try {
          adapterRoutes.add(new AdapterRoute(route, LoadPipeline.createLoader(adSession.c, loaderClassName)));
        } catch (Exception e) {
          HashMap telemetry = LoadPipeline.telemetry(adSession.k, adSession.d, route.adType);
          telemetry.put("__d_route_key", route.routeKey);
          LoadPipeline.putResult(telemetry, 3006, e.getMessage());
          Telemetry.emit(5, telemetry);
        } catch (LinkageError e) {
          // These calls discard their results and have no effect.
          networkType.toString();
          e.toString();
          HashMap telemetry = LoadPipeline.telemetry(adSession.k, adSession.d, route.adType);
          telemetry.put("__d_route_key", route.routeKey);
          LoadPipeline.putResult(telemetry, 3006, e.getMessage());
          Telemetry.emit(5, telemetry);
        }
      }
    } else {
      list = Collections.EMPTY_LIST;
    }
    // An empty route list falls through to the 200002 result at the end.
    if (!list.isEmpty()) {
      Objects.toString(adSession.c);
      list.size();
      ArrayList routeKeys = new ArrayList<>(list.size());
      for (AdapterRoute adapterRoute : (List<AdapterRoute>) list) {
        int routeKey = adapterRoute.route.routeKey;
        // A single non-positive route key aborts the whole load.
        if (routeKey <= 0) {
          adSession.a(200001, adSession.k + ", invalid adapter route", false);
          return;
        }
        routeKeys.add(Integer.valueOf(routeKey));
      }
      String requestId = adSession.k;
      byte[] schedulerFacts;
      // Bind the route keys to the request and fetch the encoded scheduler facts.
      bindFacts: {
        // Every way of not obtaining facts ends as an empty array, which is handled once below.
        if (requestId != null && !requestId.isEmpty() && !routeKeys.isEmpty()) {
          try {
            JSONArray array = new JSONArray();
            int count = routeKeys.size();
            int index = 0;
            while (index < count) {
              Object item = routeKeys.get(index);
              index++;
              Integer key = (Integer) item;
              if (key == null || key.intValue() <= 0) {
                schedulerFacts = new byte[0];
                break bindFacts;
              }
              array.put(key);
            }
            CoreAnswer result = CoreChannel.call(CoreChannel.runtime(),
                new JSONObject().put("request_id", requestId).put("bound_route_keys", array), 105);
            if (!result.isSuccess()) {
              schedulerFacts = new byte[0];
            } else {
              String encoded = result.answer.optString("scheduler_facts", "");
              if (encoded.isEmpty()) {
                schedulerFacts = new byte[0];
              } else {
                // '-' is mapped back to '/' before decoding.
                schedulerFacts = Base64.decode(encoded.replace('-', '/'), 3);
              }
            }
          } catch (Throwable e) {
            schedulerFacts = new byte[0];
          }
        } else {
          schedulerFacts = new byte[0];
        }
      }
      if (schedulerFacts.length == 0) {
        adSession.a(200001, adSession.k + ", Rust 调度计划绑定失败", false);
        return;
      }
      long handle = SchedulerNativeBridge.a(schedulerFacts);
      // A zero handle means scheduler creation failed.
      if (handle == 0L) {
        adSession.a(200001, adSession.k + ", Rust 调度初始化失败", false);
        return;
      }
      // The handle is stored before the loaders are built, and every loader receives the same
      // handle.
      adSession.i = handle;
      ArrayList loaders = new ArrayList<>(list.size());
      for (AdapterRoute adapterRoute : (List<AdapterRoute>) list) {
        loaders.add(new t_2(handle, context, adapterRoute, adSession.d, loadPlan, adSession));
      }
      B_2 completion = new B_2(adSession);
      boolean started;
      startScheduler: {
        buildEntry: {
          // At most 256 loaders are accepted. With more, the start is not attempted and is
          // reported as a failure.
          if (handle != 0L && !loaders.isEmpty() && loaders.size() <= 256) {
            List snapshot;
            try {
              snapshot = Collections.unmodifiableList(new ArrayList<>(loaders));
            } catch (Throwable e) {
              break buildEntry;
            }
            SchedulerEntry entry = new SchedulerEntry(handle, snapshot, completion);
            // If entry.g is false, started stays false.
            if (entry.g) {
              started = SchedulerNativeBridge.b(new u0(handle, entry));
              break startScheduler;
            }
          }
        }
        started = false;
      }
      if (!started) {
        adSession.a(200001, adSession.k + ", Rust 调度启动失败", false);
      }
      return;
    }
    adSession.a(200002, adSession.k + ", 无可执行代码位", false);
  }

  public final void b(int code, String msg, JSONObject json) {
    if (json != null) {
      C_2 adSession = this.a;
      // A request_id in the JSON replaces k only when it is present.
      adSession.k = json.optString("request_id", adSession.k);
    }
    int resultCode;
    // Only -9658 maps to 200002; every other code maps to 200001. For example, code -9658 with msg
    // "x" gives "无填充广告 (-9658,x)".
    if (code == -9658) {
      resultCode = 200002;
    } else {
      resultCode = 200001;
    }
    String detail = resultCode == 200002 ? "无填充广告 (" + code + "," + msg + ")" : this.a.k + "," + code + "," + msg;
    this.a.a(resultCode, detail, false);
  }

  @Override
  public final void onError(int code, String msg) {
    b(code, msg, null);
  }

  @Override
  public final void onFailure(int code, String msg, JSONObject json) {
    b(code, msg, json);
  }
}
