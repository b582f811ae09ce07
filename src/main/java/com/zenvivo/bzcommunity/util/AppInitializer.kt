/*
 * Sets up the X5 web core and the location client's privacy state once, and only when a network is
 * connected. A call made while offline returns before the flag is set, so a later call can try
 * again. Once the flag is set, it blocks every later run for the rest of the process.
 */
package com.zenvivo.bzcommunity.util

import android.content.Context
import android.util.Log

import com.amap.api.location.AMapLocationClient
import com.zenvivo.bzcommunity.global.BZApplication
import com.tencent.smtt.sdk.QbSdk

import java.util.HashMap

object AppInitializer {
    
    var initialized = false
    
    fun initialize(context: Context) {
        if (initialized) return
        if (!CheckUtil.isNetworkConnected(context)) return
        
        // The flag is set before any SDK call, so a reentrant call also returns at the first
        // check.
        initialized = true
        SpUtil.put("is_first_startYS", false)

        Log.e("注册", "onCreate: 123")

        val applicationContext = context.applicationContext
        Log.e("baga ", "开始初始化")
        // Both init calls share one callback. When the core finishes, it passes the application
        // context and 0 to the image scan switch.
        val callback: QbSdk.PreInitCallback = object : QbSdk.PreInitCallback {
            override fun onViewInitFinished(isFinished: Boolean) {
                println("================hhhhh=====>>$isFinished")
            }

            override fun onCoreInitFinished() {
                BZApplication.X5ImageScanSwitch(applicationContext,0)
            }
        }
        QbSdk.initX5Environment(context.applicationContext, callback)
        if (!QbSdk.isTbsCoreInited()) {
            QbSdk.preInit(context.applicationContext, callback)
        }

        val map = HashMap<String, Any>()
        map["use_speedy_classloader"] = true
        map["use_dexloader_service"] = true
        com.tencent.smtt.sdk.QbSdk.initTbsSettings(map)

        AMapLocationClient.updatePrivacyShow(context.applicationContext, true, true)
        AMapLocationClient.updatePrivacyAgree(context.applicationContext, true)
    }
}
