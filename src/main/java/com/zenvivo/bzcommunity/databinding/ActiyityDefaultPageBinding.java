/*
 * Holds direct references to the views of the actiyity_default_page layout, whose root is a
 * RelativeLayout, so callers avoid repeated id lookups. Both inflate overloads end in bind. bind
 * looks up one button, one image and one text view by id in a fixed order. It then either builds
 * the binding or throws, naming the first view it could not find. getRoot returns the root view
 * for use as content or for adding to a container.
 */
package com.zenvivo.bzcommunity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvivo.bzcommunity.R;

public final class ActiyityDefaultPageBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the declared return type to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button defaultBt;

  @NonNull
  public final ImageView defaultImg;

  @NonNull
  public final TextView defaultText;

  /**
   * Private so that instances come only from bind, which has already checked that every view
   * argument is non-null.
   */
  private ActiyityDefaultPageBinding(@NonNull RelativeLayout rootView, @NonNull Button defaultBt,
      @NonNull ImageView defaultImg, @NonNull TextView defaultText) {
    this.rootView = rootView;
    this.defaultBt = defaultBt;
    this.defaultImg = defaultImg;
    this.defaultText = defaultText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is never
   * attached.
   */
  @NonNull
  public static ActiyityDefaultPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActiyityDefaultPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the inflated root instead of the parent, which is
    // what bind needs. Attaching is done below instead, so when attachToParent is true the parent
    // must be non-null.
    View root = inflater.inflate(R.layout.actiyity_default_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActiyityDefaultPageBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before searching. On a break, id therefore still holds the view that
    // was missing. For example, if default_bt and default_img are found but default_text is not,
    // the error names default_text.
    missingId: {
      id = R.id.default_bt;
      Button defaultBt = ViewBindings.findChildViewById(rootView, id);
      if (defaultBt == null) {
        break missingId;
      }

      id = R.id.default_img;
      ImageView defaultImg = ViewBindings.findChildViewById(rootView, id);
      if (defaultImg == null) {
        break missingId;
      }

      id = R.id.default_text;
      TextView defaultText = ViewBindings.findChildViewById(rootView, id);
      if (defaultText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ActiyityDefaultPageBinding((RelativeLayout) rootView, defaultBt, defaultImg,
          defaultText);
    }
    // Reached only through a break. getResourceName turns the int id into a readable resource name
    // for the message, and the failure is raised as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
