/*
 * Wraps the location settings screen: a NestedScrollView root with a RecyclerView, a status text
 * and icon, a LinearLayout of locations and a phone image. bind resolves the five views in order
 * and throws on the first one missing, so a returned binding never has a null field. The inflate
 * overloads differ only in whether a parent supplies layout params and receives the root.
 */
package com.dallaza.firstapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dallaza.firstapp.R;

/** A view binding implementation for the {@code fragment_settings_location.xml} layout file. */
public final class FragmentSettingsLocationBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RecyclerView locationCard;

  @NonNull
  public final TextView locationStatusDescription;

  @NonNull
  public final ImageView locationStatusIc;

  @NonNull
  public final LinearLayout locations;

  @NonNull
  public final ImageView phoneStatusImg;

  private FragmentSettingsLocationBinding(@NonNull NestedScrollView rootView, @NonNull RecyclerView locationCard, @NonNull TextView locationStatusDescription, @NonNull ImageView locationStatusIc, @NonNull LinearLayout locations, @NonNull ImageView phoneStatusImg) {
    this.rootView = rootView;
    this.locationCard = locationCard;
    this.locationStatusDescription = locationStatusDescription;
    this.locationStatusIc = locationStatusIc;
    this.locations = locations;
    this.phoneStatusImg = phoneStatusImg;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot true would return the parent rather than the layout's root, so
    // attaching is done by hand and bind always gets the root.
    View root = inflater.inflate(R.layout.fragment_settings_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsLocationBinding bind(@NonNull View rootView) {
    // Holds the id being searched, so after a break it identifies the missing view.
    int id;
    // Breaking out of this block skips the return and lands on the throw.
    missingId: {
      id = R.id.locationCard;
      RecyclerView locationCard = ViewBindings.findChildViewById(rootView, id);
      if (locationCard == null) {
        break missingId;
      }

      id = R.id.locationStatusDescription;
      TextView locationStatusDescription = ViewBindings.findChildViewById(rootView, id);
      if (locationStatusDescription == null) {
        break missingId;
      }

      id = R.id.locationStatusIc;
      ImageView locationStatusIc = ViewBindings.findChildViewById(rootView, id);
      if (locationStatusIc == null) {
        break missingId;
      }

      id = R.id.locations;
      LinearLayout locations = ViewBindings.findChildViewById(rootView, id);
      if (locations == null) {
        break missingId;
      }

      id = R.id.phoneStatusImg;
      ImageView phoneStatusImg = ViewBindings.findChildViewById(rootView, id);
      if (phoneStatusImg == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the root must be a NestedScrollView or the
      // cast throws.
      return new FragmentSettingsLocationBinding((NestedScrollView) rootView, locationCard, locationStatusDescription, locationStatusIc, locations, phoneStatusImg);
    }
    // Worked: a layout lacking locations gives a message ending in id/locations, since id was set
    // to R.id.locations just before that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
