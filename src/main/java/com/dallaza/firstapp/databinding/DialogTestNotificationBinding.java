/*
 * Gives typed access to the views of the test-notification dialog layout: two checkboxes, a
 * channel dropdown, three Material text inputs for title, body and URL, and three labels. inflate
 * creates the tree and passes its root to bind. bind finds the nine children in alphabetical order
 * of field name and stops at the first one that is absent. The private constructor then stores
 * them, with the root, in final fields. A caller gets either a binding with every view set or a
 * NullPointerException naming the missing ID.
 */
package com.dallaza.firstapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.dallaza.firstapp.R;

/**
 * A view binding implementation for the {@code dialog_test_notification.xml} layout file.
 */
public final class DialogTestNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCheckBox checkboxBigPicture;

  @NonNull
  public final MaterialCheckBox checkboxPinWidget;

  /**
   * Declared as AutoCompleteTextView, so the view with this ID must be that class or a subclass,
   * or bind fails with ClassCastException.
   */
  @NonNull
  public final AutoCompleteTextView dropdownChannelId;

  /**
   * The three inputs are TextInputEditText, so the views with these IDs must be that class or a
   * subclass, or bind fails.
   */
  @NonNull
  public final TextInputEditText editTextBody;

  @NonNull
  public final TextInputEditText editTextTitle;

  @NonNull
  public final TextInputEditText editTextUrl;

  @NonNull
  public final TextView textGroupKey;

  @NonNull
  public final TextView textGroupingType;

  @NonNull
  public final TextView textNotificationSummary;

  private DialogTestNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCheckBox checkboxBigPicture, @NonNull MaterialCheckBox checkboxPinWidget,
      @NonNull AutoCompleteTextView dropdownChannelId, @NonNull TextInputEditText editTextBody,
      @NonNull TextInputEditText editTextTitle, @NonNull TextInputEditText editTextUrl,
      @NonNull TextView textGroupKey, @NonNull TextView textGroupingType,
      @NonNull TextView textNotificationSummary) {
    this.rootView = rootView;
    this.checkboxBigPicture = checkboxBigPicture;
    this.checkboxPinWidget = checkboxPinWidget;
    this.dropdownChannelId = dropdownChannelId;
    this.editTextBody = editTextBody;
    this.editTextTitle = editTextTitle;
    this.editTextUrl = editTextUrl;
    this.textGroupKey = textGroupKey;
    this.textGroupingType = textGroupingType;
    this.textNotificationSummary = textNotificationSummary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTestNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller must add the returned root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTestNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterwards means bind always sees the inflated root,
    // never the parent. attachToParent set to true needs a non-null parent, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_test_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTestNotificationBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by its ID.
    int id;
    missingId: {
      // id is set before each lookup so that a null result can be reported by name after the
      // block. Each result takes the type of its variable, so a wrong class with a matching ID
      // throws ClassCastException rather than being treated as missing.
      id = R.id.checkbox_big_picture;
      MaterialCheckBox checkboxBigPicture = ViewBindings.findChildViewById(rootView, id);
      if (checkboxBigPicture == null) {
        break missingId;
      }

      id = R.id.checkbox_pin_widget;
      MaterialCheckBox checkboxPinWidget = ViewBindings.findChildViewById(rootView, id);
      if (checkboxPinWidget == null) {
        break missingId;
      }

      id = R.id.dropdown_channel_id;
      AutoCompleteTextView dropdownChannelId = ViewBindings.findChildViewById(rootView, id);
      if (dropdownChannelId == null) {
        break missingId;
      }

      id = R.id.edit_text_body;
      TextInputEditText editTextBody = ViewBindings.findChildViewById(rootView, id);
      if (editTextBody == null) {
        break missingId;
      }

      id = R.id.edit_text_title;
      TextInputEditText editTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (editTextTitle == null) {
        break missingId;
      }

      id = R.id.edit_text_url;
      TextInputEditText editTextUrl = ViewBindings.findChildViewById(rootView, id);
      if (editTextUrl == null) {
        break missingId;
      }

      id = R.id.text_group_key;
      TextView textGroupKey = ViewBindings.findChildViewById(rootView, id);
      if (textGroupKey == null) {
        break missingId;
      }

      id = R.id.text_grouping_type;
      TextView textGroupingType = ViewBindings.findChildViewById(rootView, id);
      if (textGroupingType == null) {
        break missingId;
      }

      id = R.id.text_notification_summary;
      TextView textNotificationSummary = ViewBindings.findChildViewById(rootView, id);
      if (textNotificationSummary == null) {
        break missingId;
      }

      // Runs only after all nine views were found. A root that is not a LinearLayout throws
      // ClassCastException here.
      return new DialogTestNotificationBinding((LinearLayout) rootView, checkboxBigPicture,
          checkboxPinWidget, dropdownChannelId, editTextBody, editTextTitle, editTextUrl,
          textGroupKey, textGroupingType, textNotificationSummary);
    }
    // Names only the first absent view. For example, with both edit_text_url and text_group_key
    // gone, the message cites edit_text_url.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
