// Stand-in for the Umeng push SDK UPushRegisterCallback: the outcome of PushAgent.register.
package com.umeng.message.api;

public interface UPushRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String errCode, String errDesc);
}
