/*
 * Gives typed access to the onboarding-categories layout: a Lottie loader, a RecyclerView, and
 * title and subtitle labels inside a ConstraintLayout root. Both inflate overloads end in bind.
 * bind resolves the four children by ID in the order loader, recyclerview, subtitle, title before
 * the private constructor stores them. Nothing is stored if any lookup fails; a
 * NullPointerException reports the first absent ID instead.
 */
package com.dallaza.firstapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.dallaza.firstapp.R;

/**
 * A view binding implementation for the {@code fragment_onboarding_categories.xml} layout file.
 */
public final class FragmentOnboardingCategoriesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView loader;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Private, so a binding can only come from bind, with every field already checked non-null.
   */
  private FragmentOnboardingCategoriesBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView loader, @NonNull RecyclerView recyclerview,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.loader = loader;
    this.recyclerview = recyclerview;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so XML layout params on the root are not applied until the caller
    // attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView keeps bind working on the layout root,
    // not the parent. A true attachToParent with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_onboarding_categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingCategoriesBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by its ID.
    int id;
    missingId: {
      // The lookup's generic return takes the type of the variable, so a view named loader that is
      // not a LottieAnimationView throws ClassCastException rather than counting as missing.
      id = R.id.loader;
      LottieAnimationView loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all four views exist. The root cast throws ClassCastException if the
      // layout's outer view is not a ConstraintLayout.
      return new FragmentOnboardingCategoriesBinding((ConstraintLayout) rootView, loader,
          recyclerview, subtitle, title);
    }
    // id holds the ID whose lookup returned null. For example, if title is absent, the message
    // ends with package:id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
