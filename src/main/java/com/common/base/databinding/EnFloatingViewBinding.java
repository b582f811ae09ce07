/*
 * Binds the en_floating_view layout to typed final fields: a RelativeLayout root with two image
 * views, an inner RelativeLayout and a text view. inflate creates the views and hands the root to
 * bind. bind finds each child by id and either builds the binding or throws, naming the first
 * absent view. The fields are set once in the private constructor and never change.
 */
package com.common.base.databinding;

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

import com.common.base.R;

public final class EnFloatingViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView riderHide;

  @NonNull
  public final ImageView riderIcon;

  @NonNull
  public final RelativeLayout riderSchedule;

  @NonNull
  public final TextView riderText;

  private EnFloatingViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView riderHide,
      @NonNull ImageView riderIcon, @NonNull RelativeLayout riderSchedule,
      @NonNull TextView riderText) {
    this.rootView = rootView;
    this.riderHide = riderHide;
    this.riderIcon = riderIcon;
    this.riderSchedule = riderSchedule;
    this.riderText = riderText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EnFloatingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EnFloatingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is decided below rather than by the inflater, so inflate always returns a binding
    // around the layout's root even when that root was added to parent.
    View root = inflater.inflate(R.layout.en_floating_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnFloatingViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Checked in the order riderHide, riderIcon, riderSchedule, riderText; findChildViewById is
    // generic and its result takes the local variable's type, so a view with a matching id but a
    // different class fails with ClassCastException rather than the missing-view exception.
    missingId: {
      id = R.id.riderHide;
      ImageView riderHide = ViewBindings.findChildViewById(rootView, id);
      if (riderHide == null) {
        break missingId;
      }

      id = R.id.riderIcon;
      ImageView riderIcon = ViewBindings.findChildViewById(rootView, id);
      if (riderIcon == null) {
        break missingId;
      }

      id = R.id.riderSchedule;
      RelativeLayout riderSchedule = ViewBindings.findChildViewById(rootView, id);
      if (riderSchedule == null) {
        break missingId;
      }

      id = R.id.riderText;
      TextView riderText = ViewBindings.findChildViewById(rootView, id);
      if (riderText == null) {
        break missingId;
      }

      return new EnFloatingViewBinding((RelativeLayout) rootView, riderHide, riderIcon,
          riderSchedule, riderText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
