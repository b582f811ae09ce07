/*
 * Binds the classification layout: a LinearLayout root containing an XRecyclerView, a RecyclerView
 * and an included title section. inflate hands the root to bind. bind resolves the two lists, then
 * finds the title_layout view and wraps it through TitleLayoutBinding.bind. Callers thus reach the
 * title's own views via the nested titleLayout binding. A missing view at this level stops bind
 * with an exception naming that id.
 */
package com.zenvivo.bzcommunity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvivo.bzcommunity.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public final class ClassificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The XRecyclerView from the com.jcodecraeer library; the layout must declare that class at this
   * id.
   */
  @NonNull
  public final XRecyclerView fenleire;

  @NonNull
  public final RecyclerView hxiangecyclerview;

  /**
   * A nested binding, not a raw view, built from the included layout's root during bind.
   */
  @NonNull
  public final TitleLayoutBinding titleLayout;

  /**
   * Private; bind is the only caller, passing the two lists and the already-built nested title
   * binding.
   */
  private ClassificationBinding(@NonNull LinearLayout rootView, @NonNull XRecyclerView fenleire,
      @NonNull RecyclerView hxiangecyclerview, @NonNull TitleLayoutBinding titleLayout) {
    this.rootView = rootView;
    this.fenleire = fenleire;
    this.hxiangecyclerview = hxiangecyclerview;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the call return the inflated root, which bind expects. When attachToParent is
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.classification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassificationBinding bind(@NonNull View rootView) {
    int id;
    // Order is fenleire, hxiangecyclerview, title_layout. If both lists exist but title_layout
    // does not, id is R.id.title_layout at the break, and the nested binding is never built.
    missingId: {
      id = R.id.fenleire;
      XRecyclerView fenleire = ViewBindings.findChildViewById(rootView, id);
      if (fenleire == null) {
        break missingId;
      }

      id = R.id.hxiangecyclerview;
      RecyclerView hxiangecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (hxiangecyclerview == null) {
        break missingId;
      }

      id = R.id.title_layout;
      // Looked up as a plain View, because only the nested binding below needs its concrete type.
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      // Delegates to TitleLayoutBinding.bind, which runs only after title_layout was found here.
      // Anything it throws passes straight out of this method.
      TitleLayoutBinding binding_titleLayout = TitleLayoutBinding.bind(titleLayout);

      // The root of the layout must be a LinearLayout for this cast.
      return new ClassificationBinding((LinearLayout) rootView, fenleire, hxiangecyclerview,
          binding_titleLayout);
    }
    // Names the missing id in the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
