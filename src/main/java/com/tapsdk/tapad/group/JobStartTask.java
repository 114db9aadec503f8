package com.tapsdk.tapad.group;

import android.os.Handler;
import android.os.Looper;

/**
 * Starts a job on the scheduler thread: registers its entry and runs the routes the core names,
 * each on the main thread.
 */
public final class JobStartTask implements Runnable {
    public final long handle;
    public final SchedulerEntry entry;

    public JobStartTask(long handle, SchedulerEntry entry) {
        this.handle = handle;
        this.entry = entry;
    }

    @Override
    public void run() {
        SchedulerNativeBridge.entries.put(handle, entry);
        Handler main = new Handler(Looper.getMainLooper());
        for (Integer routeKey : SchedulerNativeBridge.startJob(handle)) {
            for (RouteLoadTask loader : entry.loaders) {
                if (loader.adapterRoute.route.routeKey == routeKey) {
                    entry.book.pendingKeys.add(routeKey);
                    main.post(loader);
                }
            }
        }
    }
}
