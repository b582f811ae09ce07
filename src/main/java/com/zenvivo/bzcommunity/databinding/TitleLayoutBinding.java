/*
 * Binding for the title bar layout. inflate creates it, bind finds the back image and the title
 * text by id, and the binding keeps both with the RelativeLayout root. If either child is missing,
 * bind throws a NullPointerException naming its id.
 */
package com.zenvivo.bzcommunity.databinding;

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

import com.zenvivo.bzcommunity.R;

/**
 * Binds R.layout.title_layout, the app module's title bar: a back ImageView and a title
 * TextView. Layouts include it under R.id.title_layout (ClassificationBinding,
 * ActivityAccountinfoBinding).
 */
public final class TitleLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivTitleLeft;

  @NonNull
  public final TextView tvTitleLayout;

  private TitleLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivTitleLeft,
      @NonNull TextView tvTitleLayout) {
    this.rootView = rootView;
    this.ivTitleLeft = ivTitleLeft;
    this.tvTitleLayout = tvTitleLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes apply only once it is placed in a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added by hand when attachToParent is true, so the returned root is
    // always the title bar, never the parent. A true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.title_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump to the single error path, with id still set
    // to the view that was not found.
    missingId: {
      id = R.id.iv_title_left;
      ImageView ivTitleLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleLeft == null) {
        break missingId;
      }

      id = R.id.tv_title_layout;
      TextView tvTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleLayout == null) {
        break missingId;
      }

      // The root passed in must be a RelativeLayout, the type getRoot promises; otherwise the cast
      // throws.
      return new TitleLayoutBinding((RelativeLayout) rootView, ivTitleLeft, tvTitleLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
