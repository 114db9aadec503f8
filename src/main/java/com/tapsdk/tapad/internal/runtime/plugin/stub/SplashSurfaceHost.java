/*
 * Binds one runtime session to a FrameLayout, rendering a splash template into a RuntimeSurface
 * sized to the container and reporting visibility changes back to the runtime. Attach, layout and
 * window focus callbacks all funnel into updateSize and updateVisibility, which render only when
 * the container is attached, visible, focused and non-empty. Interaction slot changes from the
 * surface's registry are coalesced into one posted refreshSplashViews, which binds the media view
 * and clickable views to the splash ad. bindSession must succeed before anything renders; release
 * is one-way and tears down listeners, surface, session and, optionally, the container. Most work
 * is posted to the container so it runs on the main thread.
 */
package com.tapsdk.tapad.internal.runtime.plugin.stub;

import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.tapsdk.tapad.R;
import com.tapsdk.tapad.internal.runtime.DirichletRuntime;
import com.tapsdk.tapad.internal.runtime.SessionEntry;
import com.tapsdk.tapad.internal.runtime.SessionEventListener;
import com.tapsdk.tapad.internal.runtime.plugin.InteractionRegistry;
import com.tapsdk.tapad.internal.runtime.plugin.InteractionSlots;
import com.tapsdk.tapad.internal.runtime.plugin.RuntimeSurface;
import com.tapsdk.tapad.internal.runtime.plugin.SlotsChangedListener;
import com.tapsdk.tapad.internal.runtime.plugin.WindowFocusTracker;
import com.tapsdk.tapad.internal.runtime.view.TouchOverlayView;
import com.tapsdk.tapad.internal.selfrender.SelfRenderError;
import com.tapsdk.tapad.internal.selfrender.SelfRenderSplashAd;

import java.util.List;

