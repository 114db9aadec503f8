package demonet;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tapsdk.tapad.group.adapter.AdapterInitCallback;
import com.tapsdk.tapad.group.adapter.AdapterInitConfig;
import com.tapsdk.tapad.group.adapter.AdapterInitializer;

/**
 * Stand-in for an ad network's adapter initializer (the "Demo" network; ad networks are not
 * rebuilt). It needs a media id, and keeps the config so that its privacy answers are what the
 * network would read. Like a real network it answers later, on the main thread.
 */
public final class TapDemoInitializer implements AdapterInitializer {
    public static volatile AdapterInitConfig lastConfig;

    @Override
    public void initialize(Context context, AdapterInitConfig config, AdapterInitCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (config.getMediaId().isEmpty()) {
                callback.onFailure(20002, "demo network needs a media id");
                return;
            }
            lastConfig = config;
            callback.onSuccess();
        });
    }

    @Override
    public void updateGlobalSettings(AdapterInitConfig priorityConfig, String rawExtra, String adnsJson) {
        lastConfig = priorityConfig;
    }
}
