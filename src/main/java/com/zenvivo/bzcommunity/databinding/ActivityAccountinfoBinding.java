/*
 * Gives typed access to the account-info screen's views. inflate builds the layout and hands its
 * root to bind, which looks up every required child by id. bind either returns a binding that
 * holds them all or throws an exception naming the first id it could not find. The title bar is
 * kept as a nested binding rather than as a plain view. Every field is final and set once in the
 * private constructor, so a binding always holds a complete set of non-null views.
 */
package com.zenvivo.bzcommunity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvivo.bzcommunity.R;
import com.common.base.util.CircleImageView;

/**
 * Binds R.layout.activity_accountinfo, including a nested TitleLayoutBinding for the view under
 * R.id.title_layout.
 */
public final class ActivityAccountinfoBinding implements ViewBinding {
  /**
   * Private and returned through getRoot; it is the view given to bind, cast to LinearLayout, so
   * the layout's top view must be a LinearLayout or bind throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is final and non-null, set once from one of bind's lookups.
   */
  @NonNull
  public final Button btnLogout;

  @NonNull
  public final Button btnSaveAccountChange;

  @NonNull
  public final EditText etNickname;

  @NonNull
  public final CircleImageView ivHead;

  @NonNull
  public final RadioButton rbMan;

  @NonNull
  public final RadioButton rbWoman;

  @NonNull
  public final RelativeLayout realNameAuthentication;

  @NonNull
  public final RadioGroup rgSex;

  @NonNull
  public final RelativeLayout rlMobile;

  @NonNull
  public final RelativeLayout rlMyPublish;

  @NonNull
  public final RelativeLayout rlNtrprsCrtfctn;

  /**
   * A nested binding, not a view; its root is the included view found under R.id.title_layout.
   */
  @NonNull
  public final TitleLayoutBinding titleLayout;

  @NonNull
  public final TextView tvMobile;

  @NonNull
  public final TextView tvNtrprsCrtfctn;

  @NonNull
  public final TextView tvRealNameAuthentication;

  /**
   * The last id bind checks, so a layout missing several views reports one of the earlier ids
   * first.
   */
  @NonNull
  public final RelativeLayout zhaqId;

  /**
   * Private, so only bind creates instances, and every argument has already been found and
   * null-checked.
   */
  private ActivityAccountinfoBinding(@NonNull LinearLayout rootView, @NonNull Button btnLogout,
      @NonNull Button btnSaveAccountChange, @NonNull EditText etNickname,
      @NonNull CircleImageView ivHead, @NonNull RadioButton rbMan, @NonNull RadioButton rbWoman,
      @NonNull RelativeLayout realNameAuthentication, @NonNull RadioGroup rgSex,
      @NonNull RelativeLayout rlMobile, @NonNull RelativeLayout rlMyPublish,
      @NonNull RelativeLayout rlNtrprsCrtfctn, @NonNull TitleLayoutBinding titleLayout,
      @NonNull TextView tvMobile, @NonNull TextView tvNtrprsCrtfctn,
      @NonNull TextView tvRealNameAuthentication, @NonNull RelativeLayout zhaqId) {
    this.rootView = rootView;
    this.btnLogout = btnLogout;
    this.btnSaveAccountChange = btnSaveAccountChange;
    this.etNickname = etNickname;
    this.ivHead = ivHead;
    this.rbMan = rbMan;
    this.rbWoman = rbWoman;
    this.realNameAuthentication = realNameAuthentication;
    this.rgSex = rgSex;
    this.rlMobile = rlMobile;
    this.rlMyPublish = rlMyPublish;
    this.rlNtrprsCrtfctn = rlNtrprsCrtfctn;
    this.titleLayout = titleLayout;
    this.tvMobile = tvMobile;
    this.tvNtrprsCrtfctn = tvNtrprsCrtfctn;
    this.tvRealNameAuthentication = tvRealNameAuthentication;
    this.zhaqId = zhaqId;
  }

