/*
 * Binds the bargain_layout, a RelativeLayout root holding three images, a nested RelativeLayout
 * and three text views. inflate produces the tree and passes the root to bind. bind looks up the
 * seven ids in a fixed order and gives up at the first that is missing. The exception names the id
 * being searched at that moment. The resulting binding keeps each found view in a final field next
 * to the root.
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

public final class BargainLayoutBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot; distinct from relativekj, which is a child inside it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imagGuanbi;

  @NonNull
  public final ImageView imagLogo;

  @NonNull
  public final ImageView imagWzdl;

  /**
   * Resolved by id beneath the root, so it is a separate RelativeLayout from rootView even though
   * both share the type.
   */
  @NonNull
  public final RelativeLayout relativekj;

  @NonNull
  public final TextView textcg;

  @NonNull
  public final TextView textjia;

  @NonNull
  public final TextView texttitle;

  /**
   * Private; bind passes the seven views here in lookup order after each one was found.
   */
  private BargainLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imagGuanbi,
      @NonNull ImageView imagLogo, @NonNull ImageView imagWzdl,
      @NonNull RelativeLayout relativekj, @NonNull TextView textcg, @NonNull TextView textjia,
      @NonNull TextView texttitle) {
    this.rootView = rootView;
    this.imagGuanbi = imagGuanbi;
    this.imagLogo = imagLogo;
    this.imagWzdl = imagWzdl;
    this.relativekj = relativekj;
    this.textcg = textcg;
    this.textjia = textjia;
    this.texttitle = texttitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BargainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BargainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value the inflated root rather than the parent. The attach step below
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.bargain_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BargainLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching. With imag_guanbi, imag_logo and imag_wzdl found
    // but relativekj missing, the break leaves id on R.id.relativekj, and the three text views are
    // never looked up. The generic lookup is cast on assignment, so a view of the wrong class
    // throws ClassCastException at that step.
    missingId: {
      id = R.id.imag_guanbi;
      ImageView imagGuanbi = ViewBindings.findChildViewById(rootView, id);
      if (imagGuanbi == null) {
        break missingId;
      }

      id = R.id.imag_logo;
      ImageView imagLogo = ViewBindings.findChildViewById(rootView, id);
      if (imagLogo == null) {
        break missingId;
      }

      id = R.id.imag_wzdl;
      ImageView imagWzdl = ViewBindings.findChildViewById(rootView, id);
      if (imagWzdl == null) {
        break missingId;
      }

      id = R.id.relativekj;
      RelativeLayout relativekj = ViewBindings.findChildViewById(rootView, id);
      if (relativekj == null) {
        break missingId;
      }

      id = R.id.textcg;
      TextView textcg = ViewBindings.findChildViewById(rootView, id);
      if (textcg == null) {
        break missingId;
      }

      id = R.id.textjia;
      TextView textjia = ViewBindings.findChildViewById(rootView, id);
      if (textjia == null) {
        break missingId;
      }

      id = R.id.texttitle;
      TextView texttitle = ViewBindings.findChildViewById(rootView, id);
      if (texttitle == null) {
        break missingId;
      }

      // Requires the layout's root element to be a RelativeLayout.
      return new BargainLayoutBinding((RelativeLayout) rootView, imagGuanbi, imagLogo, imagWzdl,
          relativekj, textcg, textjia, texttitle);
    }
    // Converts the failing id into a resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
