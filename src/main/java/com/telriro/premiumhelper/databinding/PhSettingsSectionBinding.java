/*
 * Checks a settings row layout for three standard framework children: summary, title and widget
 * frame. It keeps no references. bind throws on the first missing child, and inflate builds the
 * tree then calls bind.
 */
package com.telriro.premiumhelper.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class PhSettingsSectionBinding {
  public static PhSettingsSectionBinding bind(View view) {
    // Uses the platform's android.R.id values, so the layout has to declare those framework IDs
    // rather than app-defined ones.
    int id = android.R.id.summary;
    if(((TextView)ViewBindings.findChildViewById(view, android.R.id.summary)) != null) {
      id = android.R.id.title;
      if(((TextView)ViewBindings.findChildViewById(view, android.R.id.title)) != null) {
        id = android.R.id.widget_frame;
        if(((LinearLayout)ViewBindings.findChildViewById(view, android.R.id.widget_frame)) != null) {
          // The root must be a LinearLayout, cast only after all three children are found.
          LinearLayout layout = (LinearLayout)view;
          return new PhSettingsSectionBinding();
        }
      }
    }
    // Resolves a framework ID name here, for example when the title view is absent.
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: " + resourceName);
  }

  /**
   * Attaching to parent happens only when z is true, after inflation.
   */
  public static PhSettingsSectionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean z) {
    View view = inflater.inflate(0x7F0D010F, parent, false);
    if(z) {
      parent.addView(view);
    }
    return PhSettingsSectionBinding.bind(view);
  }
}
