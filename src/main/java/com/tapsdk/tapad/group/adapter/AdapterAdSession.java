/*
 * Common contract for one loaded ad: its price and metadata, its validity, the event sink to
 * notify, bid win and loss notices, and destruction.
 */
package com.tapsdk.tapad.group.adapter;

import java.util.Map;

public interface AdapterAdSession {
    long getPrice();

    Map<String, Object> getMetadata();

    boolean isValid();

    void setEventSink(AdapterAdEventSink eventSink);

    void sendWin(long winNetworkId, long bid, String token);

    void sendLoss(long highestLossNetworkId, String loss, String token);

    void sendLoss(long highestLossNetworkId, String loss, String token, String reason);

    void destroy();
}
