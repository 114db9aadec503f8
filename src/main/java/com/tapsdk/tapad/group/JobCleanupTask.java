/*
 * Cancels a scheduler job by id, releases every ad held in its entry, reports the cleanup and then
 * drops the entry from SchedulerNativeBridge's shared entries map. The job is completed first.
 * Then the entry is read, counted, emptied and its ads released. Reports are sent next, and last
 * the entry is removed, state is flushed and cleanup is finished.
 */
package com.tapsdk.tapad.group;

import android.os.SystemClock;

import com.tapsdk.tapad.group.ads.GroupAd;
import com.tapsdk.tapad.internal.runtime.RuntimeReporter;

import java.util.ArrayList;

public final class JobCleanupTask implements Runnable {
    public final long taskId;

    public JobCleanupTask(long taskId) {
        this.taskId = taskId;
    }

    @Override
    public void run() {
        CleanupStats stats;
        long startUptimeMillis = SystemClock.uptimeMillis();
        try {
            // The cancel result becomes the job's completion; if cancelling, completing or
            // flushing throws, the job is completed again with a cancel_failed failure entry.
            SchedulerNativeBridge.completeJob(taskId, SchedulerNativeBridge.cancelJob(taskId, startUptimeMillis));
            SchedulerNativeBridge.flushState();
        } catch (Throwable throwable) {
            SchedulerNativeBridge.completeJob(taskId, SchedulerEntry.failure("cancel_failed", throwable));
        }

        SchedulerEntry entry = SchedulerNativeBridge.entries.get(taskId);
        if (entry == null) {
            stats = new CleanupStats(
                    0,
                    0
            );
        } else {
            // Release every cached and pending ad of the job.
            EntryBook book = entry.book;
            // The counts are captured before the maps are cleared, so the report reflects the book
            // as it was found.
            stats = new CleanupStats(
                    book.count,
                    book.entries.size()
            );
            // Copying first lets the maps be cleared before any release runs; each release is
            // caught so that one failing ad does not stop the rest.
            ArrayList<GroupAd> entriesSnapshot = new ArrayList<>(book.entries.values());
            book.entries.clear();
            book.pendingKeys.clear();
            for (GroupAd ad : entriesSnapshot) {
                if (ad == null) {
                    continue;
                }
                try {
                    ad.release();
                } catch (Throwable ignored) {
                }
            }

            PendingAdList pending = entry.pendingAds;
            for (GroupAd ad : pending.ads) {
                if (ad == null) {
                    continue;
                }
                try {
                    ad.release();
                } catch (Throwable ignored) {
                }
            }
            pending.ads.clear();
        }

        // Report failures are swallowed so that the removal, flush and finish below still run.
        try {
            SchedulerNativeBridge.reportCleanup(taskId, stats.removed, stats.remaining);
        } catch (Throwable ignored) {
        }
        try {
            RuntimeReporter.report(SchedulerNativeBridge.buildReport(taskId, startUptimeMillis));
        } catch (Throwable ignored) {
        }

        SchedulerNativeBridge.entries.remove(taskId);
        SchedulerNativeBridge.flushState();
        SchedulerNativeBridge.finishCleanup();
    }
}
