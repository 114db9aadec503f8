/*
 * Load outcome callback that receives either a list of sessions, an error code with a message, or
 * a provider load task with a map consumer.
 */
package com.tapsdk.tapad.group.adapter;

import java.util.List;
import java.util.Map;

public interface AdapterLoadCallback<S extends AdapterAdSession> {
    void onSuccess(List<S> sessions);

    void onFailure(int errorCode, String message);

    void onProviderLoad(Runnable loadTask, AdapterConsumer<Map<String, Object>> consumer);
}
