/*
 * Tests SplashSurfaceHost, which binds a core session to a container registered in
 * SurfaceHostRegistry and renders a demo splash ad into it. Each test opens a session whose
 * callback wraps a DemoSplashSession and binds a host to a 320x180 px container. It then reads
 * CoreRuntime.records for render and dispatch calls, and sinkEvents for the calls that reach the
 * adapter's event sink. Covered are rendering at dp size, click routing, closing through the skip
 * button, refusing a second or late session, and reporting each visibility change once.
 */
package com.tapsdk.tapad.internal.runtime.plugin.stub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.tapsdk.tapad.group.adapter.AdapterAdEventSink;
import com.tapsdk.tapad.internal.runtime.DirichletRuntime;
import com.tapsdk.tapad.internal.runtime.SessionEntry;
import com.tapsdk.tapad.internal.selfrender.SelfRenderSplashAd;

import demonet.DemoSplashSession;
import nativecore.CoreRuntime;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * xhdpi has density 2, so the 320x180 px container renders as 160x90.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class SplashSurfaceHostTest {
    /**
     * Sessions are opened on this runtime's session table, and their ids are taken from open
     * rather than fixed.
     */
    private final DirichletRuntime runtime = DirichletRuntime.getInstance();
    private final List<String> sinkEvents = new ArrayList<>();
    private ActivityController<Activity> controller;
    private FrameLayout container;

    @Before
    public void setUp() {
        CoreRuntime.records.clear();
        // The activity is only created here; the content view is set before start and resume, so
        // the container is in place when the window becomes visible.
        controller = Robolectric.buildActivity(Activity.class).create();
        FrameLayout root = new FrameLayout(controller.get());
        container = new FrameLayout(controller.get());
        root.addView(container, new FrameLayout.LayoutParams(320, 180));
        controller.get().setContentView(root);
        controller.start().resume().visible().windowFocusChanged(true);
        // Robolectric leaves the window's app visibility off at SDK 35, so the window reads as GONE.
        controller.get().getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        // Runs the posted layout and focus work before a test binds a host.
        idle();
    }

    /** Plays the core: opens a session whose callback is a splash ad of the demo network. */
    private int openSession() throws Exception {
        DemoSplashSession session = new DemoSplashSession(new JSONObject().put("title", "Demo"));
        // The proxy sink records only method names, in call order, for comparison with the
        // expected lists.
        session.setEventSink((AdapterAdEventSink) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{AdapterAdEventSink.class}, (proxy, method, args) -> {
                    sinkEvents.add(method.getName());
                    return null;
                }));
        SessionEntry entry = new SessionEntry();
        // Instance 3 is what the records carry: render lines include it, and every dispatch starts
        // with it.
        entry.renderer = CoreRuntime.RENDERER;
        entry.instanceId = 3;
        entry.callback = new SelfRenderSplashAd(session);
        return runtime.sessions.open(entry);
    }

    private SplashSurfaceHost bindHost(int sessionId) {
        // The host is looked up by the id that registerHost returns, the same id later passed to
        // destroyHost as host.hostId.
        SplashSurfaceHost host = SurfaceHostRegistry.getHost(SurfaceHostRegistry.registerHost(container, 1));
        assertTrue(host.bindSession(sessionId));
        // Idled so that anything binding posts to the main looper has run before the records are
        // checked.
        idle();
        return host;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String dispatch(int opcode, int sessionId) {
        return "dispatch " + opcode + " [3, " + sessionId + "]";
    }

    @Test
    public void rendersAtDpSizeBindsSplashViewsAndClosesOnAdClose() throws Exception {
        int id = openSession();
        SplashSurfaceHost host = bindHost(id);
        // Binding records one render at the container's dp size, followed by dispatch 7.
        assertEquals(Arrays.asList("render ad_render_splash 3 " + id + " 160x90", dispatch(7, id)), CoreRuntime.records);
        host.setHidden(true);
        // setHidden(true) adds dispatch 6.
        assertEquals(dispatch(6, id), CoreRuntime.records.get(2));

        View action = container.findViewWithTag("splash.role.click");
        View media = container.findViewWithTag("splash.role.media");
        // The surface-ready event is emitted on the session before any click is tried.
        runtime.sessions.emit(id, "onProviderSplashSurfaceReady", "{}");
        assertTrue(action.performClick());
        assertTrue(media.performClick());
        // A tap on the overlay over the action button is routed to the button.
        media.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, action.getLeft() + 1, action.getTop() + 1, 0));
        // onShow comes first, then onClick for the action button, onCreativeClick for the media,
        // and onClick again for the routed overlay tap.
        assertEquals(Arrays.asList("onShow", "onClick", "onCreativeClick", "onClick"), sinkEvents);
        // These clicks reach only the adapter's sink; none is recorded as a core click.
        assertFalse(CoreRuntime.records.contains("core click " + id));

        // The skip button is a core action: it keeps the core's listener, which closes the ad.
        ArrayList<View> skip = new ArrayList<>();
        container.findViewsWithText(skip, "Skip", View.FIND_VIEWS_WITH_TEXT);
        skip.get(0).performClick();
        idle();
        // The close adds dispatch 8 as the fourth record.
        assertEquals(dispatch(8, id), CoreRuntime.records.get(3));
        // Closing removes the container from its parent, drops the session and releases the host.
        assertNull(container.getParent());
        assertNull(runtime.sessions.find(id));
        assertTrue(host.isReleased());
    }

    @Test
    public void refusesASecondSessionAndAnySessionAfterRelease() throws Exception {
        int first = openSession();
        int second = openSession();
        SplashSurfaceHost host = bindHost(first);
        // A host bound to one session refuses another and keeps the first.
        assertFalse(host.bindSession(second));
        assertEquals(first, host.sessionId);

        // Destroying the host closes its session with dispatch 8 and removes it from the registry.
        SurfaceHostRegistry.destroyHost(host.hostId);
        assertEquals(dispatch(8, first), CoreRuntime.records.get(CoreRuntime.records.size() - 1));
        assertNull(SurfaceHostRegistry.getHost(host.hostId));
        assertFalse(host.bindSession(second));
        // After release sessionId reads -1, and binding stays refused.
        assertEquals(-1, host.sessionId);
    }

    @Test
    public void reportsEachVisibilityTransitionOnce() throws Exception {
        int id = openSession();
        SplashSurfaceHost host = bindHost(id);
        host.setHidden(true);
        // A repeated setHidden(true) is not reported a second time.
        host.setHidden(true);
        host.setHidden(false);
        // Losing window focus is reported as 6 and regaining it as 7, the same as setHidden.
        controller.windowFocusChanged(false);
        controller.windowFocusChanged(true);
        idle();
        ((FrameLayout) container.getParent()).removeView(container);
        // Idling after the container is detached lets the final 6 be reported.
        idle();
        // Trace: bind gives 7, hide 6, the repeated hide nothing, show 7, focus lost 6, focus
        // regained 7, detach 6.
        assertEquals(Arrays.asList("render ad_render_splash 3 " + id + " 160x90", dispatch(7, id), dispatch(6, id),
                dispatch(7, id), dispatch(6, id), dispatch(7, id), dispatch(6, id)), CoreRuntime.records);
    }
}
