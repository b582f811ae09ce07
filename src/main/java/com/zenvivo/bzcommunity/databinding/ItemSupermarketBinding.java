/*
 * View binding for one checkout row layout. inflate creates the row's views, bind looks up its
 * five required children by id and keeps them in final fields, and getRoot returns the outer
 * LinearLayout. If any child is missing, bind throws rather than return a partly filled binding.
 */
package com.zenvivo.bzcommunity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvivo.bzcommunity.R;

/**
 * Binds R.layout.item_supermarket, one fee or discount row of the checkout. relative_yhqsy is the
 * clickable row inside the root, not the root itself.
 */
public final class ItemSupermarketBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imagjt;

  @NonNull
  public final ImageView itemProductImgc;

  @NonNull
  public final RelativeLayout relativeYhqsy;

  @NonNull
  public final TextView textyhq;

  @NonNull
  public final TextView textzhangshu;

  private ItemSupermarketBinding(@NonNull LinearLayout rootView, @NonNull ImageView imagjt,
      @NonNull ImageView itemProductImgc, @NonNull RelativeLayout relativeYhqsy,
      @NonNull TextView textyhq, @NonNull TextView textzhangshu) {
    this.rootView = rootView;
    this.imagjt = imagjt;
    this.itemProductImgc = itemProductImgc;
    this.relativeYhqsy = relativeYhqsy;
    this.textyhq = textyhq;
    this.textzhangshu = textzhangshu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSupermarketBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the XML root's layout_ attributes are not applied until the row is added
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSupermarketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToParent false, so inflate returns the row root
    // itself and not the parent. The root is then added by hand, which needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_supermarket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSupermarketBinding bind(@NonNull View rootView) {
    // id always holds the id of the view looked up last. When a lookup fails and the block is
    // left, the error below names exactly that view.
    int id;
    missingId: {
      id = R.id.imagjt;
      ImageView imagjt = ViewBindings.findChildViewById(rootView, id);
      if (imagjt == null) {
        break missingId;
      }

      id = R.id.item_product_imgc;
      ImageView itemProductImgc = ViewBindings.findChildViewById(rootView, id);
      if (itemProductImgc == null) {
        break missingId;
      }

      id = R.id.relative_yhqsy;
      RelativeLayout relativeYhqsy = ViewBindings.findChildViewById(rootView, id);
      if (relativeYhqsy == null) {
        break missingId;
      }

      id = R.id.textyhq;
      TextView textyhq = ViewBindings.findChildViewById(rootView, id);
      if (textyhq == null) {
        break missingId;
      }

      id = R.id.textzhangshu;
      TextView textzhangshu = ViewBindings.findChildViewById(rootView, id);
      if (textzhangshu == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; binding any other view throws
      // ClassCastException even after all five children were found.
      return new ItemSupermarketBinding((LinearLayout) rootView, imagjt, itemProductImgc,
          relativeYhqsy, textyhq, textzhangshu);
    }
    // Reached only through a break. Turns the id into its resource name so the message says which
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
