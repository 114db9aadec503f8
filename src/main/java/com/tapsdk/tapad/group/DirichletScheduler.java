/*
 * Holds one shared Handler bound to a background-priority HandlerThread that starts once, when the
 * class is initialized.
 */
package com.tapsdk.tapad.group;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

public abstract class DirichletScheduler {
    public static final Handler handler;

    static {
        HandlerThread thread = new HandlerThread("dirichlet_scheduler", Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        // Runnables posted to this handler run one at a time, in posting order, on that single
        // thread.
        handler = new Handler(thread.getLooper());
    }
}
