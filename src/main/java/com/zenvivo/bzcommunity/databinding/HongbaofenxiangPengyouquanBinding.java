/*
 * Binds the hongbaofenxiang_pengyouquan layout, whose root is a RelativeLayout. inflate creates
 * the tree and passes it to bind. bind resolves thirteen view references in a fixed order: twelve
 * by id lookup and one by casting the root. It builds an instance only when none is missing.
 * Callers then use the public fields directly and attach getRoot() where needed.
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

public final class HongbaofenxiangPengyouquanBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind also passes this same object as hongbaoLinear, so both fields refer
   * to one view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView ccc;

  @NonNull
  public final ImageView groupChatIcon;

  @NonNull
  public final TextView groupChatText;

  @NonNull
  public final RelativeLayout hongbao;

  @NonNull
  public final ImageView hongbaoErweima;

  /**
   * Not looked up by id: it is the root view itself, so it is never reported as missing.
   */
  @NonNull
  public final RelativeLayout hongbaoLinear;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView pengyouquanTupian;

  @NonNull
  public final LinearLayout share;

  @NonNull
  public final LinearLayout shareLayout;

  @NonNull
  public final LinearLayout shareSession;

  @NonNull
  public final RelativeLayout titlebar;

  @NonNull
  public final TextView tvTitle;

  private HongbaofenxiangPengyouquanBinding(@NonNull RelativeLayout rootView, @NonNull TextView ccc,
      @NonNull ImageView groupChatIcon, @NonNull TextView groupChatText,
      @NonNull RelativeLayout hongbao, @NonNull ImageView hongbaoErweima,
      @NonNull RelativeLayout hongbaoLinear, @NonNull ImageView ivBack,
      @NonNull ImageView pengyouquanTupian, @NonNull LinearLayout share,
      @NonNull LinearLayout shareLayout, @NonNull LinearLayout shareSession,
      @NonNull RelativeLayout titlebar, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ccc = ccc;
    this.groupChatIcon = groupChatIcon;
    this.groupChatText = groupChatText;
    this.hongbao = hongbao;
    this.hongbaoErweima = hongbaoErweima;
    this.hongbaoLinear = hongbaoLinear;
    this.ivBack = ivBack;
    this.pengyouquanTupian = pengyouquanTupian;
    this.share = share;
    this.shareLayout = shareLayout;
    this.shareSession = shareSession;
    this.titlebar = titlebar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HongbaofenxiangPengyouquanBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the root gets no parent layout params, and the caller must place
    // getRoot() into a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HongbaofenxiangPengyouquanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attaching is requested, then adds the root by hand
    // below; with attachToParent true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.hongbaofenxiang_pengyouquan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HongbaofenxiangPengyouquanBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.ccc;
      TextView ccc = ViewBindings.findChildViewById(rootView, id);
      if (ccc == null) {
        break missingId;
      }

      id = R.id.group_chat_icon;
      ImageView groupChatIcon = ViewBindings.findChildViewById(rootView, id);
      if (groupChatIcon == null) {
        break missingId;
      }

      id = R.id.group_chat_text;
      TextView groupChatText = ViewBindings.findChildViewById(rootView, id);
      if (groupChatText == null) {
        break missingId;
      }

      id = R.id.hongbao;
      RelativeLayout hongbao = ViewBindings.findChildViewById(rootView, id);
      if (hongbao == null) {
        break missingId;
      }

      id = R.id.hongbao_erweima;
      ImageView hongbaoErweima = ViewBindings.findChildViewById(rootView, id);
      if (hongbaoErweima == null) {
        break missingId;
      }

      // Sits between the lookups but neither changes id nor breaks; if the root is not a
      // RelativeLayout, this cast throws ClassCastException before the remaining views are
      // searched.
      RelativeLayout hongbaoLinear = (RelativeLayout) rootView;

      id = R.id.iv_back;
      // Each lookup searches only below the root, so these ids must belong to descendants; a view
      // of the wrong class under an id fails the typed assignment with ClassCastException.
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.pengyouquan_tupian;
      ImageView pengyouquanTupian = ViewBindings.findChildViewById(rootView, id);
      if (pengyouquanTupian == null) {
        break missingId;
      }

      id = R.id.share;
      LinearLayout share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.share_layout;
      LinearLayout shareLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareLayout == null) {
        break missingId;
      }

      id = R.id.share_session;
      LinearLayout shareSession = ViewBindings.findChildViewById(rootView, id);
      if (shareSession == null) {
        break missingId;
      }

      id = R.id.titlebar;
      RelativeLayout titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order exactly, because several
      // neighbours share a type and a swapped pair would still compile.
      return new HongbaofenxiangPengyouquanBinding((RelativeLayout) rootView, ccc, groupChatIcon,
          groupChatText, hongbao, hongbaoErweima, hongbaoLinear, ivBack, pengyouquanTupian, share,
          shareLayout, shareSession, titlebar, tvTitle);
    }
    // Worked case: if share and share_layout are found but share_session is not, id still holds
    // R.id.share_session, and the exception names it in package:id/share_session form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
