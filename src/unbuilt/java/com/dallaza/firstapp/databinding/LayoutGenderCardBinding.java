/*
 * Gives typed access to a card in the layout_gender_card layout: the MaterialCardView, its
 * checkbox icon, its main icon and its label, all under a FrameLayout root. Both inflate overloads
 * end in bind, which looks up the four required children by ID in a fixed order. It either builds
 * the holder or throws, naming the first child it could not find. The fields are final and set
 * only in the private constructor, so a holder always has all four views.
 */
package com.dallaza.firstapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.dallaza.firstapp.R;

public final class LayoutGenderCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialCardView genderCardView;

  @NonNull
  public final ImageView genderCheckboxIcon;

  @NonNull
  public final ImageView genderIcon;

  @NonNull
  public final TextView genderText;

  private LayoutGenderCardBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialCardView genderCardView, @NonNull ImageView genderCheckboxIcon,
      @NonNull ImageView genderIcon, @NonNull TextView genderText) {
    this.rootView = rootView;
    this.genderCardView = genderCardView;
    this.genderCheckboxIcon = genderCheckboxIcon;
    this.genderIcon = genderIcon;
    this.genderText = genderText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGenderCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attaching; the caller places getRoot() into a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGenderCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachToRoot is kept false and the add is done
    // below. This means attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_gender_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGenderCardBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its ID for the error below.
    int id;
    // Because each check breaks out at the first null, later views are not looked up once one is
    // missing.
    missingId: {
      id = R.id.genderCardView;
      MaterialCardView genderCardView = ViewBindings.findChildViewById(rootView, id);
      if (genderCardView == null) {
        break missingId;
      }

      id = R.id.genderCheckboxIcon;
      ImageView genderCheckboxIcon = ViewBindings.findChildViewById(rootView, id);
      if (genderCheckboxIcon == null) {
        break missingId;
      }

      id = R.id.genderIcon;
      ImageView genderIcon = ViewBindings.findChildViewById(rootView, id);
      if (genderIcon == null) {
        break missingId;
      }

      id = R.id.genderText;
      TextView genderText = ViewBindings.findChildViewById(rootView, id);
      if (genderText == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout. The card view is a separate child found
      // by ID, not the root itself.
      return new LayoutGenderCardBinding((FrameLayout) rootView, genderCardView, genderCheckboxIcon,
          genderIcon, genderText);
    }
    // The ID left in id belongs to the failed lookup. For example, a missing genderIcon stops
    // after id was set to R.id.genderIcon, and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
