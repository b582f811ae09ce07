// Stand-in for the Tencent X5 (TBS) ValueCallback: the same contract as android.webkit.ValueCallback,
// which it extends, so one callback can serve both the X5 and the system web views.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
