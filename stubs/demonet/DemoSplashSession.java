package demonet;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tapsdk.tapad.group.adapter.AdapterAdEventSink;
import com.tapsdk.tapad.group.adapter.AdapterAppComplianceInfo;
import com.tapsdk.tapad.group.adapter.AdapterNativeImage;
import com.tapsdk.tapad.group.adapter.AdapterNativeSplashBinding;
import com.tapsdk.tapad.group.adapter.AdapterNativeSplashSession;
import com.tapsdk.tapad.group.adapter.ProviderNoticeTrace;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Stand-in for an ad network's native splash session: its media view is a plain coloured
 * container with the ad's title; bound click views report clicks and creative views report
 * creative clicks through the event sink, and binding reports show.
 */
public final class DemoSplashSession implements AdapterNativeSplashSession {
    private final JSONObject placement;
    private AdapterAdEventSink sink = AdapterAdEventSink.NONE;
    private FrameLayout media;
    private boolean destroyed;

    public DemoSplashSession(JSONObject placement) {
        this.placement = placement;
    }

    @Override
    public View getMediaView(Context context) {
        if (media == null) {
            media = new FrameLayout(context);
            media.setBackgroundColor(Color.rgb(20, 60, 120));
            TextView title = new TextView(context);
            title.setText(getTitle());
            title.setTextColor(Color.WHITE);
            media.addView(title, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        }
        return media;
    }

    @Override
    public void bind(Activity activity, AdapterNativeSplashBinding binding) {
        updateSplashInteractionViews(binding.getClickViews(), binding.getCreativeViews(), binding.getDirectDownloadViews());
        sink.onShow(binding.getHostContainer());
    }

    @Override
    public boolean updateSplashInteractionViews(List<View> clickViews, List<View> creativeViews, List<View> directDownloadViews) {
        for (View view : clickViews) {
            view.setOnClickListener(sink::onClick);
        }
        for (View view : creativeViews) {
            view.setOnClickListener(sink::onCreativeClick);
        }
        return true;
    }

    @Override
    public void setEventSink(AdapterAdEventSink eventSink) {
        sink = eventSink == null ? AdapterAdEventSink.NONE : eventSink;
    }

    @Override
    public void destroy() {
        destroyed = true;
    }

    @Override
    public boolean isValid() {
        return !destroyed;
    }

    @Override
    public long getPrice() {
        return placement.optLong("price");
    }

    @Override
    public String getTitle() {
        return placement.optString("title");
    }

    @Override
    public void sendWin(long winNetworkId, long bid, String token) {
        ProviderNoticeTrace.recordArguments("notice", "win", "network", winNetworkId, "bid", bid, "token", token);
    }

    @Override
    public void sendLoss(long highestLossNetworkId, String loss, String token) {
        ProviderNoticeTrace.recordArguments("notice", "loss", "network", highestLossNetworkId, "loss", loss, "token", token);
    }

    @Override
    public void sendLoss(long highestLossNetworkId, String loss, String token, String reason) {
        ProviderNoticeTrace.recordArguments("notice", "loss", "network", highestLossNetworkId, "loss", loss,
                "token", token, "reason", reason);
    }

    @Override public Map<String, Object> getMetadata() { return Collections.emptyMap(); }
    @Override public String getDescription() { return ""; }
    @Override public String getIconUrl() { return ""; }
    @Override public long getApkSizeBytes() { return 0L; }
    @Override public List<AdapterNativeImage> getImages() { return Collections.emptyList(); }
    @Override public int getImageMode() { return IMAGE_MODE_BIG; }
    @Override public int getInteractionType() { return INTERACTION_UNKNOWN; }
    @Override public boolean supportsVideoMuteControl() { return false; }
    @Override public boolean isVideoMutedByDefault() { return false; }
    @Override public boolean setVideoPaused(boolean paused) { return false; }
    @Override public long getDurationMillis() { return placement.optLong("play_ms", 5000L); }
    @Override public AdapterAppComplianceInfo getComplianceInfo() { return null; }
    @Override public List<String> getDecisionTags() { return Collections.emptyList(); }
    @Override public void setVideoMuted(boolean mute) { }
}
