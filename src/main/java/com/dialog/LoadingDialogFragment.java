/*
 * Inflates its layout through view binding and fills in the message from a field that the caller
 * sets.
 */
package com.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.common.base.databinding.DialogLoadingBinding;

/**
 * Loading dialog with a spinner and a message; the message is set before show().
 */
public class LoadingDialogFragment extends DialogFragment {
    private String mText;

    public void setText(String text) {
        // Read only in onCreateView, so a call after the view is built does not change the text on
        // screen.
        mText = text;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        DialogLoadingBinding binding = DialogLoadingBinding.inflate(inflater, container, false);
        binding.tvText.setText(mText);
        return binding.getRoot();
    }

    public boolean isShowing() {
        // getDialog() is null until the fragment has created its dialog, and that case counts as
        // not showing.
        return getDialog() != null && getDialog().isShowing();
    }
}
