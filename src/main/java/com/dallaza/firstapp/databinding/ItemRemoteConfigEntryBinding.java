/*
 * Gives typed access to the copy button and the three text views of the item_remote_config_entry
 * layout, whose root is a ConstraintLayout. Both inflate overloads end in bind, which finds each
 * required child by ID and either builds the holder or throws, naming the first view it could not
 * find. The one-argument inflate uses no parent, so the XML root's layout params are not resolved
 * against a parent.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallaza.firstapp.R;

public final class ItemRemoteConfigEntryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton copyValueButton;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView sourceText;

  @NonNull
  public final TextView valueText;

  private ItemRemoteConfigEntryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton copyValueButton, @NonNull TextView nameText,
      @NonNull TextView sourceText, @NonNull TextView valueText) {
    this.rootView = rootView;
    this.copyValueButton = copyValueButton;
    this.nameText = nameText;
    this.sourceText = sourceText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRemoteConfigEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRemoteConfigEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build fitting layout params, but attachToRoot stays false
    // so that attaching happens only through the explicit addView below. If attachToParent is
    // true, parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.item_remote_config_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRemoteConfigEntryBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its ID for the error below.
    int id;
    // Lookups run in a fixed order and stop at the first miss, so only one missing ID is ever
    // reported.
    missingId: {
      id = R.id.copyValueButton;
      ImageButton copyValueButton = ViewBindings.findChildViewById(rootView, id);
      if (copyValueButton == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.sourceText;
      TextView sourceText = ViewBindings.findChildViewById(rootView, id);
      if (sourceText == null) {
        break missingId;
      }

      id = R.id.valueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // Works only if the layout's root is a ConstraintLayout; any other root type makes this cast
      // throw ClassCastException.
      return new ItemRemoteConfigEntryBinding((ConstraintLayout) rootView, copyValueButton,
          nameText, sourceText, valueText);
    }
    // id still holds the failed lookup's ID. For example, a missing sourceText breaks out after id
    // was set to R.id.sourceText, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
