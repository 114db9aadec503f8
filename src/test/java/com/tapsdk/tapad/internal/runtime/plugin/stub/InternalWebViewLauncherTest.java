/*
 * Checks how InternalWebViewLauncher opens an ad URL. From an Activity it shows a WebView dialog
 * fragment tagged with the last argument and the payload's sessionId, and a repeat call adds no
 * second fragment. From an Application it starts an ACTION_VIEW intent with
 * FLAG_ACTIVITY_NEW_TASK. An empty URL or a payload that is not JSON opens nothing and returns
 * false. Calls record dispatch 16 in CoreRuntime.records, with arguments that differ by outcome.
 */
package com.tapsdk.tapad.internal.runtime.plugin.stub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.tapsdk.tapad.internal.runtime.plugin.InternalWebViewFragment;

import nativecore.CoreRuntime;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class InternalWebViewLauncherTest {
    private static final String PAYLOAD = "{\"url\":\"https://example.com/ad\",\"sessionId\":5}";
    private Activity activity;

    @Before
    public void setUp() {
        // records is static and shared across tests, so it is cleared before each one.
        CoreRuntime.records.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void showsTheWebViewDialogOncePerSurfaceAndSession() {
        assertTrue(InternalWebViewLauncher.openUrlOrWebView(activity, PAYLOAD, 1, 3, 7));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(InternalWebViewLauncher.openUrlOrWebView(activity, PAYLOAD, 1, 3, 7));
        shadowOf(Looper.getMainLooper()).idle();

        // Two calls with the same arguments and session leave a single fragment.
        assertEquals(1, activity.getFragmentManager().getFragments().size());
        // The tag ends in the last call argument 7 and the payload's sessionId 5.
        InternalWebViewFragment fragment = (InternalWebViewFragment) activity.getFragmentManager()
                .findFragmentByTag("dirichlet_internal_webview_7_5");
        assertTrue(fragment.getDialog().isShowing());
        // The WebView is the second child of the fragment's root view.
        assertEquals("https://example.com/ad", ((WebView) ((ViewGroup) fragment.getView()).getChildAt(1)).getUrl());
        // Both calls dispatch with 2 as the third argument; the browser path below uses 1, and a
        // failure uses -1 with 1 first.
        assertEquals(Collections.nCopies(2, "dispatch 16 [0, 5, 2, 3, 7]"), CoreRuntime.records);
    }

    @Test
    public void fallsBackToTheBrowserOutsideAnActivity() {
        Application application = activity.getApplication();
        // An Application cannot host the dialog, so the launcher starts an external view intent
        // instead.
        assertTrue(InternalWebViewLauncher.openUrlOrWebView(application, PAYLOAD, 1, 3, 7));

        Intent intent = shadowOf(application).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/ad", intent.getDataString());
        // NEW_TASK is required when an activity is started from a context that is not an Activity.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(Arrays.asList("dispatch 16 [0, 5, 1, 3, 7]"), CoreRuntime.records);
    }

    @Test
    public void opensNothingForAnEmptyUrlOrAPayloadThatIsNotJson() {
        assertFalse(InternalWebViewLauncher.openUrlOrWebView(activity, "{\"url\":\"\",\"sessionId\":5}", 1, 3, 7));
        assertFalse(InternalWebViewLauncher.openUrlOrWebView(activity, "not json", 1, 3, 7));
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.getFragmentManager().getFragments().isEmpty());
        // Only the empty-URL call, whose payload has sessionId 5, is recorded; the non-JSON call
        // adds no record.
        assertEquals(Arrays.asList("dispatch 16 [1, 5, -1, 3, 7]"), CoreRuntime.records);
    }
}
