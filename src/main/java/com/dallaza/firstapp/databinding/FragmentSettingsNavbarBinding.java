/*
 * Wraps the settings screen's frame: a LinearLayout root holding a TabLayout and a FrameLayout
 * container. They are found by the snake_case ids settings_nav and settings_container but exposed
 * as camelCase fields. bind checks both views before construction and throws, naming the first one
 * absent.
 */
package com.dallaza.firstapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dallaza.firstapp.R;
import com.google.android.material.tabs.TabLayout;

/** A view binding implementation for the {@code fragment_settings_navbar.xml} layout file. */
public final class FragmentSettingsNavbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout settingsContainer;

  @NonNull
  public final TabLayout settingsNav;

  private FragmentSettingsNavbarBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout settingsContainer, @NonNull TabLayout settingsNav) {
    this.rootView = rootView;
    this.settingsContainer = settingsContainer;
    this.settingsNav = settingsNav;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsNavbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsNavbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root for bind; the parent,
    // when given, only lends layout params until the root is added below.
    View root = inflater.inflate(R.layout.fragment_settings_navbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsNavbarBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id at the view that failed, e.g. R.id.settings_nav when the container was
    // found but the tab bar was not.
    missingId: {
      id = R.id.settings_container;
      FrameLayout settingsContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingsContainer == null) {
        break missingId;
      }

      id = R.id.settings_nav;
      TabLayout settingsNav = ViewBindings.findChildViewById(rootView, id);
      if (settingsNav == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout at the top of the layout.
      return new FragmentSettingsNavbarBinding((LinearLayout) rootView, settingsContainer, settingsNav);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
