package com.tapsdk.tapad.internal.runtime;

/**
 * One runtime session: who renders it, the owning core instance, the ad-side callback object and
 * the template name (null or empty for the default).
 */
public final class SessionEntry {
    /** Draws a template into the surface attached to the session, at a size in dp. */
    public interface Renderer {
        void render(String template, int instanceId, int sessionId, float widthDp, float heightDp);
    }

    public Renderer renderer;
    public int instanceId;
    public Object callback;
    public String templateName;
}
