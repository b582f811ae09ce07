/*
 * Gives typed references to the views of the fujinchaoshiitemfl layout, so callers can use them
 * without looking them up again. Either inflate overload builds the view tree and passes it to
 * bind. bind resolves each required child once, in a fixed order, and hands them all to the
 * private constructor. Callers that already have an inflated tree can call bind directly. The
 * instance keeps only the references it was given.
 */
package com.zenvivo.bzcommunity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvivo.bzcommunity.R;

public final class FujinchaoshiitemflBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes rootView for this and for fjcsdpdj, so both fields hold the
   * same object.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not looked up by id: bind gets it by casting the root itself, so it can never cause the
   * missing-view error.
   */
  @NonNull
  public final LinearLayout fjcsdpdj;

  @NonNull
  public final TextView fujingchaoshidanshu;

  @NonNull
  public final TextView fujingchaoshigonggao;

  @NonNull
  public final ImageView fujingchaoshiimglog;

  @NonNull
  public final TextView fujingchaoshimishu;

  @NonNull
  public final TextView fujingchaoshiname;

  @NonNull
  public final RatingBar pingjia;

  @NonNull
  public final TextView pingjiatext;

  @NonNull
  public final RelativeLayout relativeSjxx;

  @NonNull
  public final TextView textsjxx;

  @NonNull
  public final TextView texttime;

  @NonNull
  public final LinearLayout youhuiline;

  private FujinchaoshiitemflBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout fjcsdpdj,
      @NonNull TextView fujingchaoshidanshu, @NonNull TextView fujingchaoshigonggao,
      @NonNull ImageView fujingchaoshiimglog, @NonNull TextView fujingchaoshimishu,
      @NonNull TextView fujingchaoshiname, @NonNull RatingBar pingjia,
      @NonNull TextView pingjiatext, @NonNull RelativeLayout relativeSjxx,
      @NonNull TextView textsjxx, @NonNull TextView texttime, @NonNull LinearLayout youhuiline) {
    this.rootView = rootView;
    this.fjcsdpdj = fjcsdpdj;
    this.fujingchaoshidanshu = fujingchaoshidanshu;
    this.fujingchaoshigonggao = fujingchaoshigonggao;
    this.fujingchaoshiimglog = fujingchaoshiimglog;
    this.fujingchaoshimishu = fujingchaoshimishu;
    this.fujingchaoshiname = fujingchaoshiname;
    this.pingjia = pingjia;
    this.pingjiatext = pingjiatext;
    this.relativeSjxx = relativeSjxx;
    this.textsjxx = textsjxx;
    this.texttime = texttime;
    this.youhuiline = youhuiline;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FujinchaoshiitemflBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing no parent and false: the root gets no layout params from a parent and is not
    // attached, so the caller must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FujinchaoshiitemflBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params; attaching is always left
    // to the addView below, so attachToParent true with a null parent throws a
    // NullPointerException there.
    View root = inflater.inflate(R.layout.fujinchaoshiitemfl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FujinchaoshiitemflBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // Each break missingId leaves this block and skips the return, so any code after the block
    // runs with id set to the lookup that failed.
    missingId: {
      // This cast throws ClassCastException if the view passed in is not a LinearLayout, before
      // any child is searched.
      LinearLayout fjcsdpdj = (LinearLayout) rootView;

      id = R.id.fujingchaoshidanshu;
      // ViewBindings.findChildViewById searches the root's children and their subtrees, not the
      // root itself; a view of another class under this id fails the typed assignment with
      // ClassCastException.
      TextView fujingchaoshidanshu = ViewBindings.findChildViewById(rootView, id);
      if (fujingchaoshidanshu == null) {
        break missingId;
      }

      id = R.id.fujingchaoshigonggao;
      TextView fujingchaoshigonggao = ViewBindings.findChildViewById(rootView, id);
      if (fujingchaoshigonggao == null) {
        break missingId;
      }

      id = R.id.fujingchaoshiimglog;
      ImageView fujingchaoshiimglog = ViewBindings.findChildViewById(rootView, id);
      if (fujingchaoshiimglog == null) {
        break missingId;
      }

      id = R.id.fujingchaoshimishu;
      TextView fujingchaoshimishu = ViewBindings.findChildViewById(rootView, id);
      if (fujingchaoshimishu == null) {
        break missingId;
      }

      id = R.id.fujingchaoshiname;
      TextView fujingchaoshiname = ViewBindings.findChildViewById(rootView, id);
      if (fujingchaoshiname == null) {
        break missingId;
      }

      id = R.id.pingjia;
      RatingBar pingjia = ViewBindings.findChildViewById(rootView, id);
      if (pingjia == null) {
        break missingId;
      }

      id = R.id.pingjiatext;
      TextView pingjiatext = ViewBindings.findChildViewById(rootView, id);
      if (pingjiatext == null) {
        break missingId;
      }

      id = R.id.relative_sjxx;
      RelativeLayout relativeSjxx = ViewBindings.findChildViewById(rootView, id);
      if (relativeSjxx == null) {
        break missingId;
      }

      id = R.id.textsjxx;
      TextView textsjxx = ViewBindings.findChildViewById(rootView, id);
      if (textsjxx == null) {
        break missingId;
      }

      id = R.id.texttime;
      TextView texttime = ViewBindings.findChildViewById(rootView, id);
      if (texttime == null) {
        break missingId;
      }

      id = R.id.youhuiline;
      LinearLayout youhuiline = ViewBindings.findChildViewById(rootView, id);
      if (youhuiline == null) {
        break missingId;
      }

      return new FujinchaoshiitemflBinding((LinearLayout) rootView, fjcsdpdj, fujingchaoshidanshu,
          fujingchaoshigonggao, fujingchaoshiimglog, fujingchaoshimishu, fujingchaoshiname,
          pingjia, pingjiatext, relativeSjxx, textsjxx, texttime, youhuiline);
    }
    // Worked case: if pingjia is found but pingjiatext is not, id still holds R.id.pingjiatext, so
    // the message ends with the resource name in package:id/pingjiatext form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
