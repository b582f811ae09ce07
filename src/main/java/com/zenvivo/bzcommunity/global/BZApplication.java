/*
 * Sets up process-wide objects when the app starts and exposes them through static getters.
 * attachBaseContext installs MultiDex. onCreate then stores the context, the instance, and the
 * main-thread handler, looper, thread and id. It also creates one Volley request queue, enables
 * Umeng logging, pre-initialises push and calls onSdk. The getters return null or 0 until onCreate
 * has run; the User is held separately and changes only through setUser.
 */
package com.zenvivo.bzcommunity.global;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import androidx.multidex.MultiDex;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.zenvivo.bzcommunity.helper.PushHelper;
import com.zenvivo.bzcommunity.util.AppInitializer;
import com.zenvivo.bzcommunity.util.NotificationHelper;
import com.zenvivo.bzcommunity.util.SpUtil;
import com.umeng.commonsdk.UMConfigure;

/**
 * 全局app
 */
public class BZApplication extends Application {


    private static Context mContext;
    private static Handler mMainThreadHandler;
    private static Looper mMainThreadLooper;
    private static Thread mMainThread;
    private static int mMainThreadId;
    private static RequestQueue mRequestQueue;
    private static User mUser;

    public static BZApplication getInstance() {
        return instance;
    }

    private static BZApplication instance;

    public static Context getContext() {
        return mContext;
    }

    public static Handler getMainHandler() {
        return mMainThreadHandler;
    }

    public static Looper getMainThreadLooper() {
        return mMainThreadLooper;
    }

    public static Thread getMainThread() {
        return mMainThread;
    }

    public static int getMainThreadId() {
        return mMainThreadId;
    }

    public static RequestQueue getRequestQueue() {
        return mRequestQueue;
    }

    public static User getUser_2() {
        return mUser;
    }

    public static void setUser(User user){mUser = user;}
    // 设置 开启 关闭 长按图片识别
    public static void X5ImageScanSwitch(Context context, int var) {
        String currentProcName = "";
        try {
            int pid = android.os.Process.myPid();
            ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    currentProcName = appProcess.processName;
                }
            }
            currentProcName = currentProcName.replace(":", "_");
            SharedPreferences sp = context.getSharedPreferences(
                    currentProcName + "_tbs_public_settings", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt("key_tbs_general_feature_switch_click_image_scan", var);
            editor.apply();
        } catch (Exception exception) {
        }

    }

    public static void onSdk() {
        // Third-party SDKs start only once the is_first_startYS preference is true; initialisation
        // uses mContext, so this must run after onCreate has set it.
        if (SpUtil.get("is_first_startYS", false)) {
            //第三方sdk的初始化
            AppInitializer.INSTANCE.initialize(mContext);
        }
    }

    private NotificationHelper mNotificationHelper;

    @Override
    public void onCreate() {
        super.onCreate();

        mContext = this;
        instance = this;
        mMainThreadHandler = new Handler(Looper.getMainLooper());
        mMainThreadLooper = getMainLooper();
        // onCreate runs on the main thread, so the current thread and its id are the main
        // thread's.
        mMainThread = Thread.currentThread();
        mMainThreadId = android.os.Process.myTid();
        //联网网络框架volley的请求队列对象
        mRequestQueue = Volley.newRequestQueue(this);
        /**
         * 设置组件化的Log开关
         * 参数: boolean 默认为false，如需查看LOG设置为true
         */
        UMConfigure.setLogEnabled(true);
        //友盟push预初始化
        PushHelper.preInit(getApplicationContext());
        onSdk();


    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed before onCreate so classes from secondary dex files can load during startup.
        MultiDex.install(this);
    }



}
