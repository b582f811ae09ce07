// Stand-in for androidx.viewbinding.ViewBinding (the view-binding runtime, not served by a registry here):
// the interface every generated *Binding class implements; it hands out the binding's root view.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
  @NonNull
  View getRoot();
}
