package com.tapsdk.tapad.group;

import android.content.Context;

import com.tapsdk.tapad.group.adapter.AdapterAdSession;
import com.tapsdk.tapad.group.adapter.AdapterConsumer;
import com.tapsdk.tapad.group.adapter.AdapterLoadCallback;
import com.tapsdk.tapad.group.adapter.AdapterLoadRequest;
import com.tapsdk.tapad.group.adapter.PublisherSettingsValidator;
import com.tapsdk.tapad.internal.observability.Telemetry;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Loads one route on the main thread and hands its result to the job's entry on the scheduler
 * thread.
 */
public final class t_2 implements Runnable {
    public final long handle;
    public final Context context;
    public final u_2 adapterRoute;
    public final DirichletAdRequest request;
    public final x_2 loadPlan;
    public final C_2 adSession;

    public t_2(long handle, Context context, u_2 adapterRoute, DirichletAdRequest request, x_2 loadPlan, C_2 adSession) {
        this.handle = handle;
        this.context = context;
        this.adapterRoute = adapterRoute;
        this.request = request;
        this.loadPlan = loadPlan;
        this.adSession = adSession;
    }

    @Override
    public void run() {
        final v_2 route = adapterRoute.a;
        try {
            // Settings that fail validation fail the route before its loader is called.
            if (route.d != null) {
                PublisherSettingsValidator.validate(new JSONObject(route.d));
            }
            AdapterLoadRequest loadRequest = new AdapterLoadRequest(route.b, 0, 0, 1, false,
                    request.spaceId, request.userId, route.d);
            adapterRoute.b.load(context, loadRequest, new AdapterLoadCallback<AdapterAdSession>() {
                @Override
                public void onSuccess(List<AdapterAdSession> sessions) {
                    loaded(sessions == null || sessions.isEmpty() ? null : sessions.get(0), 0, null);
                }

                @Override
                public void onFailure(int errorCode, String message) {
                    loaded(null, errorCode, message);
                }

                @Override
                public void onProviderLoad(Runnable loadTask, AdapterConsumer<Map<String, Object>> consumer) {
                    DirichletScheduler.a.post(() -> {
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
        HashMap telemetry = D_2.a(loadPlan.a, request, adapterRoute.a.l);
        telemetry.put("__d_route_key", adapterRoute.a.a);
        return telemetry;
    }

    private void loaded(AdapterAdSession session, int code, String message) {
        if (session == null) {
            HashMap telemetry = telemetry();
            D_2.a(telemetry, code, message);
            Telemetry.emit(5, telemetry);
        }
        final com.tapsdk.tapad.group.ads.A ad = session == null ? null : new com.tapsdk.tapad.group.ads.A(adSession, adapterRoute.a.a, session);
        DirichletScheduler.a.post(() -> {
            SchedulerEntry entry = SchedulerNativeBridge.entries.get(handle);
            if (entry != null) {
                entry.a(adapterRoute.a.a, ad);
            } else if (ad != null) {
                ad.release();
            }
        });
    }
}
