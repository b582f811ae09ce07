// Stand-in for the Umeng push SDK PushAgent. There is no push server here: register() gives this install
// a device token (made once, kept in the SharedPreferences file "umeng_push") and reports it to the
// callback on the main thread; no push message ever arrives.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.api.UPushRegisterCallback;

import java.util.UUID;

public class PushAgent {
    private final Context context;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The agent of the given context's application; it keeps no state beyond the stored token. */
    public static PushAgent getInstance(Context context) {
        return new PushAgent(context);
    }

    public void register(final UPushRegisterCallback callback) {
        final String token = deviceToken();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(token);
            }
        });
    }

    private String deviceToken() {
        synchronized (PushAgent.class) {
            SharedPreferences sp = context.getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
            String token = sp.getString("device_token", null);
            if (token == null) {
                token = UUID.randomUUID().toString().replace("-", "");
                sp.edit().putString("device_token", token).apply();
            }
            return token;
        }
    }
}
