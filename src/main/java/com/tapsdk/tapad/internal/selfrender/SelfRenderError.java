package com.tapsdk.tapad.internal.selfrender;

/**
 * An error of a self-rendered ad: its category, code and message.
 */
public final class SelfRenderError {
    public final int category;
    public final int code;
    public final String message;

    private SelfRenderError(int category, int code, String message) {
        this.category = category;
        this.code = code;
        this.message = message;
    }

    public static SelfRenderError of(int category, int code, String message) {
        return new SelfRenderError(category, code, message);
    }
}
