package demonet;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tapsdk.tapad.group.adapter.AdapterAdEventSink;
import com.tapsdk.tapad.group.adapter.AdapterAppComplianceInfo;
import com.tapsdk.tapad.group.adapter.AdapterNativeFullscreenBinding;
import com.tapsdk.tapad.group.adapter.AdapterNativeFullscreenSession;
import com.tapsdk.tapad.group.adapter.AdapterNativeImage;
import com.tapsdk.tapad.group.adapter.ProviderNoticeTrace;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Stand-in for an ad network's fullscreen rewarded session: a plain coloured placeholder with the
 * ad's title and image, the network's logo and a close button. It plays for the placement's play time, then reports
 * video complete and reward verify; the close button reports close.
 */
public final class DemoFullscreenSession implements AdapterNativeFullscreenSession {
    private final JSONObject placement;
    private final AdapterNativeImage image;
    private AdapterAdEventSink sink = AdapterAdEventSink.NONE;
    private FrameLayout root;
    private Runnable playback;
    private boolean destroyed;

    public DemoFullscreenSession(JSONObject placement) {
        this.placement = placement;
        this.image = AdapterNativeImage.fromProviderUrl(placement.optString("image", null), 640, 360);
    }

    @Override
    public FrameLayout createActivityRoot(Activity activity) {
        root = new FrameLayout(activity);
        root.setBackgroundColor(Color.rgb(20, 60, 120));
        ImageView picture = new ImageView(activity);
        picture.setBackgroundColor(Color.rgb(240, 170, 40));
        picture.setContentDescription(image.getUrl());
        root.addView(picture, new FrameLayout.LayoutParams(640, 360, Gravity.CENTER));
        TextView title = new TextView(activity);
        title.setText(getTitle());
        title.setTextColor(Color.WHITE);
        root.addView(title, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(v -> sink.onClose());
        root.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.LEFT));
        return root;
    }

    @Override
    public void bind(Activity activity, AdapterNativeFullscreenBinding binding) {
        for (View view : binding.getClickViews()) {
            view.setOnClickListener(sink::onClick);
        }
        // The network's logo, a placeholder image shipped beside this file.
        binding.loadProviderAttributionImage(String.valueOf(getClass().getResource("/demo_logo.png")),
                binding::applyProviderAttributionBitmap);
        sink.onShow(root);
        sink.onVideoStart();
        final long playMillis = placement.optLong("play_ms", 5000L);
        playback = () -> {
            sink.onVideoComplete(playMillis);
            sink.onRewardVerify(true, 0, "", 0, "");
        };
        root.postDelayed(playback, playMillis);
    }

    @Override
    public void setEventSink(AdapterAdEventSink eventSink) {
        sink = eventSink == null ? AdapterAdEventSink.NONE : eventSink;
    }

    @Override
    public void destroy() {
        destroyed = true;
        if (root != null) {
            root.removeCallbacks(playback);
        }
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
    public List<AdapterNativeImage> getImages() {
        return Collections.singletonList(image);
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

    @Override
    public Map<String, Object> getMetadata() {
        return Collections.emptyMap();
    }

    @Override
    public String getDescription() {
        return "";
    }

    @Override
    public String getIconUrl() {
        return "";
    }

    @Override
    public long getApkSizeBytes() {
        return 0L;
    }

    @Override
    public int getImageMode() {
        return IMAGE_MODE_VIDEO;
    }

    @Override
    public int getInteractionType() {
        return INTERACTION_UNKNOWN;
    }

    @Override
    public boolean supportsVideoMuteControl() {
        return false;
    }

    @Override
    public boolean isVideoMutedByDefault() {
        return false;
    }

    @Override
    public boolean setVideoPaused(boolean paused) {
        return false;
    }

    @Override
    public long getDurationMillis() {
        return placement.optLong("play_ms", 5000L);
    }

    @Override
    public AdapterAppComplianceInfo getComplianceInfo() {
        return null;
    }

    @Override
    public List<String> getDecisionTags() {
        return Collections.emptyList();
    }

    @Override
    public boolean updateFullscreenInteractionViews(List<View> clickViews, List<View> creativeViews, List<View> directDownloadViews) {
        return false;
    }

    @Override
    public boolean updateFullscreenCreativeViews(List<View> creativeViews) {
        return false;
    }

    @Override
    public void setVideoMuted(boolean mute) {
    }
}
