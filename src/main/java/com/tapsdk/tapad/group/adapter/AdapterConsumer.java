/*
 * Callback that receives one value of type T.
 */
package com.tapsdk.tapad.group.adapter;

public interface AdapterConsumer<T> {
    void accept(T value);
}
