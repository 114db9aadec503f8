package com.tapsdk.tapad.group.adapter;

/**
 * Only named by the session interfaces; nothing in this program fills it.
 */
public final class AdapterExpressFeedRenderOptions {
}
