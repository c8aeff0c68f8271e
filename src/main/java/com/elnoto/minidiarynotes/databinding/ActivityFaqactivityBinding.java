/*
 * Checks an inflated FAQ layout for its progress indicator and WebView and keeps only the WebView.
 * A missing one aborts with a NullPointerException naming its resource, and inflate delegates to
 * bind after the optional attachment.
 */
package com.elnoto.minidiarynotes.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class ActivityFaqactivityBinding {
    public final WebView webView;

    private ActivityFaqactivityBinding(WebView webView) {
        this.webView = webView;
    }

    public static ActivityFaqactivityBinding bind(View view) {
        int id = 2131362648;
        // The progress indicator must exist but is not kept, so callers have to find it
        // themselves.
        if ((CircularProgressIndicator) ViewBindings.findChildViewById(view, 2131362648) != null) {
            id = 2131362948;
            WebView webView = (WebView) ViewBindings.findChildViewById(view, 2131362948);
            if (webView != null) {
                // The root must be a RelativeLayout, or this cast throws ClassCastException after
                // both lookups succeed.
                RelativeLayout rootLayout = (RelativeLayout) view;
                return new ActivityFaqactivityBinding(webView);
            }
        }

        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static ActivityFaqactivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, parent only supplies layout params; a null parent with
        // attachToParent true fails at addView below.
        View view = inflater.inflate(2131558434, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }
}
