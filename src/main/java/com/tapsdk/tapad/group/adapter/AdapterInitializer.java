/*
 * Initializes an adapter with a config and a callback, then takes later global settings updates.
 */
package com.tapsdk.tapad.group.adapter;

import android.content.Context;

public interface AdapterInitializer {
    void initialize(Context context, AdapterInitConfig config, AdapterInitCallback callback);

    void updateGlobalSettings(AdapterInitConfig priorityConfig, String rawExtra, String adnsJson);
}
