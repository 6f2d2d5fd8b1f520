/*
 * Binds the overlay-permission dialog layout to typed view references. Seven final view fields are
 * set once by the constructor, and the concrete subclass supplies them. Every static inflate or
 * bind overload without a component argument passes DataBindingUtil.getDefaultComponent() to the
 * overload that takes one. Those overloads either call ViewDataBinding.inflateInternal with
 * R.layout.fragment_overlay_permission_dialog, or cast the result of the inherited bind for that
 * same layout id.
 */
package com.dallaza.firstapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dallaza.firstapp.R;

public abstract class FragmentOverlayPermissionDialogBinding extends ViewDataBinding {
  @NonNull
  public final Button bottomAcceptButton;

  @NonNull
  public final TextView bottomDenyTextView;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final LinearLayout overlayCard;

  @NonNull
  public final ImageView partnerIcon;

  @NonNull
  public final TextView permissionReason;

  @NonNull
  public final TextView permissionTitle;

  /**
   * Hands the component, root and local field count to ViewDataBinding and then stores each view.
   * The fields are final, so a binding keeps the same seven views for its whole life.
   */
  public FragmentOverlayPermissionDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button bottomAcceptButton, TextView bottomDenyTextView,
      ImageView closeImage, LinearLayout overlayCard, ImageView partnerIcon,
      TextView permissionReason, TextView permissionTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomAcceptButton = bottomAcceptButton;
    this.bottomDenyTextView = bottomDenyTextView;
    this.closeImage = closeImage;
    this.overlayCard = overlayCard;
    this.partnerIcon = partnerIcon;
    this.permissionReason = permissionReason;
    this.permissionTitle = permissionTitle;
  }

  /**
   * With attachToParent true, the inflated root is added to parent. A non-null parent also lets
   * the root take layout params from that container, even when it is not attached.
   */
  @NonNull
  public static FragmentOverlayPermissionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOverlayPermissionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<FragmentOverlayPermissionDialogBinding>inflateInternal(inflater, R.layout.fragment_overlay_permission_dialog, parent, attachToParent, component);
  }

  /**
   * Passes no component, so the default component chosen by DataBindingUtil is used. Through the
   * overload below, the parent is null and attachToParent is false, so the root is created
   * detached.
   */
  @NonNull
  public static FragmentOverlayPermissionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOverlayPermissionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentOverlayPermissionDialogBinding>inflateInternal(inflater, R.layout.fragment_overlay_permission_dialog, null, false, component);
  }

  /**
   * Expects a view that was already inflated from this same layout. The result of the inherited
   * bind is cast to this binding type, so a view from another layout cannot yield this binding.
   */
  public static FragmentOverlayPermissionDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOverlayPermissionDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentOverlayPermissionDialogBinding)bind(component, view, R.layout.fragment_overlay_permission_dialog);
  }
}
