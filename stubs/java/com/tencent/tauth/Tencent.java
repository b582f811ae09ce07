// Stand-in for the QQ Connect SDK Tencent entry point. There is no QQ app here: no share or sign-in
// ever starts, so an activity result never carries a QQ answer and no listener is called.
package com.tencent.tauth;

import android.content.Context;
import android.content.Intent;

public class Tencent {
    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context, String authorities) {
        return new Tencent();
    }

    /** True when the result was a QQ answer and went to the listener; never here. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data,
                                               IUiListener listener) {
        return false;
    }
}
