/*
 * Gives typed access to the main screen's two views. inflate creates the layout and passes its
 * root to bind, which finds the frame and the navigation by id. bind returns both together, or
 * throws with the name of the id it could not find.
 */
package com.zenvivo.bzcommunity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvivo.bzcommunity.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Binds R.layout.activity_main: the fragment container home_frame above the bottom navigation
 * home_navigation, whose items come from R.menu.navigation_home.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * The view given to bind, cast to LinearLayout; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout homeFrame;

  @NonNull
  public final BottomNavigationView homeNavigation;

  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout homeFrame,
      @NonNull BottomNavigationView homeNavigation) {
    this.rootView = rootView;
    this.homeFrame = homeFrame;
    this.homeNavigation = homeNavigation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the root by hand only when asked, so bind always receives the
    // layout's own root and never the parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, frame first; the first null breaks out and the id then held in
    // id is the one reported.
    missingId: {
      id = R.id.home_frame;
      // Returns null when no child of rootView carries this id, which is what sends control to the
      // throw below.
      FrameLayout homeFrame = ViewBindings.findChildViewById(rootView, id);
      if (homeFrame == null) {
        break missingId;
      }

      id = R.id.home_navigation;
      BottomNavigationView homeNavigation = ViewBindings.findChildViewById(rootView, id);
      if (homeNavigation == null) {
        break missingId;
      }

      // Reached only when both views were found; the cast needs the layout's top view to be a
      // LinearLayout.
      return new ActivityMainBinding((LinearLayout) rootView, homeFrame, homeNavigation);
    }
    // Gives a message such as "Missing required view with ID: " followed by the full resource name
    // of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
