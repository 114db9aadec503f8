/*
 * Tracks one native scheduler job on the Java side and settles it as its routes finish loading.
 * onRouteLoaded records each route's result in book and pendingAds, then reports it to the core
 * through SchedulerNativeBridge.reportFact. Once the core says the job is done, every loaded ad
 * gets a win or loss notice, and the completion is posted to the main thread. Notice output is
 * collected in notices, which buildReport counts.
 */
package com.tapsdk.tapad.group;

import android.os.Handler;
import android.os.Looper;

import com.tapsdk.tapad.group.adapter.AdapterAdSession;
import com.tapsdk.tapad.group.adapter.ProviderNoticeTrace;
import com.tapsdk.tapad.group.ads.GroupAd;
import com.tapsdk.tapad.group.ads.LoadedAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * A scheduler job's state: its loaders, the ads they loaded and the completion to call once the
 * core has decided the job. coreHoldsJob tells whether the core holds the job.
 */
public final class SchedulerEntry {
    /**
     * The core's job id, passed to every bridge call made for this job.
     */
    public final long handle;
    public final List<RouteLoadTask> loaders;
    public final JobCompletion completion;
    /**
     * Read once at construction, so it does not follow later changes in the core.
     */
    public final boolean coreHoldsJob;
    public final EntryBook book = new EntryBook();
    public final PendingAdList pendingAds = new PendingAdList();
    public final List<String> notices = new ArrayList<>();

    public SchedulerEntry(long handle, List loaders, JobCompletion completion) {
        this.handle = handle;
        this.loaders = loaders;
        this.completion = completion;
        this.coreHoldsJob = SchedulerNativeBridge.hasJob(handle);
    }

    /**
     * Joins code and the throwable's toString with a colon, so code "LOAD" and a throwable whose
     * toString is "X" give "LOAD: X".
     */
    public static String failure(String code, Throwable throwable) {
        return code + ": " + throwable;
    }

    /** Takes one route's load result on the scheduler thread; ad is null when the route failed. */
    public void onRouteLoaded(int routeKey, LoadedAd ad) {
        book.pendingKeys.remove(routeKey);
        if (ad != null) {
            book.entries.put(routeKey, ad);
            book.count++;
            pendingAds.ads.add(ad);
        }
        // A failed route reports price 0, and a loaded route reports its session's price.
        JSONObject answer = SchedulerNativeBridge.reportFact(handle, routeKey, ad != null, ad == null ? 0L : ad.session.getPrice());
        if (!answer.optBoolean("accepted")) {
            DirichletScheduler.handler.post(new LoadFactFailureTask(handle));
            return;
        }
        if (!answer.optBoolean("done")) {
            return;
        }
        // winner reads as 0 when the key is absent. A key with no loaded ad leaves winner null, so
        // every ad gets a loss notice with price 0 and the completion reports failure.
        int winnerKey = answer.optInt("winner");
        final LoadedAd winner = (LoadedAd) book.entries.get(winnerKey);
        // Example: ads at keys 3 (price 120) and 5 (price 80) with winner 3. Ad 3 gets sendWin(3,
        // 120, its token), and ad 5 gets sendLoss(3, "120", its token).
        for (GroupAd each : book.entries.values()) {
            final AdapterAdSession session = ((LoadedAd) each).session;
            final String token = ((LoadedAd) each).owner.requestId;
            final long price = winner == null ? 0L : winner.session.getPrice();
            ProviderNoticeTrace.capture(each == winner
                    ? () -> session.sendWin(winnerKey, price, token)
                    : () -> session.sendLoss(winnerKey, String.valueOf(price), token), notices::add);
        }
        pendingAds.ads.remove(winner);
        final List<GroupAd> result = winner == null ? Collections.emptyList() : Collections.singletonList(winner);
        // The completion gets a list of at most one ad, and it runs on the main thread rather than
        // the scheduler thread.
        new Handler(Looper.getMainLooper()).post(() -> completion.complete(winner != null, result));
    }
}
