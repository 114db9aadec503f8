package com.tapsdk.tapad.group;

import android.os.SystemClock;

import com.tapsdk.tapad.internal.runtime.CoreChannel;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import nativecore.NativeCore;

import org.json.JSONObject;

/**
 * Java side of the native job scheduler: the job table and the calls into the core's scheduler.
 */
public final class SchedulerNativeBridge {
    public static final Map<Long, SchedulerEntry> entries = new ConcurrentHashMap<>();

    private SchedulerNativeBridge() {
    }

    /** Creates the scheduler job for the facts; 0 on failure. */
    public static long createJob(byte[] schedulerFacts) {
        return NativeCore.createJob(schedulerFacts);
    }

    /** Posts the start of a job on the scheduler thread. */
    public static boolean postStart(JobStartTask start) {
        return DirichletScheduler.handler.post(start);
    }

    /** Whether the core holds the job. */
    public static boolean hasJob(long taskId) {
        return NativeCore.hasJob(taskId);
    }

    /** The route keys the core runs for the job, in order. */
    public static List<Integer> startJob(long taskId) {
        return NativeCore.startJob(taskId);
    }

    /** Reports one route's load fact; the core answers whether it took it and the job's result. */
    public static JSONObject reportFact(long taskId, int routeKey, boolean loaded, long price) {
        try {
            return new JSONObject(NativeCore.fact(taskId, routeKey, loaded, price));
        } catch (Exception e) {
            return CoreChannel.json("accepted", false);
        }
    }

    public static String cancelJob(long taskId, long uptimeMillis) {
        return NativeCore.cancelJob(taskId);
    }

    public static void completeJob(long taskId, String result) {
        NativeCore.completeJob(taskId, result);
    }

    public static void flushState() {
        NativeCore.flushState();
    }

    public static void reportCleanup(long taskId, int removed, int remaining) {
        NativeCore.report(CoreChannel.json("task_id", taskId, "removed", removed, "remaining", remaining).toString());
    }

    public static JSONObject buildReport(long taskId, long startUptimeMillis) {
        SchedulerEntry entry = entries.get(taskId);
        return CoreChannel.json("task_id", taskId, "state", NativeCore.jobState(taskId),
                "notices", entry == null ? 0 : entry.notices.size(),
                "elapsed_ms", SystemClock.uptimeMillis() - startUptimeMillis);
    }

    /** Drops the entries of jobs that the core no longer holds. */
    public static void finishCleanup() {
        entries.keySet().removeIf(taskId -> !hasJob(taskId));
    }
}