  /**
   * Narrows ViewBinding's View return type to the concrete LinearLayout root.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes from XML are not resolved against
   * any container.
   */
  @NonNull
  public static ActivityAccountinfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view by hand, so bind gets the
    // layout's own root rather than the parent, which inflating with attach set to true would
    // return.
    View root = inflater.inflate(R.layout.activity_accountinfo, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountinfoBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so that the code after the block can name whichever
    // one failed.
    int id;
    // Each failed lookup breaks out of this labelled block. A binding is returned only from the
    // block's end, so the lines after the block run only when a view is missing.
    missingId: {
      id = R.id.btn_logout;
      // findChildViewById returns null when no child of rootView has this id; its generic result
      // takes the declared type of the variable.
      Button btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.btn_save_account_change;
      Button btnSaveAccountChange = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveAccountChange == null) {
        break missingId;
      }

      id = R.id.et_nickname;
      EditText etNickname = ViewBindings.findChildViewById(rootView, id);
      if (etNickname == null) {
        break missingId;
      }

      id = R.id.iv_head;
      CircleImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.rb_man;
      RadioButton rbMan = ViewBindings.findChildViewById(rootView, id);
      if (rbMan == null) {
        break missingId;
      }

      id = R.id.rb_woman;
      RadioButton rbWoman = ViewBindings.findChildViewById(rootView, id);
      if (rbWoman == null) {
        break missingId;
      }

      id = R.id.real_name_authentication;
      RelativeLayout realNameAuthentication = ViewBindings.findChildViewById(rootView, id);
      if (realNameAuthentication == null) {
        break missingId;
      }

      id = R.id.rg_sex;
      RadioGroup rgSex = ViewBindings.findChildViewById(rootView, id);
      if (rgSex == null) {
        break missingId;
      }

      id = R.id.rl_mobile;
      RelativeLayout rlMobile = ViewBindings.findChildViewById(rootView, id);
      if (rlMobile == null) {
        break missingId;
      }

      id = R.id.rl_my_publish;
      RelativeLayout rlMyPublish = ViewBindings.findChildViewById(rootView, id);
      if (rlMyPublish == null) {
        break missingId;
      }

      id = R.id.rl_ntrprs_crtfctn;
      RelativeLayout rlNtrprsCrtfctn = ViewBindings.findChildViewById(rootView, id);
      if (rlNtrprsCrtfctn == null) {
        break missingId;
      }

      id = R.id.title_layout;
      // The include is taken as a plain View; its own binding reads its children.
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      // Built right after its own null check, so the nested binding is made only from a view that
      // exists.
      TitleLayoutBinding binding_titleLayout = TitleLayoutBinding.bind(titleLayout);

      id = R.id.tv_mobile;
      TextView tvMobile = ViewBindings.findChildViewById(rootView, id);
      if (tvMobile == null) {
        break missingId;
      }

      id = R.id.tv_ntrprs_crtfctn;
      TextView tvNtrprsCrtfctn = ViewBindings.findChildViewById(rootView, id);
      if (tvNtrprsCrtfctn == null) {
        break missingId;
      }

      id = R.id.tv_real_name_authentication;
      TextView tvRealNameAuthentication = ViewBindings.findChildViewById(rootView, id);
      if (tvRealNameAuthentication == null) {
        break missingId;
      }

      id = R.id.zhaq_id;
      RelativeLayout zhaqId = ViewBindings.findChildViewById(rootView, id);
      if (zhaqId == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups have succeeded; the cast relies on the inflated root
      // being a LinearLayout.
      return new ActivityAccountinfoBinding((LinearLayout) rootView, btnLogout,
          btnSaveAccountChange, etNickname, ivHead, rbMan, rbWoman, realNameAuthentication, rgSex,
          rlMobile, rlMyPublish, rlNtrprsCrtfctn, binding_titleLayout, tvMobile, tvNtrprsCrtfctn,
          tvRealNameAuthentication, zhaqId);
    }
    // getResourceName turns the numeric id into its full resource name, of the form
    // package:id/entry such as one ending in id/rb_man, which makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails here at bind time rather than leaving a null in a @NonNull field to
    // fail later at its first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