public final class SplashSurfaceHost implements SessionEventListener, ViewTreeObserver.OnWindowFocusChangeListener,
        View.OnAttachStateChangeListener, View.OnLayoutChangeListener {
    public final int hostId;
    public final FrameLayout container;
    public final int mode;
    /**
     * -1 means no session is bound; bindSession refuses to bind a second one.
     */
    public int sessionId = -1;
    public int instanceId = -1;
    public SessionEntry slot;
    public RuntimeSurface surfaceHost;
    public WindowFocusTracker focusListener;
    public boolean released;
    public boolean hidden;
    /**
     * Last visibility reported to the runtime, so only transitions are dispatched.
     */
    public boolean visibleState;
    /**
     * Set after the first render; it gates visibility and the close event on release.
     */
    public boolean sizeReady;
    public int lastWidth = -1;
    public int lastHeight = -1;
    /**
     * Media view currently bound to the ad, compared by identity to detect a new template view.
     */
    public View splashView;
    public InteractionRegistry touchPlugin;
    public SlotsChangedListener touchListener;
    public TouchOverlayView touchOverlay;
    public InteractionSlots interactionSlots;
    /**
     * Coalesces slot-change bursts into a single posted refresh.
     */
    public boolean layoutPending;
    public final Runnable layoutRunnable = () -> {
        // Cleared before refreshing, so a slot change during the refresh schedules another pass.
        layoutPending = false;
        refreshSplashViews();
    };

    public SplashSurfaceHost(int hostId, FrameLayout container, int mode) {
        this.hostId = hostId;
        this.container = container;
        this.mode = mode;
    }

    public boolean bindSession(int sessionId) {
        // Only one bind per host, and never after release.
        if (released || sessionId < 0 || this.sessionId >= 0) return false;
        final DirichletRuntime dirichlet = DirichletRuntime.getInstance();
        final SessionEntry candidate = dirichlet.sessions.find(sessionId);
        // A session without a renderer could never render, so binding is refused.
        if (candidate == null || candidate.renderer == null) return false;
        slot = candidate;
        this.sessionId = sessionId;
        instanceId = candidate.instanceId;
        surfaceHost = new RuntimeSurface(
                container.getContext(), container, DirichletRuntime.getInstance(), -1, -1);
        // On attach failure, every field set above is rolled back so the host stays unbound.
        if (!dirichlet.attachSurface(this.sessionId, surfaceHost)) {
            surfaceHost.destroy();
            surfaceHost = null;
            slot = null;
            this.sessionId = -1;
            instanceId = -1;
            return false;
        }
        // Listeners are registered only after a successful attach, so a failed bind leaves nothing
        // to remove.
        dirichlet.sessions.addListener(this.sessionId, this);
        container.addOnAttachStateChangeListener(this);
        container.addOnLayoutChangeListener(this);
        // If the container is not attached yet, onViewAttachedToWindow starts the focus tracker
        // later.
        if (container.isAttachedToWindow()) startFocusListener();
        // Posted because the container may not be laid out yet and could still report zero size.
        container.post(this::updateSize);
        return true;
    }

    public void setHidden(boolean value) {
        Runnable update = () -> {
            if (released || hidden == value) return;
            hidden = value;
            updateVisibility();
        };
        // Runs immediately on the main thread, otherwise posts; an unchanged value or a released
        // host is a no-op.
        if (Looper.myLooper() == Looper.getMainLooper()) update.run();
        else container.post(update);
    }

    public void refreshSplashViews() {
        final SessionEntry current = slot;
        // Splash callbacks are cast to SelfRenderSplashAd below; anything else is ignored.
        if (current == null || !(current.callback instanceof SplashSurfaceCallback)) return;
        final SplashSurfaceCallback callback = (SplashSurfaceCallback) current.callback;
        // The template must expose a media view by this role; without it the ad is told of an
        // error.
        final View mediaView = surfaceHost.findViewByRole("splash.role.media");
        if (mediaView == null) {
            ((SelfRenderSplashAd) callback).notifyError(SelfRenderError.of(2, -1, "Splash media slot is unavailable"));
            return;
        }
        final InteractionSlots nextInteractionSlots = surfaceHost.interactionRegistry.collectSlots(container);
        // Nothing to do when both the media view and the collected slots are unchanged.
        if (splashView == mediaView && nextInteractionSlots.sameAs(interactionSlots)) return;
        if (splashView != mediaView) {
            // The previous overlay is reset and unhooked so it no longer forwards touches for a
            // replaced view.
            if (touchOverlay != null) {
                touchOverlay.reset();
                touchOverlay.touchHandler = null;
            }
            touchOverlay = mediaView instanceof TouchOverlayView
                    ? (TouchOverlayView) mediaView
                    : null;
            if (touchOverlay != null) {
                final InteractionRegistry plugin = surfaceHost.interactionRegistry;
                // Touch coordinates on the overlay are forwarded to the registry relative to the
                // container.
                touchOverlay.touchHandler = event -> plugin.dispatchTouch(container, mediaView, event.getX(), event.getY());
                touchOverlay.refresh();
            }
        }
        // Views are stripped of listeners first, so the ad's binding is not mixed with stale
        // handlers.
        for (View view : nextInteractionSlots.allViews()) {
            ViewInteractionCleaner.clearInteraction(view);
        }
        try {
            if (splashView != mediaView) {
                ((SelfRenderSplashAd) callback).bindSplashViews(container, mediaView, nextInteractionSlots, surfaceHost.attributionSlots);
                // First bind for this media view: the ad receives all slots and attribution slots
                // at once.
                splashView = mediaView;
                bindPlugin(surfaceHost.interactionRegistry);
                // Assigned after bindPlugin because bindPlugin clears interactionSlots.
                interactionSlots = nextInteractionSlots;
                return;
            }
            // Same media view with different slots: only the interaction views are updated in the
            // controller.
            if (!nextInteractionSlots.sameAs(interactionSlots)) {
                final SelfRenderSplashAd splashAd = (SelfRenderSplashAd) callback;
                final boolean updated = splashAd.adapter.providerAd.splashController.updateSplashInteractionViews(
                        nextInteractionSlots.clickViews, nextInteractionSlots.longClickViews, nextInteractionSlots.touchViews);
                // The new slots are recorded only if the controller accepted them, so a rejected
                // update is retried on the next change.
                if (updated) {
                    splashAd.interactionSlots = nextInteractionSlots;
                    interactionSlots = nextInteractionSlots;
                }
            }
        } catch (Throwable error) {
            // Exceptions without a message are reported by their class simple name.
            final String message = error.getMessage() == null ? error.getClass().getSimpleName() : error.getMessage();
            ((SelfRenderSplashAd) callback).notifyError(SelfRenderError.of(2, -1, message));
        }
    }

    public void updateVisibility() {
        // Visible only if not released or hidden, a render has happened, and the window is
        // attached, visible and focused.
        final boolean nextVisible = !released && !hidden
                && sizeReady
                && container.isAttachedToWindow() && container.getWindowVisibility() == View.VISIBLE
                && focusListener != null && focusListener.hasWindowFocus();
        // No event is sent before ids are bound; for example, losing focus while visible sends
        // code 6 once, not on every callback.
        if (nextVisible == visibleState || instanceId < 0 || sessionId < 0) return;
        visibleState = nextVisible;
        if (nextVisible) DirichletRuntime.getInstance().dispatch(7, new int[]{instanceId, sessionId}, null);
        else DirichletRuntime.getInstance().dispatch(6, new int[]{instanceId, sessionId}, null);
    }

    public void startFocusListener() {
        // Idempotent, so attach callbacks can call it repeatedly.
        if (focusListener != null) return;
        focusListener = new WindowFocusTracker(container, this::onWindowFocusChanged);
    }

    /**
     * A change in width or height posts updateSize, which also refreshes visibility; a move
     * without resizing only refreshes visibility.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if ((right - left) != (oldRight - oldLeft) || (bottom - top) != (oldBottom - oldTop)) {
            container.post(this::updateSize);
            return;
        }
        updateVisibility();
    }

    @Override public void onViewAttachedToWindow(View v) { startFocusListener(); container.post(this::updateSize); }
    @Override public void onViewDetachedFromWindow(View v) { container.post(this::updateVisibility); }
    /**
     * updateSize skips rendering while unfocused, so regaining focus retries a deferred render.
     */
    @Override public void onWindowFocusChanged(boolean hasFocus) { updateVisibility(); if (hasFocus) container.post(this::updateSize); }

    public void updateSize() {
        // When any precondition fails, only visibility is recomputed and nothing renders.
        if (released || slot == null || surfaceHost == null || !container.isAttachedToWindow() || container.getWindowVisibility() != View.VISIBLE
                || focusListener == null || !focusListener.hasWindowFocus() || container.getWidth() <= 0 || container.getHeight() <= 0) {
            updateVisibility();
            return;
        }
        final int width = container.getWidth();
        final int height = container.getHeight();
        updateVisibility();
        // Rendering repeats only when the pixel size changed since the last render.
        if (sizeReady && width == lastWidth && height == lastHeight) return;
        lastWidth = width;
        lastHeight = height;
        sizeReady = true;
        // For example, 1080 by 1920 pixels at density 3.0 renders at 360 by 640.
        float density = container.getResources().getDisplayMetrics().density;
        // A non-positive density falls back to 1 to avoid dividing by zero.
        if (density <= 0f) density = 1f;
        // A null or empty template name uses the default splash template.
        final String templateName = slot.templateName == null || slot.templateName.length() == 0 ? "ad_render_splash" : slot.templateName;
        // Sizes are passed to the runtime in density-independent pixels
        slot.renderer.render(templateName, instanceId, sessionId, width / density, height / density);
        // Rechecked after render because sizeReady may have just become true, which can make the
        // surface visible.
        updateVisibility();
    }

    /**
     * Releases without a runtime close event and removes the container; posted when called off the
     * main thread.
     */
    @Override
    public void dispose() {
        if (Looper.myLooper() == Looper.getMainLooper()) release(false, false);
        else container.post(() -> release(false, false));
    }

    public void bindPlugin(InteractionRegistry plugin) {
        // Already listening to this registry.
        if (touchPlugin == plugin && touchListener != null) return;
        // A pending refresh belongs to the old registry, so it is cancelled.
        container.removeCallbacks(layoutRunnable);
        layoutPending = false;
        if (touchPlugin != null && touchListener != null) {
            touchPlugin.listeners.remove(touchListener);
        }
        touchListener = null;
        interactionSlots = null;
        // Keeps the listener instance so the same object can later be removed from this registry.
        touchPlugin = plugin;
        touchListener = this::onSlotsChanged;
        if (!plugin.listeners.contains(touchListener)) {
            plugin.listeners.add(touchListener);
        }
    }

    public void onSlotsChanged(List<View> slots) {
        // The overlay refreshes immediately; the heavier view rebinding is deferred.
        if (touchOverlay != null) {
            touchOverlay.refresh();
        }
        // At most one posted refresh is pending at a time.
        if (released || layoutPending) {
            return;
        }
        layoutPending = true;
        container.post(layoutRunnable);
    }

    @Override
    public void handleEvent(String eventName, String payload) {
        // Events that arrive after release are dropped.
        if (released) return;
        if ("open_internal_webview".equals(eventName)) {
            // Opens the URL from the payload using this host's mode and ids.
            InternalWebViewLauncher.openUrlOrWebView(container.getContext(), payload, mode, instanceId, sessionId);
            return;
        }
        // Rebinds views once the provider's splash surface reports ready.
        if ("onProviderSplashSurfaceReady".equals(eventName)) {
            refreshSplashViews();
            return;
        }
        if ("onCoreRuntimeFatal".equals(eventName)) {
            final SessionEntry current = slot;
            if (current != null && current.callback instanceof SplashSurfaceCallback) {
                ((SelfRenderSplashAd) current.callback).fail("Core Splash runtime became unavailable");
            }
        } else if ("onAdClose".equals(eventName)) {
            // Posted so the release runs on the main thread; it notifies the runtime and removes
            // the container.
            container.post(() -> release(true, false));
        }
    }

    @Override
    public boolean isReleased() { return released; }

    public void release(boolean notifyRuntime, boolean preserveContainer) {
        // Guarded so repeated calls from close events, dispose and the registry act only once.
        if (released) return;
        released = true;
        // Removing the registry entry first means later lookups by host id no longer find a
        // half-released host.
        SurfaceHostRegistry.removeHost(hostId);
        final WindowFocusTracker oldFocus = focusListener;
        // Stopping focus tracking prevents visibility callbacks during teardown.
        if (oldFocus != null) oldFocus.stop();
        focusListener = null;
        container.removeOnAttachStateChangeListener(this);
        container.removeOnLayoutChangeListener(this);
        container.removeCallbacks(layoutRunnable);
        layoutPending = false;
        if (touchPlugin != null && touchListener != null) {
            touchPlugin.listeners.remove(touchListener);
        }
        touchPlugin = null;
        touchListener = null;
        interactionSlots = null;
        if (touchOverlay != null) {
            touchOverlay.reset();
            touchOverlay.touchHandler = null;
            touchOverlay = null;
        }
        // Captured before being nulled so it can still be detached and destroyed below.
        final RuntimeSurface host = surfaceHost;
        surfaceHost = null;
        splashView = null;
        if (sessionId >= 0) {
            final DirichletRuntime dirichlet = DirichletRuntime.getInstance();
            // The close event is sent only if asked, something was rendered, and the runtime
            // instance still exists.
            if (notifyRuntime && sizeReady && dirichlet.isInstanceAlive(instanceId)) {
                dirichlet.dispatch(8, new int[]{instanceId, sessionId}, null);
            }
            dirichlet.sessions.removeListener(sessionId, this);
            // The surface is detached before the session is closed, and destroyed only after both.
            if (host != null) dirichlet.detachSurface(sessionId, host);
            dirichlet.closeSession(sessionId);
        }
        if (host != null) host.destroy();
        // detachHost passes preserveContainer true so the caller gets the container back intact.
        if (!preserveContainer) {
            if (container.getParent() instanceof android.view.ViewGroup) {
                ((android.view.ViewGroup) container.getParent()).removeView(container);
            } else {
                // A container with no ViewGroup parent is emptied instead of removed.
                container.removeAllViews();
            }
        }
        // Clears the tag that pointed from the container back to this host.
        container.setTag(R.id.tapad_dirichlet_inline_surface_host_tag, null);
        slot = null;
        sessionId = -1;
        instanceId = -1;
    }
}
