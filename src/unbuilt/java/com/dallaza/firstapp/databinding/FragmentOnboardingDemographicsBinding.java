/*
 * Binds the onboarding demographics layout: a ScrollView root holding an age SeekBar, three text
 * views and four gender cards. Each card is itself bound through LayoutGenderCardBinding, so this
 * binding nests four child bindings. bind resolves the ids in a fixed order and binds each card as
 * soon as its view is found. A missing id raises a NullPointerException naming it, and the
 * constructor runs only after every lookup and every nested bind has returned.
 */
package com.dallaza.firstapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallaza.firstapp.R;

public final class FragmentOnboardingDemographicsBinding implements ViewBinding {
  /**
   * Private; exposed through getRoot as a ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final SeekBar ageSeekbar;

  @NonNull
  public final TextView ageSubtitle;

  @NonNull
  public final TextView ageTitle;

  /**
   * Each gender field is a nested binding for one card, not a plain view; its children are reached
   * through that binding.
   */
  @NonNull
  public final LayoutGenderCardBinding genderFemale;

  @NonNull
  public final LayoutGenderCardBinding genderMale;

  @NonNull
  public final LayoutGenderCardBinding genderNonBinary;

  @NonNull
  public final LayoutGenderCardBinding genderNotTelling;

  @NonNull
  public final TextView genderTitle;

  /**
   * Private: only bind creates instances, once every view and card binding exists.
   */
  private FragmentOnboardingDemographicsBinding(@NonNull ScrollView rootView,
      @NonNull SeekBar ageSeekbar, @NonNull TextView ageSubtitle, @NonNull TextView ageTitle,
      @NonNull LayoutGenderCardBinding genderFemale, @NonNull LayoutGenderCardBinding genderMale,
      @NonNull LayoutGenderCardBinding genderNonBinary,
      @NonNull LayoutGenderCardBinding genderNotTelling, @NonNull TextView genderTitle) {
    this.rootView = rootView;
    this.ageSeekbar = ageSeekbar;
    this.ageSubtitle = ageSubtitle;
    this.ageTitle = ageTitle;
    this.genderFemale = genderFemale;
    this.genderMale = genderMale;
    this.genderNonBinary = genderNonBinary;
    this.genderNotTelling = genderNotTelling;
    this.genderTitle = genderTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingDemographicsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller must add the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingDemographicsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the tree itself; it is added by hand only when attachToParent is
    // true, and a null parent in that case fails in addView.
    View root = inflater.inflate(R.layout.fragment_onboarding_demographics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingDemographicsBinding bind(@NonNull View rootView) {
    // id always holds the last looked-up view id so a missing view can be named.
    int id;
    // id always holds the lookup in progress, so breaking out reports the view that was missing.
    missingId: {
      id = R.id.ageSeekbar;
      SeekBar ageSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (ageSeekbar == null) {
        break missingId;
      }

      id = R.id.ageSubtitle;
      TextView ageSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (ageSubtitle == null) {
        break missingId;
      }

      id = R.id.ageTitle;
      TextView ageTitle = ViewBindings.findChildViewById(rootView, id);
      if (ageTitle == null) {
        break missingId;
      }

      id = R.id.genderFemale;
      // Found as a plain View because LayoutGenderCardBinding.bind takes the card root and
      // resolves its inner views itself.
      View genderFemale = ViewBindings.findChildViewById(rootView, id);
      if (genderFemale == null) {
        break missingId;
      }
      // The card is bound immediately after it is found. An exception thrown inside that nested
      // bind is not caught here, so it leaves this method as is, and the later ids are never
      // looked up.
      LayoutGenderCardBinding binding_genderFemale = LayoutGenderCardBinding.bind(genderFemale);

      id = R.id.genderMale;
      View genderMale = ViewBindings.findChildViewById(rootView, id);
      if (genderMale == null) {
        break missingId;
      }
      LayoutGenderCardBinding binding_genderMale = LayoutGenderCardBinding.bind(genderMale);

      id = R.id.genderNonBinary;
      View genderNonBinary = ViewBindings.findChildViewById(rootView, id);
      if (genderNonBinary == null) {
        break missingId;
      }
      LayoutGenderCardBinding binding_genderNonBinary = LayoutGenderCardBinding.bind(genderNonBinary);

      id = R.id.genderNotTelling;
      View genderNotTelling = ViewBindings.findChildViewById(rootView, id);
      if (genderNotTelling == null) {
        break missingId;
      }
      LayoutGenderCardBinding binding_genderNotTelling = LayoutGenderCardBinding.bind(genderNotTelling);

      id = R.id.genderTitle;
      TextView genderTitle = ViewBindings.findChildViewById(rootView, id);
      if (genderTitle == null) {
        break missingId;
      }

      // Needs a ScrollView root; any other root type throws a ClassCastException here.
      return new FragmentOnboardingDemographicsBinding((ScrollView) rootView, ageSeekbar,
          ageSubtitle, ageTitle, binding_genderFemale, binding_genderMale, binding_genderNonBinary,
          binding_genderNotTelling, genderTitle);
    }
    // Converts the numeric id of the failed lookup into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
