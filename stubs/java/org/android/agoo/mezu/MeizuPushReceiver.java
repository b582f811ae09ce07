// Stand-in for the Umeng/Agoo Meizu vendor-channel push receiver ("mezu" is the SDK's own spelling).
// There is no Meizu push service here, so no message reaches it and a broadcast it gets is ignored.
package org.android.agoo.mezu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MeizuPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
