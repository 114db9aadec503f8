/*
 * The sink is never null: it starts as NONE and a null sink is replaced by NONE, so subclasses
 * call it without checks. isValid turns false only on destroy; a placement without price, title or
 * play_ms gives 0, an empty title and 5000 ms.
 */
package demonet;

import com.tapsdk.tapad.group.adapter.AdapterAdEventSink;
import com.tapsdk.tapad.group.adapter.AdapterAppComplianceInfo;
import com.tapsdk.tapad.group.adapter.AdapterNativeCreativeSession;
import com.tapsdk.tapad.group.adapter.AdapterNativeImage;
import com.tapsdk.tapad.group.adapter.ProviderNoticeTrace;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Stand-in for what an ad network's creative sessions share: the placement from the ad server data
 * (title, price, play time), the event sink, and win and loss notices recorded with
 * ProviderNoticeTrace.
 */
abstract class DemoSession implements AdapterNativeCreativeSession {
    final JSONObject placement;
    AdapterAdEventSink sink = AdapterAdEventSink.NONE;
    boolean destroyed;

    DemoSession(JSONObject placement) {
        this.placement = placement;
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
    public void setVideoMuted(boolean mute) { }
}
