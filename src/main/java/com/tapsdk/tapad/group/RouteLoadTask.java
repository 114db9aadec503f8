/*
 * Runs one route's adapter load and reports the result to the job's SchedulerEntry on the
 * DirichletScheduler handler. run validates the publisher settings, builds an AdapterLoadRequest
 * and calls the route's loader; the loader's callbacks and any thrown error all funnel into
 * loaded. loaded emits failure telemetry, wraps a success in a LoadedAd and posts it to the entry
 * found by handle, and it releases the ad if that entry is gone.
 */
package com.tapsdk.tapad.group;

import android.content.Context;

import com.tapsdk.tapad.group.adapter.AdapterAdSession;
import com.tapsdk.tapad.group.adapter.AdapterConsumer;
import com.tapsdk.tapad.group.adapter.AdapterLoadCallback;
import com.tapsdk.tapad.group.adapter.AdapterLoadRequest;
import com.tapsdk.tapad.group.adapter.PublisherSettingsValidator;
import com.tapsdk.tapad.group.ads.LoadedAd;
import com.tapsdk.tapad.internal.observability.Telemetry;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Loads one route on the main thread and hands its result to the job's entry on the scheduler
 * thread.
 */
public final class RouteLoadTask implements Runnable {
    public final long handle;
    public final Context context;
    public final AdapterRoute adapterRoute;
    public final DirichletAdRequest request;
    public final LoadPlan loadPlan;
    public final AdSession adSession;

    public RouteLoadTask(long handle, Context context, AdapterRoute adapterRoute, DirichletAdRequest request, LoadPlan loadPlan, AdSession adSession) {
        this.handle = handle;
        this.context = context;
        this.adapterRoute = adapterRoute;
        this.request = request;
        this.loadPlan = loadPlan;
        this.adSession = adSession;
    }

    @Override
    public void run() {
        final LoadRoute route = adapterRoute.route;
        // Any Throwable here, whether from invalid JSON, validation or the loader call itself,
        // becomes a failure with code 3007.
        try {
            // Settings that fail validation fail the route before its loader is called.
            if (route.publisherSettings != null) {
                PublisherSettingsValidator.validate(new JSONObject(route.publisherSettings));
            }
            // Only the placement, space id, user id and settings vary per route; the other
            // arguments are fixed constants.
            AdapterLoadRequest loadRequest = new AdapterLoadRequest(route.placement, 0, 0, 1, false,
                    request.spaceId, request.userId, route.publisherSettings);
            adapterRoute.loader.load(context, loadRequest, new AdapterLoadCallback<AdapterAdSession>() {
                @Override
                public void onSuccess(List<AdapterAdSession> sessions) {
                    // Only the first session is used. A null or empty list counts as a failure
                    // with code 0 and no message.
                    loaded(sessions == null || sessions.isEmpty() ? null : sessions.get(0), 0, null);
                }

                @Override
                public void onFailure(int errorCode, String message) {
                    loaded(null, errorCode, message);
                }

                @Override
                public void onProviderLoad(Runnable loadTask, AdapterConsumer<Map<String, Object>> consumer) {
                    // The provider's load runs on the scheduler handler, and the consumer then
                    // receives this route's telemetry map.
                    DirichletScheduler.handler.post(() -> {
                        loadTask.run();
                        consumer.accept(telemetry());
                    });
                }
            });
        } catch (Throwable e) {
            loaded(null, 3007, e.getMessage());
        }
    }

    private HashMap telemetry() {
        HashMap telemetry = LoadPipeline.telemetry(loadPlan.requestId, request, adapterRoute.route.adType);
        telemetry.put("__d_route_key", adapterRoute.route.routeKey);
        return telemetry;
    }

    private void loaded(AdapterAdSession session, int code, String message) {
        if (session == null) {
            HashMap telemetry = telemetry();
            LoadPipeline.putResult(telemetry, code, message);
            Telemetry.emit(5, telemetry);
        }
        final LoadedAd ad = session == null ? null : new LoadedAd(adSession, adapterRoute.route.routeKey, session);
        DirichletScheduler.handler.post(() -> {
            // The lookup runs on the scheduler handler, where JobStartTask registers the entry
            // under the same handle. If the entry is missing, a loaded ad has nowhere to go and is
            // released, while a null result is dropped.
            SchedulerEntry entry = SchedulerNativeBridge.entries.get(handle);
            if (entry != null) {
                entry.onRouteLoaded(adapterRoute.route.routeKey, ad);
            } else if (ad != null) {
                ad.release();
            }
        });
    }
}
