/*
 * Gives typed access to the eight views of one checkout goods row: inflate builds the row, and
 * bind finds each child by id. bind returns a binding only when all eight are present, and
 * otherwise throws naming the missing id. Passing the list as parent with attachToParent false
 * lets the row's XML layout params be resolved against the list while leaving the adding of the
 * row to the list.
 */
package com.zenvivo.bzcommunity.databinding;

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

import com.zenvivo.bzcommunity.R;

/**
 * Binds R.layout.item_order_all_detial, one goods row of the checkout list. The three marker
 * images (discount_icon, msimag, shoudan) start hidden.
 */
public final class ItemOrderAllDetialBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This view, msimag and shoudan start hidden, so code that fills a row must make them visible
   * when needed and hide them again when a row is reused for other goods.
   */
  @NonNull
  public final ImageView discountIcon;

  @NonNull
  public final ImageView itemProductImg;

  @NonNull
  public final TextView itemProductName;

  @NonNull
  public final TextView itemProductNum;

  @NonNull
  public final TextView itemProductPrice;

  @NonNull
  public final TextView kouweiname;

  @NonNull
  public final ImageView msimag;

  @NonNull
  public final ImageView shoudan;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private ItemOrderAllDetialBinding(@NonNull LinearLayout rootView, @NonNull ImageView discountIcon,
      @NonNull ImageView itemProductImg, @NonNull TextView itemProductName,
      @NonNull TextView itemProductNum, @NonNull TextView itemProductPrice,
      @NonNull TextView kouweiname, @NonNull ImageView msimag, @NonNull ImageView shoudan) {
    this.rootView = rootView;
    this.discountIcon = discountIcon;
    this.itemProductImg = itemProductImg;
    this.itemProductName = itemProductName;
    this.itemProductNum = itemProductNum;
    this.itemProductPrice = itemProductPrice;
    this.kouweiname = kouweiname;
    this.msimag = msimag;
    this.shoudan = shoudan;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderAllDetialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderAllDetialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the row by hand only when asked, so bind receives the row's own
    // root rather than the parent.
    View root = inflater.inflate(R.layout.item_order_all_detial, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderAllDetialBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this labelled block, and id still holds the id that
    // failed.
    missingId: {
      id = R.id.discount_icon;
      // Returns null when no child of the row carries this id.
      ImageView discountIcon = ViewBindings.findChildViewById(rootView, id);
      if (discountIcon == null) {
        break missingId;
      }

      id = R.id.item_product_img;
      ImageView itemProductImg = ViewBindings.findChildViewById(rootView, id);
      if (itemProductImg == null) {
        break missingId;
      }

      id = R.id.item_product_name;
      TextView itemProductName = ViewBindings.findChildViewById(rootView, id);
      if (itemProductName == null) {
        break missingId;
      }

      id = R.id.item_product_num;
      TextView itemProductNum = ViewBindings.findChildViewById(rootView, id);
      if (itemProductNum == null) {
        break missingId;
      }

      id = R.id.item_product_price;
      TextView itemProductPrice = ViewBindings.findChildViewById(rootView, id);
      if (itemProductPrice == null) {
        break missingId;
      }

      id = R.id.kouweiname;
      TextView kouweiname = ViewBindings.findChildViewById(rootView, id);
      if (kouweiname == null) {
        break missingId;
      }

      id = R.id.msimag;
      ImageView msimag = ViewBindings.findChildViewById(rootView, id);
      if (msimag == null) {
        break missingId;
      }

      id = R.id.shoudan;
      ImageView shoudan = ViewBindings.findChildViewById(rootView, id);
      if (shoudan == null) {
        break missingId;
      }

      // Reached only when all eight lookups have succeeded; the cast needs the row's top view to
      // be a LinearLayout.
      return new ItemOrderAllDetialBinding((LinearLayout) rootView, discountIcon, itemProductImg,
          itemProductName, itemProductNum, itemProductPrice, kouweiname, msimag, shoudan);
    }
    // Turns the numeric id into its package-qualified resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails at bind time, so a layout without one of these views never yields a binding with a
    // null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
