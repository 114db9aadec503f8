/*
 * Contract for starting an ad request, with results reported through the listener.
 */
package com.tapsdk.tapad.group;

import android.content.Context;

public interface AdFetcher {
    void requestAd(Context context, AdRequestContext adRequestContext, DirichletAdRequest adParam, AdLoadListener listener);
}
