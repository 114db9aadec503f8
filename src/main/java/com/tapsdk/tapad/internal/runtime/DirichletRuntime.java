package com.tapsdk.tapad.internal.runtime;

import com.tapsdk.tapad.internal.runtime.plugin.RuntimeSurface;

public final class DirichletRuntime {
    public static final class Sessions {
        public SessionEntry find(int sessionId) {
            return null;
        }

        public void addListener(int sessionId, SessionEventListener listener) {
        }

        public void removeListener(int sessionId, SessionEventListener listener) {
        }
    }

    private static final DirichletRuntime INSTANCE = new DirichletRuntime();
    public final Sessions sessions = new Sessions();

    public static DirichletRuntime getInstance() {
        return INSTANCE;
    }

    public void dispatch(int opcode, int[] args, Object extra) {
    }

    public boolean attachSurface(int sessionId, RuntimeSurface surface) {
        return false;
    }

    public void detachSurface(int sessionId, RuntimeSurface surface) {
    }

    public void closeSession(int sessionId) {
    }

    public boolean isInstanceAlive(int instanceId) {
        return false;
    }
}
