package demonet;

import android.content.Context;

import com.tapsdk.tapad.group.adapter.AdapterLoadCallback;
import com.tapsdk.tapad.group.adapter.AdapterLoadRequest;
import com.tapsdk.tapad.group.adapter.AdapterLoader;
import com.tapsdk.tapad.group.adapter.AdapterNativeFullscreenSession;

import java.util.Collections;

import nativecore.NativeCore;

import org.json.JSONObject;

/**
 * Stand-in for an ad network's rewarded-video loader: one fullscreen session per load, from the
 * placement in the ad server data, or a failure for a placement marked empty or unknown.
 */
public final class TapDemoRewardedAdLoader implements AdapterLoader<AdapterNativeFullscreenSession> {
    @Override
    public void load(Context context, AdapterLoadRequest request, AdapterLoadCallback<AdapterNativeFullscreenSession> callback) {
        JSONObject placement = NativeCore.data().optJSONObject("placements").optJSONObject(request.getPlacementId());
        if (placement == null || placement.optBoolean("empty")) {
            callback.onFailure(20001, "demo network has no ad for " + request.getPlacementId());
            return;
        }
        callback.onSuccess(Collections.singletonList(new DemoFullscreenSession(placement)));
    }
}
