package com.tapsdk.tapad.group;

import java.util.List;

/**
 * A parsed load command: its request id and the candidate routes.
 */
public final class LoadPlan {
    public final String requestId;
    public final List<LoadRoute> routes;

    public LoadPlan(String requestId, List<LoadRoute> routes) {
        this.requestId = requestId;
        this.routes = routes;
    }
}
