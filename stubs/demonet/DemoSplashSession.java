package demonet;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tapsdk.tapad.group.adapter.AdapterNativeSplashBinding;
import com.tapsdk.tapad.group.adapter.AdapterNativeSplashSession;

import java.util.List;

import org.json.JSONObject;

/**
 * Stand-in for an ad network's native splash session: its media view is a plain coloured
 * container with the ad's title; bound click views report clicks and creative views report
 * creative clicks through the event sink, and binding reports show.
 */
public final class DemoSplashSession extends DemoSession implements AdapterNativeSplashSession {
    private FrameLayout media;

    public DemoSplashSession(JSONObject placement) {
        super(placement);
    }

    @Override
    public View getMediaView(Context context) {
        if (media == null) {
            media = new FrameLayout(context);
            media.setBackgroundColor(Color.rgb(20, 60, 120));
            TextView title = new TextView(context);
            title.setText(getTitle());
            title.setTextColor(Color.WHITE);
            media.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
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
}
