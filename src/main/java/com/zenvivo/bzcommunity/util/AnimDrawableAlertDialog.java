/*
 * Dialog that shows an image and a message from its binding, and starts the image's frame
 * animation as soon as the dialog is built.
 */
package com.zenvivo.bzcommunity.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.Window;

import com.zenvivo.bzcommunity.databinding.AnimDrawableDialogLayoutBinding;

/**
 * Loading dialog: an (animated) image above a message line.
 */
public class AnimDrawableAlertDialog extends Dialog {
    private final AnimDrawableDialogLayoutBinding binding;

    public AnimDrawableAlertDialog(Context context) {
        super(context);
        // Must come before setContentView, because a window feature can no longer be requested
        // once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = AnimDrawableDialogLayoutBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        Drawable drawable = binding.refreshingDrawableImg.getDrawable();
        // Only a frame animation is started; any other drawable is shown as it is.
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
    }

    /** Sets the message shown under the image. */
    public void text(String message) {
        binding.jztext.setText(message);
    }
}
