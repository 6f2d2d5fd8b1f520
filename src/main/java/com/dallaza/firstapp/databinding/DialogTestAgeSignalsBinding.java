/*
 * Holds typed references to every view in the age-signal test dialog layout: three buttons, a
 * checkbox, three text inputs, an inner linear layout and eight labels. inflate builds the tree
 * and passes its root to bind, which looks up all sixteen children in a fixed order and only then
 * calls the private constructor. Lookup stops at the first absent ID, so a layout that lacks
 * several views reports only the first one in that order. Restoring that view can then reveal the
 * next missing one. The root must be a LinearLayout.
 */
package com.dallaza.firstapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.dallaza.firstapp.R;

/**
 * A view binding implementation for the {@code dialog_test_age_signals.xml} layout file.
 */
public final class DialogTestAgeSignalsBinding implements ViewBinding {
  /**
   * Reachable only through getRoot. It is typed as LinearLayout because bind casts the root to
   * that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton buttonShowConfig;

  @NonNull
  public final MaterialButton buttonShowVerifiedConfig;

  @NonNull
  public final MaterialButton buttonTrigger;

  @NonNull
  public final MaterialCheckBox checkboxUseFakeApi;

  @NonNull
  public final EditText editTextDelayMs;

  @NonNull
  public final EditText editTextErrorCode;

  @NonNull
  public final EditText editTextStatus;

  /**
   * A separate LinearLayout found below the root by its own ID; it is not the root itself.
   */
  @NonNull
  public final LinearLayout testLayout;

  @NonNull
  public final TextView textViewCurrentErrorCode;

  @NonNull
  public final TextView textViewCurrentGateResult;

  @NonNull
  public final TextView textViewCurrentReason;

  @NonNull
  public final TextView textViewDelayMs;

  @NonNull
  public final TextView textViewErrorCode;

  @NonNull
  public final TextView textViewFeatureEnabled;

  @NonNull
  public final TextView textViewStateInfo;

  @NonNull
  public final TextView textViewStatus;

