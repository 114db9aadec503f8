/*
 * createActivityRoot must run before bind: bind reports show with the root it built and posts
 * playback on it, which after the placement's play time reports video complete and a verified
 * reward. destroy removes that pending task, so neither report comes after destroy; clicks on the
 * binding's click views reach the sink.
 */
package demonet;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tapsdk.tapad.group.adapter.AdapterNativeFullscreenBinding;
import com.tapsdk.tapad.group.adapter.AdapterNativeFullscreenSession;
import com.tapsdk.tapad.group.adapter.AdapterNativeImage;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * Stand-in for an ad network's fullscreen rewarded session: a plain coloured placeholder with the
 * ad's title and image, the network's logo and a close button. It plays for the placement's play
 * time, then reports video complete and reward verify; the close button reports close.
 */
public final class DemoFullscreenSession extends DemoSession implements AdapterNativeFullscreenSession {
    private final AdapterNativeImage image;
    private FrameLayout root;
    private Runnable playback;

    public DemoFullscreenSession(JSONObject placement) {
        super(placement);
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
        root.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(v -> sink.onClose());
        root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT));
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
        final long playMillis = getDurationMillis();
        playback = () -> {
            sink.onVideoComplete(playMillis);
            sink.onRewardVerify(true, 0, "", 0, "");
        };
        root.postDelayed(playback, playMillis);
    }

    @Override
    public void destroy() {
        super.destroy();
        if (root != null) {
            root.removeCallbacks(playback);
        }
    }

    @Override
    public List<AdapterNativeImage> getImages() {
        return Collections.singletonList(image);
    }

    @Override
    public int getImageMode() {
        return IMAGE_MODE_VIDEO;
    }

    @Override
    public boolean updateFullscreenInteractionViews(List<View> clickViews, List<View> creativeViews, List<View> directDownloadViews) {
        return false;
    }

    @Override
    public boolean updateFullscreenCreativeViews(List<View> creativeViews) {
        return false;
    }
}
