/*
 * Wraps the settings screen layout so code can reach its views through typed fields instead of
 * repeated ID lookups. Either inflate overload builds the view tree and hands its root to bind.
 * bind finds each required child by ID, casts the root, and only then calls the private
 * constructor. The fields are final and are set only in that constructor, so a binding is either
 * returned with every view set or not returned at all, in which case a NullPointerException names
 * the missing resource.
 */
package com.dallaza.firstapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallaza.firstapp.R;

/**
 * A view binding implementation for the {@code activity_settings.xml} layout file.
 */
public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentContainerView;

  @NonNull
  public final ImageButton imageButtonClose;

  @NonNull
  public final ConstraintLayout settingsRoot;

  @NonNull
  public final ConstraintLayout settingsTopbar;

  @NonNull
  public final TextView textViewSettings;

  private ActivitySettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView fragmentContainerView, @NonNull ImageButton imageButtonClose,
      @NonNull ConstraintLayout settingsRoot, @NonNull ConstraintLayout settingsTopbar,
      @NonNull TextView textViewSettings) {
    // The root is kept private and reached through getRoot; settingsRoot below refers to the same
    // object.
    this.rootView = rootView;
    this.fragmentContainerView = fragmentContainerView;
    this.imageButtonClose = imageButtonClose;
    this.settingsRoot = settingsRoot;
    this.settingsTopbar = settingsTopbar;
    this.textViewSettings = textViewSettings;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's XML layout params are not applied until the caller adds
    // the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; the root is added by hand below instead. This keeps
    // the value passed to bind as the layout's own root rather than the parent. When
    // attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by its ID.
    int id;
    missingId: {
      id = R.id.fragmentContainerView;
      FragmentContainerView fragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerView == null) {
        break missingId;
      }

      id = R.id.imageButtonClose;
      ImageButton imageButtonClose = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonClose == null) {
        break missingId;
      }

      // The root view is itself the settings root, so it is cast rather than searched for. A root
      // of another class throws ClassCastException here.
      ConstraintLayout settingsRoot = (ConstraintLayout) rootView;

      id = R.id.settings_topbar;
      ConstraintLayout settingsTopbar = ViewBindings.findChildViewById(rootView, id);
      if (settingsTopbar == null) {
        break missingId;
      }

      id = R.id.textViewSettings;
      TextView textViewSettings = ViewBindings.findChildViewById(rootView, id);
      if (textViewSettings == null) {
        break missingId;
      }

      return new ActivitySettingsBinding((ConstraintLayout) rootView, fragmentContainerView,
          imageButtonClose, settingsRoot, settingsTopbar, textViewSettings);
    }
    // id still holds the last ID tried, which is the missing one. getResourceName turns it into a
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
