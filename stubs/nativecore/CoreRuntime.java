package nativecore;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.tapsdk.tapad.R;
import com.tapsdk.tapad.internal.runtime.DirichletRuntime;
import com.tapsdk.tapad.internal.runtime.SessionEntry;
import com.tapsdk.tapad.internal.runtime.plugin.RuntimeSurface;
import com.tapsdk.tapad.internal.runtime.view.TouchOverlayView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the render and dispatch half of the SDK's native core library (the other half is
 * NativeCore). Its renderer draws a template into the session's surface as plain placeholders: a
 * call-to-action button (role "splash.role.click", with a core listener), the media view (a
 * TouchOverlayView, role "splash.role.media") and a skip button marked as a core action, which
 * closes the ad. Every render, dispatch and core click is recorded; dispatch 8 closes the session.
 */
public final class CoreRuntime {
    /** Records like "render ad_render_splash 1 5 160x90", "dispatch 7 [1, 5]", "core click 5". */
    public static final List<String> records = new ArrayList<>();
    public static final SessionEntry.Renderer RENDERER = CoreRuntime::render;

    private CoreRuntime() {
    }

    public static synchronized void dispatch(int opcode, int[] args) {
        records.add("dispatch " + opcode + " " + Arrays.toString(args));
        if (opcode == 8 && args.length > 1) DirichletRuntime.getInstance().closeSession(args[1]);
    }

    private static void render(String template, int instanceId, int sessionId, float widthDp, float heightDp) {
        synchronized (CoreRuntime.class) {
            records.add("render " + template + " " + instanceId + " " + sessionId + " " + Math.round(widthDp) + "x" + Math.round(heightDp));
        }
        final RuntimeSurface surface = DirichletRuntime.getInstance().surface(sessionId);
        if (surface == null) return;
        final FrameLayout container = surface.container;
        final Context context = container.getContext();
        container.removeAllViews();
        final Button action = new Button(context);
        action.setText("Open");
        action.setTag("splash.role.click");
        action.setOnClickListener(v -> records.add("core click " + sessionId));
        container.addView(action, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        final TouchOverlayView media = new TouchOverlayView(context);
        media.setTag("splash.role.media");
        media.setBackgroundColor(Color.TRANSPARENT);
        container.addView(media, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        final Button skip = new Button(context);
        skip.setText("Skip");
        skip.setTag(R.id.tapad_dirichlet_core_action_tag, Boolean.TRUE);
        skip.setOnClickListener(v -> DirichletRuntime.getInstance().sessions.emit(sessionId, "onAdClose", "{}"));
        container.addView(skip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }
}
