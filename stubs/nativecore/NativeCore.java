/*
 * Calls need an order: opcode 1 must find the media id with a matching key before opcode 2 loads,
 * and opcode 105 binds only keys from a request that load stored and opcode 5 has not closed.
 * createJob parses raw JSON bytes, so the Base64 facts from bind, with padding dropped and slashes
 * made dashes, must be decoded first. Each route then reports once through fact; with route 1
 * priced 300 and route 5 not loaded, prices are {1:300, 5:-1} and 1 wins, while if none loaded no
 * -1 beats the starting best of -1 and the winner is 0. completeJob marks a job completed and
 * flushState drops it; all state is static and lasts as long as the class.
 */
package nativecore;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the SDK's native core library, which cannot be had. It answers the calls the Java
 * side makes into the library from their input and the ad server data in adserver.json: media
 * checks at init, load commands with a space's routes, scheduler facts for bound route keys, a
 * scheduler that runs every route and picks the highest price, impressions and reward checks.
 */
public final class NativeCore {
    public static final int CODE_NO_FILL = -9658;
    public static final int CODE_UNKNOWN_MEDIA = 40001;
    public static final int CODE_BAD_MEDIA_KEY = 40002;
    public static final int CODE_NOT_INITIALISED = 40003;

    /** Every telemetry event and job report the Java side sent, oldest first. */
    public static final List<String> events = new ArrayList<>();

    private static JSONObject data;
    private static long mediaId;
    private static int nextRequest = 1;
    private static long nextJob = 1;
    private static final Map<String, JSONArray> requests = new LinkedHashMap<>();
    private static final Map<Long, Job> jobs = new LinkedHashMap<>();

    private static final class Job {
        final List<Integer> routeKeys = new ArrayList<>();
        final Map<Integer, Long> prices = new LinkedHashMap<>();
        String state = "running";
    }

    private NativeCore() {
    }

