/*
 * Static shortcuts to the app's resources and main thread, all reached through the BZApplication
 * context and handler, plus a helper that detaches a view from its parent.
 */
package com.zenvivo.bzcommunity.util;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.core.content.res.ResourcesCompat;

import com.zenvivo.bzcommunity.global.BZApplication;

public class CommonUtil {
    public static void runOnUIThread(Runnable task){
        Handler mainHandler = BZApplication.getMainHandler();
        // post always queues the task to run later on the main looper, even when called from the
        // main thread, so the task never runs inline.
        mainHandler.post(task);
    }

    public static Resources getResources(){
        return BZApplication.getContext().getResources();
    }

    public static void removeSelfFromParent(View view){
        if(view!=null){
            ViewParent parentView = view.getParent();
            // A null view, a view with no parent, or a parent that is not a ViewGroup is left
            // untouched.
            if(parentView instanceof ViewGroup){
                ViewGroup mParent = (ViewGroup)parentView;
                mParent.removeView(view);
            }
        }
    }

    public static String getString(int resId){
        return getResources().getString(resId);
    }

    public static Drawable getDrawable(int resId){
        // The null theme means theme attributes inside the drawable are not resolved.
        return ResourcesCompat.getDrawable(getResources(), resId, null);
    }

    public static String[] getStringArray(int resId){
        return getResources().getStringArray(resId);
    }

    public static float getDimens(int resId){
        return getResources().getDimension(resId);
    }

    public static int getColor(int resId){
        // This two-argument getColor, with a null theme, needs API 23 or higher.
        return getResources().getColor(resId,null);
    }
}
