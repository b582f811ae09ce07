/*
 * Binds the address_item_view layout, a LinearLayout root holding a check box, an image, a radio
 * button and five text views. Callers get one object with a field per view instead of calling
 * findViewById each time. The inflate overloads produce the view tree and pass its root to bind.
 * bind searches for the eight ids in a fixed order and aborts at the first one it cannot find. The
 * exception then names that id. getRoot returns the root for use as a list row or for attaching
 * elsewhere.
 */
package com.zenvivo.bzcommunity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvivo.bzcommunity.R;

public final class AddressItemViewBinding implements ViewBinding {
  /**
   * The inflated root; callers reach it only through getRoot, typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox itemShopCartBtn;

  @NonNull
  public final ImageView linearbj;

  @NonNull
  public final RadioButton rb;

  @NonNull
  public final TextView textmoren;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvAddressDetailed;

  @NonNull
  public final TextView tvMobile;

  @NonNull
  public final TextView tvName;

  /**
   * Private constructor; bind is the only caller and passes the eight views in the order it looked
   * them up, each already known to be non-null.
   */
  private AddressItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox itemShopCartBtn, @NonNull ImageView linearbj, @NonNull RadioButton rb,
      @NonNull TextView textmoren, @NonNull TextView tvAddress,
      @NonNull TextView tvAddressDetailed, @NonNull TextView tvMobile, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.itemShopCartBtn = itemShopCartBtn;
    this.linearbj = linearbj;
    this.rb = rb;
    this.textmoren = textmoren;
    this.tvAddress = tvAddress;
    this.tvAddressDetailed = tvAddressDetailed;
    this.tvMobile = tvMobile;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddressItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the item root rather than the parent. When attachToParent is
    // true, parent must not be null because addView is called on it directly.
    View root = inflater.inflate(R.layout.address_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressItemViewBinding bind(@NonNull View rootView) {
    int id;
    // Each step overwrites id before its lookup, so a break leaves id on the failing view. For
    // example, if the first four views resolve but tv_address is missing, the message names
    // tv_address, and tv_address_detailed, tv_mobile and tv_name are not searched. Each assignment
    // also casts the found view to the declared type. A view of a different class in the layout
    // throws ClassCastException at that line.
    missingId: {
      id = R.id.item_shop_cart_btn;
      CheckBox itemShopCartBtn = ViewBindings.findChildViewById(rootView, id);
      if (itemShopCartBtn == null) {
        break missingId;
      }

      id = R.id.linearbj;
      ImageView linearbj = ViewBindings.findChildViewById(rootView, id);
      if (linearbj == null) {
        break missingId;
      }

      id = R.id.rb;
      RadioButton rb = ViewBindings.findChildViewById(rootView, id);
      if (rb == null) {
        break missingId;
      }

      id = R.id.textmoren;
      TextView textmoren = ViewBindings.findChildViewById(rootView, id);
      if (textmoren == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_address_detailed;
      TextView tvAddressDetailed = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressDetailed == null) {
        break missingId;
      }

      id = R.id.tv_mobile;
      TextView tvMobile = ViewBindings.findChildViewById(rootView, id);
      if (tvMobile == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Casting requires the root element of the layout to be a LinearLayout.
      return new AddressItemViewBinding((LinearLayout) rootView, itemShopCartBtn, linearbj, rb,
          textmoren, tvAddress, tvAddressDetailed, tvMobile, tvName);
    }
    // Reached only when a lookup returned null; the resource name of id goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