    /** The ad server data, read once from adserver.json on the class path. */
    public static synchronized JSONObject data() {
        if (data == null) {
            try (InputStream in = NativeCore.class.getResourceAsStream("/adserver.json")) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                data = new JSONObject(out.toString(StandardCharsets.UTF_8.name()));
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("ad server data unreadable", e);
            }
        }
        return data;
    }

    public static synchronized String call(int opcode, String json) {
        try {
            JSONObject in = new JSONObject(json);
            switch (opcode) {
                case 1:
                    return init(in).toString();
                case 2:
                    return load(in).toString();
                case 3:
                    return ok("impression recorded").toString();
                case 4:
                    return reward(in).toString();
                case 5:
                    requests.remove(in.optString("request_id"));
                    return ok("request closed").toString();
                case 105:
                    return bind(in).toString();
                default:
                    return fail(-1, "unknown opcode " + opcode).toString();
            }
        } catch (JSONException e) {
            return "{\"code\":-1,\"msg\":\"bad command\"}";
        }
    }

    private static JSONObject init(JSONObject in) throws JSONException {
        JSONArray media = data().getJSONArray("media");
        for (int i = 0; i < media.length(); i++) {
            JSONObject entry = media.getJSONObject(i);
            if (entry.getLong("id") == in.optLong("media_id")) {
                if (!entry.getString("key").equals(in.optString("media_key"))) {
                    return fail(CODE_BAD_MEDIA_KEY, "media key does not match media " + entry.getLong("id"));
                }
                mediaId = entry.getLong("id");
                return ok("init ok").put("networks", data().getJSONArray("networks"));
            }
        }
        return fail(CODE_UNKNOWN_MEDIA, "media " + in.optLong("media_id") + " is not registered");
    }

    private static JSONObject load(JSONObject in) throws JSONException {
        if (mediaId == 0) {
            return fail(CODE_NOT_INITIALISED, "core not initialised");
        }
        JSONArray routes = data().getJSONObject("spaces").optJSONArray(String.valueOf(in.optLong("space_id")));
        if (routes == null) {
            return fail(CODE_NO_FILL, "no ad for space " + in.optLong("space_id"));
        }
        String requestId = "req-" + nextRequest++;
        JSONArray command = new JSONArray();
        for (int i = 0; i < routes.length(); i++) {
            JSONObject route = new JSONObject(routes.getJSONObject(i).toString());
            route.put("ad_type", in.optString("ad_type"));
            route.put("publisher_settings", new JSONObject().put("schema_version", 1)
                    .put("owner", "shared_rust").put("kind", "publisher_settings"));
            command.put(route);
        }
        requests.put(requestId, command);
        return ok("load command").put("request_id", requestId).put("routes", command);
    }

    private static JSONObject bind(JSONObject in) throws JSONException {
        JSONArray routes = requests.get(in.optString("request_id"));
        JSONArray keys = in.optJSONArray("bound_route_keys");
        if (routes == null || keys == null || keys.length() == 0) {
            return fail(-1, "nothing to bind");
        }
        List<Integer> known = new ArrayList<>();
        for (int i = 0; i < routes.length(); i++) {
            known.add(routes.getJSONObject(i).getInt("route_key"));
        }
        for (int i = 0; i < keys.length(); i++) {
            if (!known.contains(keys.getInt(i))) {
                return fail(-1, "route key " + keys.getInt(i) + " is not in the request");
            }
        }
        byte[] facts = new JSONObject().put("request_id", in.optString("request_id")).put("route_keys", keys)
                .toString().getBytes(StandardCharsets.UTF_8);
        String encoded = Base64.getEncoder().withoutPadding().encodeToString(facts).replace('/', '-');
        return ok("bound").put("scheduler_facts", encoded);
    }

    private static JSONObject reward(JSONObject in) throws JSONException {
        boolean verified = in.optBoolean("played_to_end") && in.optInt("reward_amount") > 0
                && !in.optString("reward_name").isEmpty();
        return ok(verified ? "reward verified" : "video not played to the end").put("verified", verified);
    }

    /** Creates a scheduler job from its facts; 0 when the facts are unreadable. */
    public static synchronized long createJob(byte[] facts) {
        try {
            JSONArray keys = new JSONObject(new String(facts, StandardCharsets.UTF_8)).getJSONArray("route_keys");
            Job job = new Job();
            for (int i = 0; i < keys.length(); i++) {
                job.routeKeys.add(keys.getInt(i));
            }
            long handle = nextJob++;
            jobs.put(handle, job);
            return handle;
        } catch (JSONException e) {
            return 0L;
        }
    }

    public static synchronized boolean hasJob(long handle) {
        return jobs.containsKey(handle);
    }

    /** The routes to run, in order: all of them, at once. */
    public static synchronized List<Integer> startJob(long handle) {
        Job job = jobs.get(handle);
        return job == null ? new ArrayList<>() : new ArrayList<>(job.routeKeys);
    }

    /**
     * Records one route's load fact. A fact for an unknown job or route, a repeated one, or one
     * after the job is decided is rejected. Once every route has reported, the job is decided: the
     * loaded route with the highest price wins, 0 when none loaded.
     */
    public static synchronized String fact(long handle, int routeKey, boolean loaded, long price) {
        Job job = jobs.get(handle);
        try {
            if (job == null || !"running".equals(job.state) || !job.routeKeys.contains(routeKey)
                    || job.prices.containsKey(routeKey)) {
                return new JSONObject().put("accepted", false).toString();
            }
            job.prices.put(routeKey, loaded ? price : -1L);
            JSONObject answer = new JSONObject().put("accepted", true).put("done", false);
            if (job.prices.size() == job.routeKeys.size()) {
                int winner = 0;
                long best = -1L;
                for (Map.Entry<Integer, Long> entry : job.prices.entrySet()) {
                    if (entry.getValue() > best) {
                        best = entry.getValue();
                        winner = entry.getKey();
                    }
                }
                job.state = "decided";
                answer.put("done", true).put("winner", winner);
            }
            return answer.toString();
        } catch (JSONException e) {
            return "{\"accepted\":false}";
        }
    }

    public static synchronized String cancelJob(long handle) {
        Job job = jobs.get(handle);
        if (job == null) {
            return "unknown_job";
        }
        return "running".equals(job.state) ? "cancelled" : job.state;
    }

    public static synchronized void completeJob(long handle, String result) {
        Job job = jobs.get(handle);
        if (job != null) {
            job.state = "completed:" + result;
        }
    }

    public static synchronized String jobState(long handle) {
        Job job = jobs.get(handle);
        return job == null ? "unknown_job" : job.state;
    }

    /** Drops the jobs that are completed. */
    public static synchronized void flushState() {
        jobs.values().removeIf(job -> job.state.startsWith("completed:"));
    }

    public static synchronized void report(String report) {
        events.add(report);
    }

    public static synchronized void telemetry(int eventId, String json) {
        events.add(eventId + ":" + json);
    }

    private static JSONObject ok(String msg) throws JSONException {
        return new JSONObject().put("code", 0).put("msg", msg);
    }

    private static JSONObject fail(int code, String msg) throws JSONException {
        return new JSONObject().put("code", code).put("msg", msg);
    }
}
