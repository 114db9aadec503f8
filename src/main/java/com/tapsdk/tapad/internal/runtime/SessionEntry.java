package com.tapsdk.tapad.internal.runtime;

public final class SessionEntry {
    public interface Renderer {
        void render(String template, int instanceId, int sessionId, float widthDp, float heightDp);
    }

    public Renderer renderer;
    public int instanceId;
    public Object callback;
    public String templateName;
}
