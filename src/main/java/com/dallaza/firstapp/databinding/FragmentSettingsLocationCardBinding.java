/*
 * Holds the ConstraintLayout root of the location card layout and direct references to its six
 * id'd children. inflate always inflates unattached, optionally adds the tree to the parent, then
 * calls bind. bind looks up each child by id in a fixed order and builds an instance only when all
 * six are found. The first missing id ends the lookup with a NullPointerException that names it.
 */
package com.dallaza.firstapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallaza.firstapp.R;

public final class FragmentSettingsLocationCardBinding implements ViewBinding {
  /**
   * Private; callers reach the root through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView locationCardIcon;

  @NonNull
  public final ImageButton locationCardImg;

  @NonNull
  public final TextView locationCardText;

  @NonNull
  public final TextView locationCardTitle;

  @NonNull
  public final View separator;

  @NonNull
  public final RelativeLayout weatherSection;

  /**
   * Private, so every instance has passed all the lookups in bind.
   */
  private FragmentSettingsLocationCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView locationCardIcon, @NonNull ImageButton locationCardImg,
      @NonNull TextView locationCardText, @NonNull TextView locationCardTitle,
      @NonNull View separator, @NonNull RelativeLayout weatherSection) {
    this.rootView = rootView;
    this.locationCardIcon = locationCardIcon;
    this.locationCardImg = locationCardImg;
    this.locationCardText = locationCardText;
    this.locationCardTitle = locationCardTitle;
    this.separator = separator;
    this.weatherSection = weatherSection;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsLocationCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout parameters set on the root element of the XML are not applied to the
    // returned view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsLocationCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so parent only supplies layout parameters
    // here. When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_settings_location_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsLocationCardBinding bind(@NonNull View rootView) {
    // id always holds the last looked-up view id so a missing view can be named.
    int id;
    // A break leaves this block with id still holding the view that failed, and the constructor
    // call is skipped.
    missingId: {
      id = R.id.location_card_icon;
      ImageView locationCardIcon = ViewBindings.findChildViewById(rootView, id);
      if (locationCardIcon == null) {
        break missingId;
      }

      id = R.id.location_card_img;
      ImageButton locationCardImg = ViewBindings.findChildViewById(rootView, id);
      if (locationCardImg == null) {
        break missingId;
      }

      id = R.id.location_card_text;
      TextView locationCardText = ViewBindings.findChildViewById(rootView, id);
      if (locationCardText == null) {
        break missingId;
      }

      id = R.id.location_card_title;
      TextView locationCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (locationCardTitle == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.weather_section;
      RelativeLayout weatherSection = ViewBindings.findChildViewById(rootView, id);
      if (weatherSection == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout; any other root type throws a
      // ClassCastException here.
      return new FragmentSettingsLocationCardBinding((ConstraintLayout) rootView, locationCardIcon,
          locationCardImg, locationCardText, locationCardTitle, separator, weatherSection);
    }
    // Converts the numeric id into its full resource name (package, type and entry) for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
