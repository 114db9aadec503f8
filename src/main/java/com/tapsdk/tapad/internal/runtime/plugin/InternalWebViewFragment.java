/*
 * Builds a fullscreen dialog that shows a web page. The create method stores the url from the JSON
 * data in the fragment arguments. When the view is created, onCreateView reads the url back and
 * lays out a close button above a WebView that fills the remaining space.
 */
package com.tapsdk.tapad.internal.runtime.plugin;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import org.json.JSONObject;

/**
 * The in-app web view dialog: the request's url in a full-screen WebView under a close button.
 */
public class InternalWebViewFragment extends DialogFragment {
    public static InternalWebViewFragment create(JSONObject data, int mode, int instanceId, int surfaceId) {
        final InternalWebViewFragment fragment = new InternalWebViewFragment();
        final Bundle arguments = new Bundle();
        // The url travels in the arguments Bundle, so it is available again when the system
        // recreates the fragment.
        arguments.putString("url", data.optString("url", ""));
        fragment.setArguments(arguments);
        fragment.setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Context context = inflater.getContext();
        final LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        final Button close = new Button(context);
        close.setText("Close");
        close.setOnClickListener(v -> dismiss());
        root.addView(close, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        final WebView webView = new WebView(context);
        // A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getArguments().getString("url", ""));
        // A height of 0 with weight 1 gives the WebView all the vertical space left below the
        // close button.
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }
}
