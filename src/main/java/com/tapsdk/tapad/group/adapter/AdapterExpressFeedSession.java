/*
 * Express feed session that is rendered from options, with or without a host Activity.
 */
package com.tapsdk.tapad.group.adapter;

import android.app.Activity;

public interface AdapterExpressFeedSession extends AdapterAdSession {
    void render(AdapterExpressFeedRenderOptions options);

    void render(Activity activity, AdapterExpressFeedRenderOptions options);
}
