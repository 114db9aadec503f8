package com.tapsdk.tapad.group;

import com.tapsdk.tapad.group.adapter.AdapterLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Load pipeline helpers: parse a load command, build telemetry, create loaders by class name.
 */
public final class D_2 {
    public static final ThreadPoolExecutor a =
            new ThreadPoolExecutor(0, 1, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue<>());

    private D_2() {
    }

    /** The command's plan, or null when it has no request id or route list. */
    public static x_2 a(JSONObject command, long spaceId) {
        String requestId = command.optString("request_id", "");
        JSONArray routes = command.optJSONArray("routes");
        if (requestId.isEmpty() || routes == null) {
            return null;
        }
        List<v_2> list = new ArrayList<>(routes.length());
        for (int index = 0; index < routes.length(); index++) {
            JSONObject route = routes.optJSONObject(index);
            if (route == null) {
                return null;
            }
            JSONObject settings = route.optJSONObject("publisher_settings");
            list.add(new v_2(route.optInt("route_key"), route.optString("placement"),
                    new AdNetworkType(route.optString("network")), settings == null ? null : settings.toString(),
                    DirichletAdType.valueOf(route.optString("ad_type", DirichletAdType.None.name()))));
        }
        return new x_2(requestId, list);
    }

    public static HashMap a(String requestId, DirichletAdRequest request, DirichletAdType format) {
        HashMap<String, Object> telemetry = new HashMap<>();
        telemetry.put("request_id", requestId);
        telemetry.put("space_id", request.spaceId);
        telemetry.put("ad_type", String.valueOf(format));
        return telemetry;
    }

    public static void a(HashMap telemetry, int code, String msg) {
        telemetry.put("code", code);
        telemetry.put("msg", msg);
    }

    public static AdapterLoader a(DirichletAdType format, String loaderClassName) throws Exception {
        return (AdapterLoader) Class.forName(loaderClassName).getDeclaredConstructor().newInstance();
    }
}
