/*
 * Runnable that, when run, completes the given job with the invalid_load_fact result.
 */
package com.tapsdk.tapad.group;

public final class LoadFactFailureTask implements Runnable {
    public final long taskId;

    public LoadFactFailureTask(long taskId) {
        this.taskId = taskId;
    }

    @Override
    public void run() {
        SchedulerNativeBridge.completeJob(taskId, "invalid_load_fact");
    }
}
