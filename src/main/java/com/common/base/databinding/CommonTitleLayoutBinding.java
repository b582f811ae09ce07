/*
 * Binds the common_title_layout layout, a RelativeLayout root with eight required children. These
 * are three ImageViews, a TableRow, another ImageView, an EditText and two TextViews. bind looks
 * the children up in declaration order, writing each id to id before checking the result. It
 * throws NullPointerException naming the first absent view, so a returned instance has all eight
 * fields non-null. inflate always passes through bind, so the same checks apply whichever entry
 * point callers use.
 */
package com.common.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.common.base.R;

public final class CommonTitleLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivTitleLeft;

  @NonNull
  public final ImageView ivTitleRight2;

  @NonNull
  public final ImageView ivTitleRight3;

  @NonNull
  public final TableRow tbSearch;

  @NonNull
  public final ImageView trSearch;

  @NonNull
  public final EditText tvSearchText;

  @NonNull
  public final TextView tvTitleLayout;

  @NonNull
  public final TextView tvTitleRight4;

  private CommonTitleLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivTitleLeft,
      @NonNull ImageView ivTitleRight2, @NonNull ImageView ivTitleRight3,
      @NonNull TableRow tbSearch, @NonNull ImageView trSearch, @NonNull EditText tvSearchText,
      @NonNull TextView tvTitleLayout, @NonNull TextView tvTitleRight4) {
    this.rootView = rootView;
    this.ivTitleLeft = ivTitleLeft;
    this.ivTitleRight2 = ivTitleRight2;
    this.ivTitleRight3 = ivTitleRight3;
    this.tbSearch = tbSearch;
    this.trSearch = trSearch;
    this.tvSearchText = tvSearchText;
    this.tvTitleLayout = tvTitleLayout;
    this.tvTitleRight4 = tvTitleRight4;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent only after inflation, so a null parent with attachToParent true
    // throws.
    View root = inflater.inflate(R.layout.common_title_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonTitleLayoutBinding bind(@NonNull View rootView) {
    int id;
    // If, say, iv_title_right3 is absent, the block exits there, id still holds
    // R.id.iv_title_right3, and the five later views are never looked up.
    missingId: {
      id = R.id.iv_title_left;
      ImageView ivTitleLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleLeft == null) {
        break missingId;
      }

      id = R.id.iv_title_right2;
      ImageView ivTitleRight2 = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleRight2 == null) {
        break missingId;
      }

      id = R.id.iv_title_right3;
      ImageView ivTitleRight3 = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleRight3 == null) {
        break missingId;
      }

      // tbSearch is typed as TableRow and trSearch below as ImageView; a different widget type at
      // either id makes the assignment throw ClassCastException instead of returning null.
      id = R.id.tb_search;
      TableRow tbSearch = ViewBindings.findChildViewById(rootView, id);
      if (tbSearch == null) {
        break missingId;
      }

      id = R.id.tr_search;
      ImageView trSearch = ViewBindings.findChildViewById(rootView, id);
      if (trSearch == null) {
        break missingId;
      }

      // tvSearchText is an EditText, so the layout must place an editable field at tv_search_text.
      id = R.id.tv_search_text;
      EditText tvSearchText = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchText == null) {
        break missingId;
      }

      id = R.id.tv_title_layout;
      TextView tvTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleLayout == null) {
        break missingId;
      }

      id = R.id.tv_title_right4;
      TextView tvTitleRight4 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleRight4 == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws, even after all eight children were
      // found.
      return new CommonTitleLayoutBinding((RelativeLayout) rootView, ivTitleLeft, ivTitleRight2,
          ivTitleRight3, tbSearch, trSearch, tvSearchText, tvTitleLayout, tvTitleRight4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
