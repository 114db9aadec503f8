package com.tapsdk.tapad.group.adapter;

/**
 * The last JSON payload recorded during one provider notice callback.
 */
public final class NoticeTraceRecord {
    public String payload;
}
