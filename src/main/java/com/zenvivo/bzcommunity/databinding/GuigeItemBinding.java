/*
 * Binds the guige_item layout. inflate builds the tree, and bind resolves the two required
 * children, guigeName and guigeValue, then wraps them with the root in a new instance.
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
import com.zenvivo.bzcommunity.view.MyGridView;

public final class GuigeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView guigeName;

  /**
   * Typed as MyGridView, so a view of a different class under R.id.guigeValue fails the assignment
   * in bind with ClassCastException.
   */
  @NonNull
  public final MyGridView guigeValue;

  private GuigeItemBinding(@NonNull LinearLayout rootView, @NonNull TextView guigeName,
      @NonNull MyGridView guigeValue) {
    this.rootView = rootView;
    this.guigeName = guigeName;
    this.guigeValue = guigeValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuigeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuigeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so bind always receives the layout's own root; attachToParent
    // true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.guige_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuigeItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.guigeName;
      TextView guigeName = ViewBindings.findChildViewById(rootView, id);
      if (guigeName == null) {
        break missingId;
      }

      id = R.id.guigeValue;
      MyGridView guigeValue = ViewBindings.findChildViewById(rootView, id);
      if (guigeValue == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; the root cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new GuigeItemBinding((LinearLayout) rootView, guigeName, guigeValue);
    }
    // id holds the last id tried, so if guigeName exists but guigeValue does not, the message
    // names guigeValue.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
