/*
 * onCommand reads a load plan for the session's space id, stores it and its request id on the
 * session, then turns each route into an AdapterRoute whose loader class name comes from the
 * adapter package, the network name and the ad type. The route keys are bound to the request
 * through a CoreChannel call that returns encoded scheduler facts; these create a native job whose
 * handle is stored on the session, and one RouteLoadTask per route is started through a
 * SchedulerEntry. fail, onError and onFailure map core error codes into the session's failure
 * call.
 */
package com.tapsdk.tapad.group;

import android.content.Context;
import android.util.Base64;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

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
 * failure ends the session through adSession.fail with a code.
 */
public final class LoadCommandHandler implements LoadCommandCallback {

  /**
   * Shared with every RouteLoadTask and the JobCompletion built here; onCommand writes loadPlan,
   * requestId and schedulerHandle into it.
   */
  public final AdSession adSession;

  public LoadCommandHandler(AdSession adSession) {
    this.adSession = adSession;
  }

  @Override
  public final void onCommand(JSONObject json) {
    // When the session has ended, only CoreChannel.closeRequest is called with the request id, and
    // nothing is loaded.
    if (adSession.ended.get()) {
      CoreChannel.closeRequest(json.optString("request_id", ""));
      return;
    }
    // A null plan means the command could not be used; the request is closed on the core side
    // before the session fails with 200001.
    LoadPlan loadPlan = LoadPipeline.parsePlan(json, adSession.request.spaceId);
    if (loadPlan == null) {
      CoreChannel.closeRequest(json.optString("request_id", ""));
      adSession.fail(200001, "invalid Rust load command", false);
      return;
    }
    adSession.loadPlan = loadPlan;
    adSession.requestId = loadPlan.requestId;
    List<LoadRoute> routes = loadPlan.routes;
    // With no context left, telemetry event 64 records result -1 and the session fails before any
    // loader is made.
    Context context = adSession.context.get();
    if (context == null) {
      HashMap telemetry = LoadPipeline.telemetry(adSession.requestId, adSession.request, adSession.adType);
      LoadPipeline.putResult(telemetry, -1, "context 已被回收，无法继续加载广告");
      Telemetry.emit(64, telemetry);
      adSession.fail(200001, "adapter context unavailable", false);
      return;
    }
    List list;
    if (routes != null && !routes.isEmpty()) {
      ArrayList adapterRoutes = new ArrayList<>(routes.size());
      list = adapterRoutes;
      for (LoadRoute route : routes) {
        AdNetworkType networkType = route.networkType;
        NetworkConfig networkConfig = NetworkConfigs.get(networkType);
        // Class name is adapter package (empty when the network has no config), ".Tap", network
        // name, ad type word and "Loader"; package p, network name X and ad type ordinal 2 give
        // p.TapXRewardedAdLoader, while ordinal 0 or above 6 leaves the type word empty.
        StringBuilder prefix = new StringBuilder().append(networkConfig == null ? "" : networkConfig.adapterPackage).append(".Tap").append(networkType.getName());
        String adTypeName;
        switch (adSession.adType.ordinal()) {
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
        // A loader that cannot be created, including a class that fails to link, drops only its
        // own route: telemetry event 5 with result 3006 is emitted and the loop moves on.
        try {
          adapterRoutes.add(new AdapterRoute(route, LoadPipeline.createLoader(adSession.adType, loaderClassName)));
        } catch (Exception e) {
          HashMap telemetry = LoadPipeline.telemetry(adSession.requestId, adSession.request, route.adType);
          telemetry.put("__d_route_key", route.routeKey);
          LoadPipeline.putResult(telemetry, 3006, e.getMessage());
          Telemetry.emit(5, telemetry);
        } catch (LinkageError e) {
          HashMap telemetry = LoadPipeline.telemetry(adSession.requestId, adSession.request, route.adType);
          telemetry.put("__d_route_key", route.routeKey);
          LoadPipeline.putResult(telemetry, 3006, e.getMessage());
          Telemetry.emit(5, telemetry);
        }
      }
    } else {
      list = Collections.EMPTY_LIST;
    }
    // An empty list, whether the plan had no routes or every loader failed, skips to the 200002
    // failure at the end.
    if (!list.isEmpty()) {
      ArrayList routeKeys = new ArrayList<>(list.size());
      for (AdapterRoute adapterRoute : (List<AdapterRoute>) list) {
        int routeKey = adapterRoute.route.routeKey;
        // A single route key of zero or less fails the whole session before anything is bound.
        if (routeKey <= 0) {
          adSession.fail(200001, adSession.requestId + ", invalid adapter route", false);
          return;
        }
        routeKeys.add(Integer.valueOf(routeKey));
      }
      String requestId = adSession.requestId;
      byte[] schedulerFacts;
      // Bind the route keys to the request and fetch the encoded scheduler facts.
      bindFacts: {
        // Every path that cannot produce facts, such as a missing request id or a failed core
        // call, leaves an empty array, which the check after this block turns into a failure.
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
                schedulerFacts = Base64.decode(encoded.replace('-', '/'), Base64.NO_PADDING | Base64.NO_WRAP);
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
        adSession.fail(200001, adSession.requestId + ", Rust 调度计划绑定失败", false);
        return;
      }
      long handle = SchedulerNativeBridge.createJob(schedulerFacts);
      // A zero handle means the native job was not created.
      if (handle == 0L) {
        adSession.fail(200001, adSession.requestId + ", Rust 调度初始化失败", false);
        return;
      }
      // Stored on the session before any task is built or started.
      adSession.schedulerHandle = handle;
      ArrayList loaders = new ArrayList<>(list.size());
      for (AdapterRoute adapterRoute : (List<AdapterRoute>) list) {
        loaders.add(new RouteLoadTask(handle, context, adapterRoute, adSession.request, loadPlan, adSession));
      }
      JobCompletion completion = new JobCompletion(adSession);
      boolean started;
      startScheduler: {
        buildEntry: {
          // Starting needs a nonzero handle and between 1 and 256 tasks; otherwise started is
          // false.
          if (handle != 0L && !loaders.isEmpty() && loaders.size() <= 256) {
            List snapshot;
            try {
              // The scheduler gets an unmodifiable copy, so later changes to loaders do not reach
              // it.
              snapshot = Collections.unmodifiableList(new ArrayList<>(loaders));
            } catch (Throwable e) {
              break buildEntry;
            }
            SchedulerEntry entry = new SchedulerEntry(handle, snapshot, completion);
            // If the core does not hold the job, started stays false.
            if (entry.coreHoldsJob) {
              started = SchedulerNativeBridge.postStart(new JobStartTask(handle, entry));
              break startScheduler;
            }
          }
        }
        started = false;
      }
      if (!started) {
        adSession.fail(200001, adSession.requestId + ", Rust 调度启动失败", false);
      }
      // Returning here means the 200002 failure below is reached only when no adapter route was
      // built.
      return;
    }
    adSession.fail(200002, adSession.requestId + ", 无可执行代码位", false);
  }

  /**
   * Code -9658 becomes 200002 with a detail ending in (code,msg), e.g. (-9658, "x") ends in
   * (-9658,x); any other code becomes 200001 with requestId,code,msg, e.g. request r, code 7, msg
   * m gives r,7,m.
   */
  public final void fail(int code, String msg, JSONObject json) {
    if (json != null) {
      // A request_id in the JSON replaces the request id only when it is present.
      adSession.requestId = json.optString("request_id", adSession.requestId);
    }
    int resultCode;
    if (code == -9658) {
      resultCode = 200002;
    } else {
      resultCode = 200001;
    }
    String detail = resultCode == 200002 ? "无填充广告 (" + code + "," + msg + ")" : adSession.requestId + "," + code + "," + msg;
    adSession.fail(resultCode, detail, false);
  }

  @Override
  public final void onError(int code, String msg) {
    // Errors without JSON keep the session's current request id.
    fail(code, msg, null);
  }

  @Override
  public final void onFailure(int code, String msg, JSONObject json) {
    // The JSON may carry a replacement request id, which fail reads before building the detail.
    fail(code, msg, json);
  }
}
