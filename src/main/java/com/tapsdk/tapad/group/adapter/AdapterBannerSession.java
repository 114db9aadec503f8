/*
 * Banner session that exposes its view and a show call with a timeout and a retry count.
 */
package com.tapsdk.tapad.group.adapter;

import android.app.Activity;
import android.view.View;

public interface AdapterBannerSession extends AdapterAdSession {
    View getView();

    boolean show(Activity activity, int timeoutMs, int retryCount);
}
