/*
 * Binds the address_item_footer layout: a LinearLayout root with one required child LinearLayout,
 * ll_add_address. inflate builds the view tree and bind checks that the child exists. The result
 * keeps both the root and the child for the caller.
 */
package com.zenvivo.bzcommunity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvivo.bzcommunity.R;

public final class AddressItemFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llAddAddress;

  /**
   * Private so that only bind creates instances, after it has confirmed llAddAddress exists.
   */
  private AddressItemFooterBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llAddAddress) {
    this.rootView = rootView;
    this.llAddAddress = llAddAddress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressItemFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddressItemFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the call return the footer root and not the parent. The optional attach below
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.address_item_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressItemFooterBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a break here always means ll_add_address was absent.
    missingId: {
      id = R.id.ll_add_address;
      LinearLayout llAddAddress = ViewBindings.findChildViewById(rootView, id);
      if (llAddAddress == null) {
        break missingId;
      }

      // The lookup searches only beneath rootView. The root's own id is not matched, and the root
      // itself must be a LinearLayout for this cast.
      return new AddressItemFooterBinding((LinearLayout) rootView, llAddAddress);
    }
    // Turns the missing id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
