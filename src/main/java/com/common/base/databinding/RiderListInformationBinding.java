/*
 * Binds the rider_list_information layout to final fields: a RelativeLayout root with an icon and
 * two text views. inflate creates the layout and calls bind. bind looks up the icon, text and time
 * by id and reuses the root itself as riderRow.
 */
package com.common.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.common.base.R;

public final class RiderListInformationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView orderIcon;

  @NonNull
  public final TextView orderText;

  @NonNull
  public final TextView orderTime;

  /**
   * Same object as the root returned by getRoot, not a separate child view.
   */
  @NonNull
  public final RelativeLayout riderRow;

  private RiderListInformationBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView orderIcon, @NonNull TextView orderText, @NonNull TextView orderTime,
      @NonNull RelativeLayout riderRow) {
    this.rootView = rootView;
    this.orderIcon = orderIcon;
    this.orderText = orderText;
    this.orderTime = orderTime;
    this.riderRow = riderRow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RiderListInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RiderListInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rider_list_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RiderListInformationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.orderIcon;
      ImageView orderIcon = ViewBindings.findChildViewById(rootView, id);
      if (orderIcon == null) {
        break missingId;
      }

      id = R.id.orderText;
      TextView orderText = ViewBindings.findChildViewById(rootView, id);
      if (orderText == null) {
        break missingId;
      }

      id = R.id.orderTime;
      TextView orderTime = ViewBindings.findChildViewById(rootView, id);
      if (orderTime == null) {
        break missingId;
      }

      // riderRow is not looked up by id: the root is cast and used directly, so this field can
      // never cause the missing-view exception and needs no break.
      RelativeLayout riderRow = (RelativeLayout) rootView;

      // The root is cast twice, once for riderRow and once for rootView, and both refer to one
      // RelativeLayout instance.
      return new RiderListInformationBinding((RelativeLayout) rootView, orderIcon, orderText,
          orderTime, riderRow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
