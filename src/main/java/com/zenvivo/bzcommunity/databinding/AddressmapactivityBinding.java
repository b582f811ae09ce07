/*
 * Binds the addressmapactivity layout: a RelativeLayout root with three buttons, a search field, a
 * list and an AMap MapView. Inflating hands the root to bind. bind finds each view by id in
 * declaration order and stops at the first that is missing. The binding then exposes all six views
 * as final fields. getRoot supplies the root to the activity or a parent.
 */
package com.zenvivo.bzcommunity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.amap.api.maps.MapView;
import com.zenvivo.bzcommunity.R;

public final class AddressmapactivityBinding implements ViewBinding {
  /**
   * Root of this screen, returned by getRoot as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnExitSearch;

  @NonNull
  public final Button btnSelectFinish;

  /**
   * Typed as the androidx.appcompat SearchView, not the framework one; the layout must use the
   * same class.
   */
  @NonNull
  public final SearchView keyWord;

  @NonNull
  public final ListView mapList;

  /**
   * The AMap SDK's MapView; the binding only holds the reference to it.
   */
  @NonNull
  public final MapView mapLocal;

  /**
   * Private; bind builds the only instances, after all six lookups have succeeded.
   */
  private AddressmapactivityBinding(@NonNull RelativeLayout rootView, @NonNull Button btnBack,
      @NonNull Button btnExitSearch, @NonNull Button btnSelectFinish, @NonNull SearchView keyWord,
      @NonNull ListView mapList, @NonNull MapView mapLocal) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnExitSearch = btnExitSearch;
    this.btnSelectFinish = btnSelectFinish;
    this.keyWord = keyWord;
    this.mapList = mapList;
    this.mapLocal = mapLocal;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressmapactivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddressmapactivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the inflated screen root, which bind needs. Attaching happens separately and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.addressmapactivity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressmapactivityBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run btn_back, btn_exit_search, btn_select_finish, keyWord, map_list, map_local. If
    // map_list is absent, id is R.id.map_list when the block breaks and map_local is never
    // searched. The generic lookup is cast on assignment, so a keyWord declared as the framework
    // SearchView would throw ClassCastException.
    missingId: {
      id = R.id.btn_back;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_exit_search;
      Button btnExitSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnExitSearch == null) {
        break missingId;
      }

      id = R.id.btn_select_finish;
      Button btnSelectFinish = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectFinish == null) {
        break missingId;
      }

      id = R.id.keyWord;
      SearchView keyWord = ViewBindings.findChildViewById(rootView, id);
      if (keyWord == null) {
        break missingId;
      }

      id = R.id.map_list;
      ListView mapList = ViewBindings.findChildViewById(rootView, id);
      if (mapList == null) {
        break missingId;
      }

      id = R.id.map_local;
      MapView mapLocal = ViewBindings.findChildViewById(rootView, id);
      if (mapLocal == null) {
        break missingId;
      }

      // The root of the layout must be a RelativeLayout for this cast to succeed.
      return new AddressmapactivityBinding((RelativeLayout) rootView, btnBack, btnExitSearch,
          btnSelectFinish, keyWord, mapList, mapLocal);
    }
    // Translates the failing id into its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
