/*
 * Tries to show a URL from a JSON event payload as an in-app web view dialog on the Activity
 * behind a context, falls back to an external browser, and reports the outcome to the runtime.
 * Instance and surface ids come from the caller when positive, otherwise from the payload, and are
 * written back into the payload handed to the fragment. A result event with code 16 is dispatched
 * only when the payload carries a positive session id.
 */
package com.tapsdk.tapad.internal.runtime.plugin.stub;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tapsdk.tapad.internal.runtime.DirichletRuntime;
import com.tapsdk.tapad.internal.runtime.plugin.InternalWebViewFragment;

import org.json.JSONObject;

public abstract class InternalWebViewLauncher {
        public static boolean openUrlOrWebView(Context context, String json, int mode, int hostInstanceId, int requestSurfaceId) {
            final JSONObject data;
            final String url;
            // Stays -1 unless parsing reaches the sessionId read, so a payload that cannot be
            // parsed produces no result event.
            int sessionId = -1;
            int requestInstanceId = hostInstanceId;
            int requestSurfaceIdFromEvent = requestSurfaceId;
            try {
                // A null payload is treated as an empty object, which yields an empty url and no
                // dialog.
                data = new JSONObject(json == null ? "{}" : json);
                url = data.optString("url", "");
                sessionId = data.optInt("sessionId", -1);
                final int instanceIdFromEvent = data.optInt("instanceId", -1);
                // Caller ids win when positive; for example hostInstanceId 0 with payload
                // instanceId 7 resolves to 7.
                if (requestInstanceId <= 0) {
                    requestInstanceId = instanceIdFromEvent;
                }
                final int surfaceIdFromEvent = data.optInt("surfaceId", -1);
                if (requestSurfaceIdFromEvent <= 0) {
                    requestSurfaceIdFromEvent = surfaceIdFromEvent;
                }
                if (requestInstanceId > 0) {
                    data.put("instanceId", requestInstanceId);
                }
                if (requestSurfaceIdFromEvent > 0) {
                    data.put("surfaceId", requestSurfaceIdFromEvent);
                }
            } catch (Throwable ignored) {
                // A failure after the session id was read is still reported, as fallback 1 with
                // status -1.
                if (sessionId > 0) {
                    final DirichletRuntime dirichlet = DirichletRuntime.getInstance();
                    if (requestInstanceId > 0 && requestSurfaceIdFromEvent > 0) {
                        dirichlet.dispatch(16, new int[]{1, sessionId, -1, requestInstanceId, requestSurfaceIdFromEvent}, null);
                    } else {
                        dirichlet.dispatch(16, new int[]{1, sessionId, -1}, null);
                    }
                }
                return false;
            }

            boolean opened = false;
            // Status stays -1 unless a path succeeds; the in-app dialog sets 2 and the external
            // browser sets 1.
            int status = -1;
            try {
                Activity activity = null;
                // Unwraps ContextWrapper layers until an Activity is found, because the caller may
                // pass a themed or wrapped context.
                Context cursor = context;
                while (cursor instanceof ContextWrapper) {
                    if (cursor instanceof Activity) {
                        activity = (Activity) cursor;
                        break;
                    }
                    final Context base = ((ContextWrapper) cursor).getBaseContext();
                    // A wrapper whose base context is itself would otherwise loop forever.
                    if (base == cursor) {
                        break;
                    }
                    cursor = base;
                }
                if (activity == null && cursor instanceof Activity) {
                    activity = (Activity) cursor;
                }
                // The dialog needs an Activity that is neither finishing nor destroyed.
                if (!TextUtils.isEmpty(url) && activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    final DialogFragment fragment = BaseAdActivity.createInternalWebViewFragment(data, mode, requestInstanceId, requestSurfaceIdFromEvent);
                    if (fragment != null) {
                        // Tags are unique per surface and session, so a repeated event does not
                        // stack a second dialog.
                        final String tag = "dirichlet_internal_webview_" + requestSurfaceIdFromEvent + "_" + sessionId;
                        android.app.FragmentManager fragmentManager = activity.getFragmentManager();
                        // An already showing dialog still counts as opened, so no browser fallback
                        // runs.
                        if (!(fragmentManager.findFragmentByTag(tag) instanceof InternalWebViewFragment)) {
                            fragment.show(fragmentManager, tag);
                        }
                        opened = true;
                        status = 2;
                    }
                }
            } catch (Throwable ignored) {
            }

            // Falls back to an external browser when no in-app web view could be shown
            if (!opened && context != null && !TextUtils.isEmpty(url)) {
                try {
                    final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    // Clearing component and selector leaves resolution to any app that handles
                    // the VIEW action for this URI.
                    intent.setComponent(null);
                    intent.setSelector(null);
                    // Starting an activity from a non-Activity context requires a new task.
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    // If no app can handle the URI, startActivity throws and opened stays false.
                    context.startActivity(intent);
                    opened = true;
                    status = 1;
                } catch (Throwable ignored) {
                }
            }

            if (sessionId > 0) {
                // For example, a browser launch sends fallback 0 with status 1, and no launch
                // sends fallback 1 with status -1.
                final int fallback = opened ? 0 : 1;
                final int finalStatus = opened ? status : -1;
                final DirichletRuntime dirichlet = DirichletRuntime.getInstance();
                // The five-element form is used only when both ids resolved to positive values.
                if (requestInstanceId > 0 && requestSurfaceIdFromEvent > 0) {
                    dirichlet.dispatch(16, new int[]{fallback, sessionId, finalStatus, requestInstanceId, requestSurfaceIdFromEvent}, null);
                } else {
                    dirichlet.dispatch(16, new int[]{fallback, sessionId, finalStatus}, null);
                }
            }
            return opened;
        }
    }
