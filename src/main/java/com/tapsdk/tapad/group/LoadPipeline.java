/*
 * Static helpers used by LoadCommandHandler and RouteLoadTask. parsePlan turns the core's load
 * command into a LoadPlan, telemetry and putResult build the maps passed to Telemetry.emit, and
 * createLoader instantiates an adapter loader by reflection.
 */
package com.tapsdk.tapad.group;

import com.tapsdk.tapad.group.adapter.AdapterLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Load pipeline helpers: parse a load command, build telemetry, create loaders by class name.
 */
public final class LoadPipeline {
    private LoadPipeline() {
    }

    /** The command's plan, or null when it has no request id or route list. */
    public static LoadPlan parsePlan(JSONObject command, long spaceId) {
        String requestId = command.optString("request_id", "");
        JSONArray routes = command.optJSONArray("routes");
        if (requestId.isEmpty() || routes == null) {
            return null;
        }
        List<LoadRoute> list = new ArrayList<>(routes.length());
        for (int index = 0; index < routes.length(); index++) {
            JSONObject route = routes.optJSONObject(index);
            // One entry that is not an object rejects the whole command rather than being skipped.
            if (route == null) {
                return null;
            }
            JSONObject settings = route.optJSONObject("publisher_settings");
            // A missing route_key gives 0, which LoadCommandHandler treats as invalid. A missing
            // ad_type becomes None, but an unknown name makes valueOf throw
            // IllegalArgumentException out of parsePlan.
            list.add(new LoadRoute(route.optInt("route_key"), route.optString("placement"),
                    new AdNetworkType(route.optString("network")), settings == null ? null : settings.toString(),
                    DirichletAdType.valueOf(route.optString("ad_type", DirichletAdType.None.name()))));
        }
        return new LoadPlan(requestId, list);
    }

    public static HashMap telemetry(String requestId, DirichletAdRequest request, DirichletAdType format) {
        HashMap<String, Object> telemetry = new HashMap<>();
        telemetry.put("request_id", requestId);
        telemetry.put("space_id", request.spaceId);
        // String.valueOf turns a null format into the text null instead of throwing.
        telemetry.put("ad_type", String.valueOf(format));
        return telemetry;
    }

    public static void putResult(HashMap telemetry, int code, String msg) {
        telemetry.put("code", code);
        telemetry.put("msg", msg);
    }

    public static AdapterLoader createLoader(DirichletAdType format, String loaderClassName) throws Exception {
        // Needs an accessible no-argument constructor; any reflective failure propagates to the
        // caller, which records it with code 3006.
        return (AdapterLoader) Class.forName(loaderClassName).getDeclaredConstructor().newInstance();
    }
}
