/*
 * Binds the item_bean_list layout, whose RelativeLayout root holds two ImageViews and three
 * TextViews. Either inflate overload creates the tree and calls bind. bind looks up the five
 * children in a fixed order and builds an instance only when all of them are present. Otherwise it
 * throws, naming the first id it could not find.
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

public final class ItemBeanListBinding implements ViewBinding {
  /**
   * Returned by getRoot; unlike the public fields, it is not found by an id lookup but is the view
   * bind was given.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bdgwc;

  @NonNull
  public final ImageView itemSearchIvIcon;

  @NonNull
  public final TextView itemSearchTvComments;

  @NonNull
  public final TextView itemSearchTvContent;

  @NonNull
  public final TextView itemSearchTvTitle;

  private ItemBeanListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bdgwc,
      @NonNull ImageView itemSearchIvIcon, @NonNull TextView itemSearchTvComments,
      @NonNull TextView itemSearchTvContent, @NonNull TextView itemSearchTvTitle) {
    this.rootView = rootView;
    this.bdgwc = bdgwc;
    this.itemSearchIvIcon = itemSearchIvIcon;
    this.itemSearchTvComments = itemSearchTvComments;
    this.itemSearchTvContent = itemSearchTvContent;
    this.itemSearchTvTitle = itemSearchTvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBeanListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBeanListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params; the addView below does the attaching, which throws
    // if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.item_bean_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBeanListBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.bdgwc;
      // Lookups search the root's descendants, not the root, and the first one that returns null
      // ends the block; a view of the wrong class under an id throws ClassCastException instead.
      ImageView bdgwc = ViewBindings.findChildViewById(rootView, id);
      if (bdgwc == null) {
        break missingId;
      }

      id = R.id.item_search_iv_icon;
      ImageView itemSearchIvIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemSearchIvIcon == null) {
        break missingId;
      }

      id = R.id.item_search_tv_comments;
      TextView itemSearchTvComments = ViewBindings.findChildViewById(rootView, id);
      if (itemSearchTvComments == null) {
        break missingId;
      }

      id = R.id.item_search_tv_content;
      TextView itemSearchTvContent = ViewBindings.findChildViewById(rootView, id);
      if (itemSearchTvContent == null) {
        break missingId;
      }

      id = R.id.item_search_tv_title;
      TextView itemSearchTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemSearchTvTitle == null) {
        break missingId;
      }

      return new ItemBeanListBinding((RelativeLayout) rootView, bdgwc, itemSearchIvIcon,
          itemSearchTvComments, itemSearchTvContent, itemSearchTvTitle);
    }
    // Worked case: if bdgwc and item_search_iv_icon are found but item_search_tv_comments is
    // missing, id stays at R.id.item_search_tv_comments, which getResourceName turns into
    // package:id/item_search_tv_comments.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
