package com.norvonor;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Base activity that inflates the view binding named by its type argument (through the binding's
 * static inflate(LayoutInflater)) and sets its root as the content view in onCreate.
 */
public abstract class SimpleViewBindingActivity<VB extends ViewBinding> extends AppCompatActivity {

    private VB viewBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewBinding = inflateViewBinding(getLayoutInflater());
        setContentView(viewBinding.getRoot());
    }

    public VB getViewBinding() {
        return viewBinding;
    }

    @SuppressWarnings("unchecked")
    private VB inflateViewBinding(LayoutInflater inflater) {
        // The binding class is the type argument given where a subclass extends this class.
        Class<?> type = getClass();
        while (type.getSuperclass() != SimpleViewBindingActivity.class) {
            type = type.getSuperclass();
        }
        Type argument = ((ParameterizedType) type.getGenericSuperclass()).getActualTypeArguments()[0];
        try {
            return (VB) ((Class<?>) argument).getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot inflate " + argument, e);
        }
    }
}
