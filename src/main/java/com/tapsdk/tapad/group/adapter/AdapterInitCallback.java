/*
 * Reports whether an adapter's init succeeded, or failed with a code and message.
 */
package com.tapsdk.tapad.group.adapter;

public interface AdapterInitCallback {
    void onSuccess();

    void onFailure(int code, String message);
}
