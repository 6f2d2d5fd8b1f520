/*
 * Wraps the no_connectivity_view layout, whose LinearLayout root is itself exposed as
 * noConnectivityView next to a header image and a no-network text. Both inflate overloads end in
 * bind, which looks up only the two children by ID and either builds the holder or throws, naming
 * the first one it could not find.
 */
package com.dallaza.firstapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallaza.firstapp.R;

public final class NoConnectivityViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout noConnectivityView;

  @NonNull
  public final ImageView widgetHeader;

  @NonNull
  public final TextView widgetNoNetworkText;

  private NoConnectivityViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout noConnectivityView, @NonNull ImageView widgetHeader,
      @NonNull TextView widgetNoNetworkText) {
    this.rootView = rootView;
    this.noConnectivityView = noConnectivityView;
    this.widgetHeader = widgetHeader;
    this.widgetNoNetworkText = widgetNoNetworkText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoConnectivityViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller must add the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoConnectivityViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false and the add is done separately, only when attachToParent is true;
    // then parent must be non-null.
    View root = inflater.inflate(R.layout.no_connectivity_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoConnectivityViewBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its ID for the error below.
    int id;
    missingId: {
      // The root is the view with this ID, so it is cast rather than looked up and can never be
      // the missing one. As a result, getRoot() and noConnectivityView are the same object.
      LinearLayout noConnectivityView = (LinearLayout) rootView;

      id = R.id.widget_header;
      ImageView widgetHeader = ViewBindings.findChildViewById(rootView, id);
      if (widgetHeader == null) {
        break missingId;
      }

      // Only reached if the header was found, so at most one missing ID is reported.
      id = R.id.widget_no_network_text;
      TextView widgetNoNetworkText = ViewBindings.findChildViewById(rootView, id);
      if (widgetNoNetworkText == null) {
        break missingId;
      }

      return new NoConnectivityViewBinding((LinearLayout) rootView, noConnectivityView,
          widgetHeader, widgetNoNetworkText);
    }
    // For example, a missing text view leaves id equal to R.id.widget_no_network_text, whose full
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
