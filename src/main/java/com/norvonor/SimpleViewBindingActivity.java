/*
 * Finds the binding class by reflection on the generic superclass, calls its static
 * inflate(LayoutInflater) and keeps the result for subclasses. It also hooks onStart and onStop
 * into the FloatingView singleton, so the badge follows whichever subclass screen is visible.
 */
package com.norvonor;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.floatingview.FloatingView;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Base activity that inflates the view binding named by its type argument (through the binding's
 * static inflate(LayoutInflater)) and sets its root as the content view in onCreate. While it is
 * visible, the floating order-status badge (FloatingView) is shown over it.
 */
public abstract class SimpleViewBindingActivity<VB extends ViewBinding> extends AppCompatActivity {

    private VB viewBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getViewBinding() returns null until this line has run.
        viewBinding = inflateViewBinding(getLayoutInflater());
        setContentView(viewBinding.getRoot());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The badge is moved onto this screen each time it becomes visible.
        FloatingView.get().attach(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        FloatingView.get().detach(this);
    }

    public VB getViewBinding() {
        return viewBinding;
    }

    @SuppressWarnings("unchecked")
    private VB inflateViewBinding(LayoutInflater inflater) {
        // The binding class is the type argument given where a subclass extends this class.
        Class<?> type = getClass();
        // Walks up from the runtime class to the class that extends this one directly: for B
        // extends A, where A extends SimpleViewBindingActivity<MainBinding>, it stops at A.
        while (type.getSuperclass() != SimpleViewBindingActivity.class) {
            type = type.getSuperclass();
        }
        // That class must name a concrete binding class; a type variable in that place would fail
        // the cast to Class.
        Type argument = ((ParameterizedType) type.getGenericSuperclass()).getActualTypeArguments()[0];
        try {
            // inflate is static, so invoke is given a null receiver.
            return (VB) ((Class<?>) argument).getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
        } catch (ReflectiveOperationException e) {
            // Any failure to find or call inflate stops onCreate with the binding type named in
            // the message.
            throw new IllegalStateException("Cannot inflate " + argument, e);
        }
    }
}
