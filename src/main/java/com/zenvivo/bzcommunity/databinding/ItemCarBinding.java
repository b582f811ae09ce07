/*
 * Binds the item_car layout: a LinearLayout root with three ImageViews and seven TextViews, all of
 * them required. inflate creates the tree and passes it to bind. bind searches for each child in a
 * fixed order and stops at the first missing one; otherwise it hands all ten to the private
 * constructor. The instance only holds references, and callers reach the views through its public
 * fields.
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

public final class ItemCarBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it is the view passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView carAccount;

  @NonNull
  public final ImageView carAdd;

  @NonNull
  public final ImageView carImage;

  @NonNull
  public final TextView carKw;

  @NonNull
  public final TextView carMealBoxFee;

  @NonNull
  public final TextView carName;

  @NonNull
  public final TextView carPrice;

  @NonNull
  public final ImageView carRemove;

  @NonNull
  public final TextView carYuanPrice;

  @NonNull
  public final TextView tishi;

  /**
   * Private so that instances come only from bind, where each argument has already been checked
   * for null.
   */
  private ItemCarBinding(@NonNull LinearLayout rootView, @NonNull TextView carAccount,
      @NonNull ImageView carAdd, @NonNull ImageView carImage, @NonNull TextView carKw,
      @NonNull TextView carMealBoxFee, @NonNull TextView carName, @NonNull TextView carPrice,
      @NonNull ImageView carRemove, @NonNull TextView carYuanPrice, @NonNull TextView tishi) {
    this.rootView = rootView;
    this.carAccount = carAccount;
    this.carAdd = carAdd;
    this.carImage = carImage;
    this.carKw = carKw;
    this.carMealBoxFee = carMealBoxFee;
    this.carName = carName;
    this.carPrice = carPrice;
    this.carRemove = carRemove;
    this.carYuanPrice = carYuanPrice;
    this.tishi = tishi;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCarBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no parent layout params and stays detached; the caller adds
    // getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflated with attach false so the layout's own root reaches bind; with attachToParent
    // true, the addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.item_car, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCarBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.car_account;
      // Searches below the root only; a view of another class under this id fails the typed
      // assignment with ClassCastException, while a missing view sends control to the error path.
      TextView carAccount = ViewBindings.findChildViewById(rootView, id);
      if (carAccount == null) {
        break missingId;
      }

      id = R.id.car_add;
      ImageView carAdd = ViewBindings.findChildViewById(rootView, id);
      if (carAdd == null) {
        break missingId;
      }

      id = R.id.car_image;
      ImageView carImage = ViewBindings.findChildViewById(rootView, id);
      if (carImage == null) {
        break missingId;
      }

      id = R.id.car_kw;
      TextView carKw = ViewBindings.findChildViewById(rootView, id);
      if (carKw == null) {
        break missingId;
      }

      id = R.id.car_mealBoxFee;
      TextView carMealBoxFee = ViewBindings.findChildViewById(rootView, id);
      if (carMealBoxFee == null) {
        break missingId;
      }

      id = R.id.car_name;
      TextView carName = ViewBindings.findChildViewById(rootView, id);
      if (carName == null) {
        break missingId;
      }

      id = R.id.car_price;
      TextView carPrice = ViewBindings.findChildViewById(rootView, id);
      if (carPrice == null) {
        break missingId;
      }

      // car_add and car_remove are both ImageViews, so ids swapped in the layout would still bind
      // here without any error.
      id = R.id.car_remove;
      ImageView carRemove = ViewBindings.findChildViewById(rootView, id);
      if (carRemove == null) {
        break missingId;
      }

      id = R.id.car_yuan_price;
      TextView carYuanPrice = ViewBindings.findChildViewById(rootView, id);
      if (carYuanPrice == null) {
        break missingId;
      }

      id = R.id.tishi;
      TextView tishi = ViewBindings.findChildViewById(rootView, id);
      if (tishi == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order; several neighbours share TextView
      // or ImageView, so a misplaced argument compiles but fills the wrong field.
      return new ItemCarBinding((LinearLayout) rootView, carAccount, carAdd, carImage, carKw,
          carMealBoxFee, carName, carPrice, carRemove, carYuanPrice, tishi);
    }
    // Worked case: if every view up to car_yuan_price is found but tishi is not, id still holds
    // R.id.tishi and the message ends with package:id/tishi.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
