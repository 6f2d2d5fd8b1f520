/*
 * Wraps the about-us settings screen: a NestedScrollView root holding an image, an expandable text
 * and seven link TextViews. inflate always ends in bind, which looks up every required view in a
 * fixed order before building the binding, so a binding exists only when all nine views were
 * found. The fields are final and public, so callers read the views straight from the binding.
 */
package com.dallaza.firstapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dallaza.firstapp.R;

/** A view binding implementation for the {@code fragment_settings_about_us.xml} layout file. */
public final class FragmentSettingsAboutUsBinding implements ViewBinding {
  /**
   * Kept private; getRoot hands it out typed as NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView aboutUsImg;

  @NonNull
  public final TextView expandableText;

  @NonNull
  public final TextView settingsDoNotSellLink;

  @NonNull
  public final TextView settingsFeedbackLink;

  @NonNull
  public final TextView settingsLicenseLink;

  @NonNull
  public final TextView settingsLimitLink;

  @NonNull
  public final TextView settingsManagePrivacyLink;

  @NonNull
  public final TextView settingsPrivacyPolicyLink;

  @NonNull
  public final TextView settingsTosLink;

  private FragmentSettingsAboutUsBinding(@NonNull NestedScrollView rootView, @NonNull ImageView aboutUsImg, @NonNull TextView expandableText, @NonNull TextView settingsDoNotSellLink, @NonNull TextView settingsFeedbackLink, @NonNull TextView settingsLicenseLink, @NonNull TextView settingsLimitLink, @NonNull TextView settingsManagePrivacyLink, @NonNull TextView settingsPrivacyPolicyLink, @NonNull TextView settingsTosLink) {
    this.rootView = rootView;
    this.aboutUsImg = aboutUsImg;
    this.expandableText = expandableText;
    this.settingsDoNotSellLink = settingsDoNotSellLink;
    this.settingsFeedbackLink = settingsFeedbackLink;
    this.settingsLicenseLink = settingsLicenseLink;
    this.settingsLimitLink = settingsLimitLink;
    this.settingsManagePrivacyLink = settingsManagePrivacyLink;
    this.settingsPrivacyPolicyLink = settingsPrivacyPolicyLink;
    this.settingsTosLink = settingsTosLink;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; the root is added to it explicitly below when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_settings_about_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsAboutUsBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it names the view that was not found.
    int id;
    // Any break jumps past the return to the throw below; only a run that finds all nine views
    // reaches the constructor.
    missingId: {
      id = R.id.aboutUsImg;
      // ViewBindings.findChildViewById searches the root's descendants, not the root itself.
      ImageView aboutUsImg = ViewBindings.findChildViewById(rootView, id);
      if (aboutUsImg == null) {
        break missingId;
      }

      id = R.id.expandableText;
      TextView expandableText = ViewBindings.findChildViewById(rootView, id);
      if (expandableText == null) {
        break missingId;
      }

      id = R.id.settingsDoNotSellLink;
      TextView settingsDoNotSellLink = ViewBindings.findChildViewById(rootView, id);
      if (settingsDoNotSellLink == null) {
        break missingId;
      }

      id = R.id.settingsFeedbackLink;
      TextView settingsFeedbackLink = ViewBindings.findChildViewById(rootView, id);
      if (settingsFeedbackLink == null) {
        break missingId;
      }

      id = R.id.settingsLicenseLink;
      TextView settingsLicenseLink = ViewBindings.findChildViewById(rootView, id);
      if (settingsLicenseLink == null) {
        break missingId;
      }

      id = R.id.settingsLimitLink;
      TextView settingsLimitLink = ViewBindings.findChildViewById(rootView, id);
      if (settingsLimitLink == null) {
        break missingId;
      }

      id = R.id.settingsManagePrivacyLink;
      TextView settingsManagePrivacyLink = ViewBindings.findChildViewById(rootView, id);
      if (settingsManagePrivacyLink == null) {
        break missingId;
      }

      id = R.id.settingsPrivacyPolicyLink;
      TextView settingsPrivacyPolicyLink = ViewBindings.findChildViewById(rootView, id);
      if (settingsPrivacyPolicyLink == null) {
        break missingId;
      }

      id = R.id.settingsTosLink;
      TextView settingsTosLink = ViewBindings.findChildViewById(rootView, id);
      if (settingsTosLink == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's root is not a NestedScrollView.
      return new FragmentSettingsAboutUsBinding((NestedScrollView) rootView, aboutUsImg, expandableText, settingsDoNotSellLink, settingsFeedbackLink, settingsLicenseLink, settingsLimitLink, settingsManagePrivacyLink, settingsPrivacyPolicyLink, settingsTosLink);
    }
    // Worked: if settingsLimitLink is absent, id still holds R.id.settingsLimitLink, so the
    // message names that view even though the five views before it were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
