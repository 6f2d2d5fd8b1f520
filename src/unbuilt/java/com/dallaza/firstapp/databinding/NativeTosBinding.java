/*
 * Declares the data-binding holder for the native_tos layout: final fields for its twelve views
 * and static factories for inflating or binding. Every factory goes to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.native_tos, and the
 * library picks the concrete subclass that fills these fields. The overloads without a component
 * argument use DataBindingUtil.getDefaultComponent(), while those that take one are marked
 * deprecated. The class is abstract, so instances come only from these factories.
 */
package com.dallaza.firstapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dallaza.firstapp.R;

public abstract class NativeTosBinding extends ViewDataBinding {
  @NonNull
  public final ImageView brandLogoImageView;

  @NonNull
  public final TextView marketingText;

  @NonNull
  public final NestedScrollView nestedTosLowerLayout;

  @NonNull
  public final TextView remindMeLater;

  @NonNull
  public final TextView thePower;

  @NonNull
  public final Button tosAcceptButton;

  @NonNull
  public final TextView tosDescriptionTextView;

  @NonNull
  public final TextView tosLegalTextView;

  @NonNull
  public final ConstraintLayout tosLowerLayout;

  @NonNull
  public final ImageView tosMarketingImage;

  @NonNull
  public final ConstraintLayout tosNativeLayout;

  @NonNull
  public final ConstraintLayout tosUpperLayout;

  /**
   * Subclasses pass the views already found in the layout. _localFieldCount tells the base class
   * how many observable fields it must track.
   */
  public NativeTosBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView brandLogoImageView, TextView marketingText, NestedScrollView nestedTosLowerLayout,
      TextView remindMeLater, TextView thePower, Button tosAcceptButton,
      TextView tosDescriptionTextView, TextView tosLegalTextView,
      ConstraintLayout tosLowerLayout, ImageView tosMarketingImage,
      ConstraintLayout tosNativeLayout, ConstraintLayout tosUpperLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.brandLogoImageView = brandLogoImageView;
    this.marketingText = marketingText;
    this.nestedTosLowerLayout = nestedTosLowerLayout;
    this.remindMeLater = remindMeLater;
    this.thePower = thePower;
    this.tosAcceptButton = tosAcceptButton;
    this.tosDescriptionTextView = tosDescriptionTextView;
    this.tosLegalTextView = tosLegalTextView;
    this.tosLowerLayout = tosLowerLayout;
    this.tosMarketingImage = tosMarketingImage;
    this.tosNativeLayout = tosNativeLayout;
    this.tosUpperLayout = tosUpperLayout;
  }

  @NonNull
  public static NativeTosBinding inflate(@NonNull LayoutInflater inflater) {
    // Without an explicit component, the app-wide default from DataBindingUtil is used, which may
    // be null if none was set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NativeTosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and without attaching, so the caller must add getRoot() to a
    // container.
    return ViewDataBinding.inflateInternal(inflater, R.layout.native_tos, null, false, component);
  }

  @NonNull
  public static NativeTosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the component overload below, but with the default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NativeTosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Whether the view is added to root is decided here by attachToRoot; when it is true, root
    // must be a real container.
    return ViewDataBinding.inflateInternal(inflater, R.layout.native_tos, root, attachToRoot,
        component);
  }

  public static NativeTosBinding bind(@NonNull View view) {
    // Binds an already inflated native_tos view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NativeTosBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout ID lets the library choose the matching binding class for this view.
    return ViewDataBinding.bind(component, view, R.layout.native_tos);
  }
}
