/*
 * Binds the rider_dialog layout to final fields: a LinearLayout root with a cancel image, a
 * RecyclerView, a title text and a plain View. After inflate creates the layout, bind resolves the
 * four children by id. The binding keeps the same view objects, so changes made through the fields
 * show in the inflated tree.
 */
package com.common.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.common.base.R;

public final class RiderDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView riderCancel;

  @NonNull
  public final RecyclerView riderRow;

  @NonNull
  public final TextView riderTitle;

  /**
   * Typed only as View, so callers get View methods unless they cast it.
   */
  @NonNull
  public final View viewpl;

  private RiderDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView riderCancel,
      @NonNull RecyclerView riderRow, @NonNull TextView riderTitle, @NonNull View viewpl) {
    this.rootView = rootView;
    this.riderCancel = riderCancel;
    this.riderRow = riderRow;
    this.riderTitle = riderTitle;
    this.viewpl = viewpl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RiderDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RiderDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rider_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RiderDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.riderCancel;
      ImageView riderCancel = ViewBindings.findChildViewById(rootView, id);
      if (riderCancel == null) {
        break missingId;
      }

      id = R.id.riderRow;
      // The RecyclerView is returned as found; no adapter or layout manager is set here, so the
      // caller must supply both before it shows any rows.
      RecyclerView riderRow = ViewBindings.findChildViewById(rootView, id);
      if (riderRow == null) {
        break missingId;
      }

      id = R.id.riderTitle;
      TextView riderTitle = ViewBindings.findChildViewById(rootView, id);
      if (riderTitle == null) {
        break missingId;
      }

      id = R.id.viewpl;
      View viewpl = ViewBindings.findChildViewById(rootView, id);
      if (viewpl == null) {
        break missingId;
      }

      return new RiderDialogBinding((LinearLayout) rootView, riderCancel, riderRow, riderTitle,
          viewpl);
    }
    // Runs only after a break, when id names the first of the four views that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
