package com.tapsdk.tapad.group.adapter;

import android.content.Context;

/**
 * A network's loader for one ad type, created by class name.
 */
public interface AdapterLoader<S extends AdapterAdSession> {
    void load(Context context, AdapterLoadRequest request, AdapterLoadCallback<S> callback);
}
