package com.tapsdk.tapad.internal.runtime;

import com.tapsdk.tapad.internal.runtime.plugin.RuntimeSurface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nativecore.CoreRuntime;

/**
 * The core's render and session runtime: the sessions the core opened, their event listeners and
 * attached surfaces, and the opcodes sent back into the core.
 */
public final class DirichletRuntime {
    /** The open sessions by id, and the listeners of each. */
    public static final class Sessions {
        private final Map<Integer, SessionEntry> entries = new HashMap<>();
        private final Map<Integer, List<SessionEventListener>> listeners = new HashMap<>();
        private int nextId = 1;

        /** Opens a session for the core and returns its id, which is positive. */
        public synchronized int open(SessionEntry entry) {
            final int sessionId = nextId++;
            entries.put(sessionId, entry);
            return sessionId;
        }

        public synchronized SessionEntry find(int sessionId) {
            return entries.get(sessionId);
        }

        public synchronized void addListener(int sessionId, SessionEventListener listener) {
            if (!entries.containsKey(sessionId)) return;
            List<SessionEventListener> list = listeners.get(sessionId);
            if (list == null) listeners.put(sessionId, list = new ArrayList<>());
            if (!list.contains(listener)) list.add(listener);
        }

        public synchronized void removeListener(int sessionId, SessionEventListener listener) {
            final List<SessionEventListener> list = listeners.get(sessionId);
            if (list != null) list.remove(listener);
        }

        /** Delivers a core event to the session's listeners that are not released. */
        public void emit(int sessionId, String eventName, String payload) {
            for (SessionEventListener listener : snapshot(sessionId, false)) {
                if (!listener.isReleased()) listener.handleEvent(eventName, payload);
            }
        }

        synchronized boolean isInstanceAlive(int instanceId) {
            for (SessionEntry entry : entries.values()) {
                if (entry.instanceId == instanceId) return true;
            }
            return false;
        }

        /** Closes the session; the listeners still registered are disposed. */
        void close(int sessionId) {
            for (SessionEventListener listener : snapshot(sessionId, true)) listener.dispose();
        }

        private synchronized List<SessionEventListener> snapshot(int sessionId, boolean remove) {
            final List<SessionEventListener> list = remove ? listeners.remove(sessionId) : listeners.get(sessionId);
            if (remove) entries.remove(sessionId);
            return list == null ? new ArrayList<>() : new ArrayList<>(list);
        }
    }

    private static final DirichletRuntime INSTANCE = new DirichletRuntime();
    public final Sessions sessions = new Sessions();
    private final Map<Integer, RuntimeSurface> surfaces = new HashMap<>();

    public static DirichletRuntime getInstance() {
        return INSTANCE;
    }

    /** Sends an opcode with its arguments into the core. */
    public void dispatch(int opcode, int[] args, Object extra) {
        CoreRuntime.dispatch(opcode, args);
    }

    /** Attaches a surface to an open session that has none yet. */
    public synchronized boolean attachSurface(int sessionId, RuntimeSurface surface) {
        if (surface == null || sessions.find(sessionId) == null || surfaces.containsKey(sessionId)) return false;
        surfaces.put(sessionId, surface);
        return true;
    }

    /** The surface attached to the session, where the core renders; null when none. */
    public synchronized RuntimeSurface surface(int sessionId) {
        return surfaces.get(sessionId);
    }

    public synchronized void detachSurface(int sessionId, RuntimeSurface surface) {
        if (surfaces.get(sessionId) == surface) surfaces.remove(sessionId);
    }

    public void closeSession(int sessionId) {
        synchronized (this) {
            surfaces.remove(sessionId);
        }
        sessions.close(sessionId);
    }

    public boolean isInstanceAlive(int instanceId) {
        return sessions.isInstanceAlive(instanceId);
    }
}