  /**
   * Called only from bind, after every lookup has returned a non-null view, so each field is set
   * before any caller can read it.
   */
  private DialogTestAgeSignalsBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton buttonShowConfig, @NonNull MaterialButton buttonShowVerifiedConfig,
      @NonNull MaterialButton buttonTrigger, @NonNull MaterialCheckBox checkboxUseFakeApi,
      @NonNull EditText editTextDelayMs, @NonNull EditText editTextErrorCode,
      @NonNull EditText editTextStatus, @NonNull LinearLayout testLayout,
      @NonNull TextView textViewCurrentErrorCode, @NonNull TextView textViewCurrentGateResult,
      @NonNull TextView textViewCurrentReason, @NonNull TextView textViewDelayMs,
      @NonNull TextView textViewErrorCode, @NonNull TextView textViewFeatureEnabled,
      @NonNull TextView textViewStateInfo, @NonNull TextView textViewStatus) {
    this.rootView = rootView;
    this.buttonShowConfig = buttonShowConfig;
    this.buttonShowVerifiedConfig = buttonShowVerifiedConfig;
    this.buttonTrigger = buttonTrigger;
    this.checkboxUseFakeApi = checkboxUseFakeApi;
    this.editTextDelayMs = editTextDelayMs;
    this.editTextErrorCode = editTextErrorCode;
    this.editTextStatus = editTextStatus;
    this.testLayout = testLayout;
    this.textViewCurrentErrorCode = textViewCurrentErrorCode;
    this.textViewCurrentGateResult = textViewCurrentGateResult;
    this.textViewCurrentReason = textViewCurrentReason;
    this.textViewDelayMs = textViewDelayMs;
    this.textViewErrorCode = textViewErrorCode;
    this.textViewFeatureEnabled = textViewFeatureEnabled;
    this.textViewStateInfo = textViewStateInfo;
    this.textViewStatus = textViewStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTestAgeSignalsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout params are not applied until the caller
    // adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTestAgeSignalsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always done with addView rather than by the inflater, so bind gets the inflated
    // root even when a parent is given. A true attachToParent with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_test_age_signals, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTestAgeSignalsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by its ID.
    int id;
    missingId: {
      // Each step stores the ID in id before the lookup, so the code after the block knows which
      // ID failed. The lookups run in alphabetical order of field name, and that order decides
      // which absent view is reported. The lookup's generic return takes the declared type of the
      // variable. A view with this ID but a different class therefore throws ClassCastException at
      // the assignment instead of returning null.
      id = R.id.button_show_config;
      MaterialButton buttonShowConfig = ViewBindings.findChildViewById(rootView, id);
      if (buttonShowConfig == null) {
        break missingId;
      }

      id = R.id.button_show_verified_config;
      MaterialButton buttonShowVerifiedConfig = ViewBindings.findChildViewById(rootView, id);
      if (buttonShowVerifiedConfig == null) {
        break missingId;
      }

      id = R.id.button_trigger;
      MaterialButton buttonTrigger = ViewBindings.findChildViewById(rootView, id);
      if (buttonTrigger == null) {
        break missingId;
      }

      id = R.id.checkbox_use_fake_api;
      MaterialCheckBox checkboxUseFakeApi = ViewBindings.findChildViewById(rootView, id);
      if (checkboxUseFakeApi == null) {
        break missingId;
      }

      id = R.id.edit_text_delay_ms;
      EditText editTextDelayMs = ViewBindings.findChildViewById(rootView, id);
      if (editTextDelayMs == null) {
        break missingId;
      }

      id = R.id.edit_text_error_code;
      EditText editTextErrorCode = ViewBindings.findChildViewById(rootView, id);
      if (editTextErrorCode == null) {
        break missingId;
      }

      id = R.id.edit_text_status;
      EditText editTextStatus = ViewBindings.findChildViewById(rootView, id);
      if (editTextStatus == null) {
        break missingId;
      }

      // testLayout is matched by ID like the plain widgets. The views inside it are still found
      // through the same search from rootView, not through testLayout.
      id = R.id.test_layout;
      LinearLayout testLayout = ViewBindings.findChildViewById(rootView, id);
      if (testLayout == null) {
        break missingId;
      }

      id = R.id.text_view_current_error_code;
      TextView textViewCurrentErrorCode = ViewBindings.findChildViewById(rootView, id);
      if (textViewCurrentErrorCode == null) {
        break missingId;
      }

      id = R.id.text_view_current_gate_result;
      TextView textViewCurrentGateResult = ViewBindings.findChildViewById(rootView, id);
      if (textViewCurrentGateResult == null) {
        break missingId;
      }

      id = R.id.text_view_current_reason;
      TextView textViewCurrentReason = ViewBindings.findChildViewById(rootView, id);
      if (textViewCurrentReason == null) {
        break missingId;
      }

      id = R.id.text_view_delay_ms;
      TextView textViewDelayMs = ViewBindings.findChildViewById(rootView, id);
      if (textViewDelayMs == null) {
        break missingId;
      }

      id = R.id.text_view_error_code;
      TextView textViewErrorCode = ViewBindings.findChildViewById(rootView, id);
      if (textViewErrorCode == null) {
        break missingId;
      }

      id = R.id.text_view_feature_enabled;
      TextView textViewFeatureEnabled = ViewBindings.findChildViewById(rootView, id);
      if (textViewFeatureEnabled == null) {
        break missingId;
      }

      id = R.id.text_view_state_info;
      TextView textViewStateInfo = ViewBindings.findChildViewById(rootView, id);
      if (textViewStateInfo == null) {
        break missingId;
      }

      id = R.id.text_view_status;
      TextView textViewStatus = ViewBindings.findChildViewById(rootView, id);
      if (textViewStatus == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups have succeeded. The cast throws ClassCastException
      // if the layout's outer view is not a LinearLayout.
      return new DialogTestAgeSignalsBinding((LinearLayout) rootView, buttonShowConfig,
          buttonShowVerifiedConfig, buttonTrigger, checkboxUseFakeApi, editTextDelayMs,
          editTextErrorCode, editTextStatus, testLayout, textViewCurrentErrorCode,
          textViewCurrentGateResult, textViewCurrentReason, textViewDelayMs, textViewErrorCode,
          textViewFeatureEnabled, textViewStateInfo, textViewStatus);
    }
    // Example: if edit_text_status and several later IDs are all absent, only edit_text_status is
    // reported, as package:id/edit_text_status.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
