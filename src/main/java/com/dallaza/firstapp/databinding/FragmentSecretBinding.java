/*
 * Holds typed handles to the views of the fragment_secret layout, along with the static calls that
 * inflate or bind that layout. Every inflate overload ends in ViewDataBinding.inflateInternal and
 * both bind overloads end in ViewDataBinding.bind. Both pass R.layout.fragment_secret, and that id
 * is the only thing tying this type to its resource. The abstract class only stores views: a
 * subclass finds them in the inflated tree and passes them to the constructor.
 */
package com.dallaza.firstapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.dallaza.firstapp.R;

/**
 * Instances are obtained through the static inflate or bind methods below, or through a subclass
 * constructor.
 */
public abstract class FragmentSecretBinding extends ViewDataBinding {
  /**
   * Each public final field is assigned once in the constructor, so a handle always refers to the
   * view supplied when the binding was built.
   */
  @NonNull
  public final TextView advertisingId;

  @NonNull
  public final TextView appToken;

  @NonNull
  public final TextView appVersionNum;

  @NonNull
  public final TextInputEditText autoCompleteTextView;

  @NonNull
  public final ImageView cancel;

  @NonNull
  public final MaterialButton checkFSButton;

  @NonNull
  public final ImageButton copyAdvertisingIdButton;

  @NonNull
  public final ImageButton copyAppTokenButton;

  @NonNull
  public final ImageButton copyAppVersionButton;

  @NonNull
  public final ImageButton copyPackageNameButton;

  @NonNull
  public final ImageButton copyUniqueIdButton;

  @NonNull
  public final MaterialButton fsdDebugButton;

  @NonNull
  public final MaterialButton igniteFsdsButton;

  @NonNull
  public final MaterialButton inAppReviewButton;

  @NonNull
  public final MaterialButton logConfigButton;

  @NonNull
  public final TextView packageName;

  @NonNull
  public final RecyclerView recyclerViewRemoteConfig;

  @NonNull
  public final MaterialButton secretButton;

  @NonNull
  public final MaterialButton sendLogButton;

  @NonNull
  public final MaterialButton showInterstitialButton;

  @NonNull
  public final MaterialButton testAgeSignalsButton;

  @NonNull
  public final MaterialButton testNotificationButton;

  @NonNull
  public final TextView uniqueId;

  @NonNull
  public final MaterialButton welcomeDialogButton;

  /**
   * Parameters follow the alphabetical order of the fields, not the layout order. Many share a
   * type, so the compiler will not catch a subclass passing views in the wrong position; the wrong
   * handle would simply point at the wrong view. _localFieldCount is handed to the superclass
   * unchanged.
   */
  public FragmentSecretBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView advertisingId, TextView appToken, TextView appVersionNum,
      TextInputEditText autoCompleteTextView, ImageView cancel, MaterialButton checkFSButton,
      ImageButton copyAdvertisingIdButton, ImageButton copyAppTokenButton,
      ImageButton copyAppVersionButton, ImageButton copyPackageNameButton,
      ImageButton copyUniqueIdButton, MaterialButton fsdDebugButton,
      MaterialButton igniteFsdsButton, MaterialButton inAppReviewButton,
      MaterialButton logConfigButton, TextView packageName,
      RecyclerView recyclerViewRemoteConfig, MaterialButton secretButton,
      MaterialButton sendLogButton, MaterialButton showInterstitialButton,
      MaterialButton testAgeSignalsButton, MaterialButton testNotificationButton, TextView uniqueId,
      MaterialButton welcomeDialogButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.advertisingId = advertisingId;
    this.appToken = appToken;
    this.appVersionNum = appVersionNum;
    this.autoCompleteTextView = autoCompleteTextView;
    this.cancel = cancel;
    this.checkFSButton = checkFSButton;
    this.copyAdvertisingIdButton = copyAdvertisingIdButton;
    this.copyAppTokenButton = copyAppTokenButton;
    this.copyAppVersionButton = copyAppVersionButton;
    this.copyPackageNameButton = copyPackageNameButton;
    this.copyUniqueIdButton = copyUniqueIdButton;
    this.fsdDebugButton = fsdDebugButton;
    this.igniteFsdsButton = igniteFsdsButton;
    this.inAppReviewButton = inAppReviewButton;
    this.logConfigButton = logConfigButton;
    this.packageName = packageName;
    this.recyclerViewRemoteConfig = recyclerViewRemoteConfig;
    this.secretButton = secretButton;
    this.sendLogButton = sendLogButton;
    this.showInterstitialButton = showInterstitialButton;
    this.testAgeSignalsButton = testAgeSignalsButton;
    this.testNotificationButton = testNotificationButton;
    this.uniqueId = uniqueId;
    this.welcomeDialogButton = welcomeDialogButton;
  }

  @NonNull
  public static FragmentSecretBinding inflate(@NonNull LayoutInflater inflater) {
    // The only two-argument overload takes an Object, so this null becomes the binding component
    // rather than a parent view. The tree is inflated without a parent and is not attached.
    return inflate(inflater, null);
  }

  @NonNull
  public static FragmentSecretBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // No binding component is passed; root and attachToRoot are forwarded as given.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static FragmentSecretBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed here. Root and attachToRoot are passed on unchanged, so the caller
    // decides whether the new tree joins root.
    return ViewDataBinding.<FragmentSecretBinding>inflateInternal(inflater, R.layout.fragment_secret, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentSecretBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attach set to false, the returned root is detached, and the caller
    // must add it to a container itself.
    return ViewDataBinding.<FragmentSecretBinding>inflateInternal(inflater, R.layout.fragment_secret, null, false, component);
  }

  public static FragmentSecretBinding bind(@NonNull View view) {
    // A null component, matching the one-argument inflate.
    return bind(view, null);
  }

  @Deprecated
  public static FragmentSecretBinding bind(@NonNull View view, @Nullable Object component) {
    // The superclass bind returns the base binding type, so the cast narrows it. The view is
    // expected to be the root of a fragment_secret tree, because that is the layout id passed.
    return (FragmentSecretBinding)bind(component, view, R.layout.fragment_secret);
  }
}
