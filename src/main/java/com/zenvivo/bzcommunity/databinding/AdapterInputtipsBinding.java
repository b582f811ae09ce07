/*
 * Gives typed access to the four TextViews of the adapter_inputtips layout, whose root is a
 * LinearLayout. The inflate overloads inflate the layout and hand the root to bind. bind resolves
 * address, district, name and selected in that order, stopping at the first one that is absent.
 * The finished binding keeps the root plus the four views for the lifetime of the layout. getRoot
 * lets the caller place the root in a list row or another container.
 */
package com.zenvivo.bzcommunity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvivo.bzcommunity.R;

public final class AdapterInputtipsBinding implements ViewBinding {
  /**
   * Root of the inflated row, returned by getRoot; no other member reads it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView district;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView selected;

  /**
   * Arguments follow the same order in which bind finds the views; all are checked for null before
   * this runs.
   */
  private AdapterInputtipsBinding(@NonNull LinearLayout rootView, @NonNull TextView address,
      @NonNull TextView district, @NonNull TextView name, @NonNull TextView selected) {
    this.rootView = rootView;
    this.address = address;
    this.district = district;
    this.name = name;
    this.selected = selected;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterInputtipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterInputtipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so root is the row itself; a non-null parent still
    // supplies layout params. attachToParent true with a null parent would call addView on null.
    View root = inflater.inflate(R.layout.adapter_inputtips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterInputtipsBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in order and break at the first null. If address and district exist but name
    // does not, id is R.id.name when the block exits, and selected is never searched.
    missingId: {
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.district;
      TextView district = ViewBindings.findChildViewById(rootView, id);
      if (district == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.selected;
      TextView selected = ViewBindings.findChildViewById(rootView, id);
      if (selected == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new AdapterInputtipsBinding((LinearLayout) rootView, address, district, name,
          selected);
    }
    // Converts the remembered id into its resource name so the NullPointerException message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
