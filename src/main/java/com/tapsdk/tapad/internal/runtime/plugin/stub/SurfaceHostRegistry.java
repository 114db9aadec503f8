/*
 * Allocates positive host ids and creates a SplashSurfaceHost for each container, tracking hosts
 * through weak references in a SparseArray guarded by synchronizing on it. The container's tag
 * holds the host strongly, so an entry lives as long as its container does. Lookups prune cleared
 * references. detachHost releases a host but keeps its container for reuse, while destroyHost
 * releases with a runtime close event and removes the container.
 */
package com.tapsdk.tapad.internal.runtime.plugin.stub;

import android.os.Looper;
import android.util.SparseArray;
import android.widget.FrameLayout;

import com.tapsdk.tapad.R;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class SurfaceHostRegistry {
    public static final AtomicInteger hostIdCounter = new AtomicInteger(1);
    public static final SparseArray<WeakReference<SplashSurfaceHost>> hosts = new SparseArray<>();

    public static int registerHost(FrameLayout container, int mode) {
        // A null container or mode 0 gets no host and returns -1.
        if (container == null || mode == 0) {
            return -1;
        }

        // Skip non-positive ids after the counter overflows
        int hostId;
        do {
            // After overflow getAndIncrement returns Integer.MIN_VALUE; the compareAndSet then
            // resets the counter to 1, unless another thread moved it, and the loop retries.
            hostId = hostIdCounter.getAndIncrement();
            if (hostId <= 0) {
                hostIdCounter.compareAndSet(hostId + 1, 1);
            }
        } while (hostId <= 0);

        SplashSurfaceHost host = new SplashSurfaceHost(hostId, container, mode);
        synchronized (hosts) {
            // Each registration first drops entries whose hosts were garbage-collected.
            for (int index = hosts.size() - 1; index >= 0; index--) {
                WeakReference<SplashSurfaceHost> ref = hosts.valueAt(index);
                if (ref == null || ref.get() == null) {
                    hosts.removeAt(index);
                }
            }
            hosts.put(hostId, new WeakReference<>(host));
        }
        // The tag keeps the host strongly reachable through its container.
        container.setTag(R.id.tapad_dirichlet_inline_surface_host_tag, host);
        return hostId;
    }

    public static SplashSurfaceHost getHost(int hostId) {
        if (hostId <= 0) {
            return null;
        }

        synchronized (hosts) {
            WeakReference<SplashSurfaceHost> ref = hosts.get(hostId);
            SplashSurfaceHost host = ref == null ? null : ref.get();
            // A cleared reference is removed so the map does not keep dead ids.
            if (host == null) {
                hosts.remove(hostId);
            }
            return host;
        }
    }

    public static SplashSurfaceHost removeHost(int hostId) {
        synchronized (hosts) {
            WeakReference<SplashSurfaceHost> ref = hosts.get(hostId);
            // Removes the entry on any thread; the caller is responsible for releasing the
            // returned host.
            hosts.remove(hostId);
            return ref == null ? null : ref.get();
        }
    }

    public static FrameLayout detachHost(int hostId) {
        // Off the main thread nothing is removed, so the host can still be detached on it.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return null;
        }
        SplashSurfaceHost host = removeHost(hostId);
        if (host == null) {
            return null;
        }
        // release calls removeHost again, which finds nothing and has no effect.
        host.release(false, true);
        return host.container;
    }

    public static void destroyHost(int hostId) {
        SplashSurfaceHost host = removeHost(hostId);
        if (host == null) {
            return;
        }

        // The entry is removed immediately on any thread, while the release itself runs on the
        // main thread or is posted to the container.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            host.release(true, false);
        } else {
            host.container.post(() -> host.release(true, false));
        }
    }
}
