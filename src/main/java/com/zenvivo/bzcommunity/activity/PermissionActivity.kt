/*
 * Builds one row per PERMISSIONS entry, showing a title, a description and a button whose label
 * and action follow the current grant state. Rows are rebuilt in onResume and after every request
 * result. So returning from system settings or answering the system dialog updates the labels. A
 * granted permission can only be changed in the system app settings, which its button opens.
 */
package com.zenvivo.bzcommunity.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.zenvivo.bzcommunity.R

/**
 * 权限设置：列出应用使用的系统权限及其当前状态。未开启的权限点击后向系统申请，
 * 已开启的权限点击后打开系统的应用设置页（在那里关闭）。
 */
class PermissionActivity : Activity() {

    companion object {
        /**
         * Passed to requestPermissions; onRequestPermissionsResult does not check it and always
         * redraws.
         */
        private const val REQUEST_CODE = 1

        //权限名称、用途说明、系统权限
        private val PERMISSIONS = listOf(
            Triple("位置信息", "用于获取您所在的城市、附近商家和收货地址定位", Manifest.permission.ACCESS_FINE_LOCATION),
            Triple("相机", "用于拍摄并上传头像等图片", Manifest.permission.CAMERA),
            Triple("存储", "用于保存和选择图片、缓存应用运行所需文件", Manifest.permission.WRITE_EXTERNAL_STORAGE),
            Triple("电话状态", "用于识别设备，保障账号安全", Manifest.permission.READ_PHONE_STATE),
            Triple("通知", "用于接收订单状态和消息提醒", Manifest.permission.POST_NOTIFICATIONS)
        )

        /**
         * Starts the screen from any Context with no extras.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, PermissionActivity::class.java))
        }
    }

    private lateinit var container: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_permission)
        findViewById<TextView>(R.id.tv_title_layout).text = "权限设置"
        findViewById<ImageView>(R.id.iv_title_left).setOnClickListener { finish() }
        container = findViewById(R.id.ll_container)
    }

    /**
     * Checking in onResume rather than onCreate picks up changes made in system settings while
     * this screen was in the background.
     */
    override fun onResume() {
        super.onResume()
        showPermissions()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        showPermissions()
    }

    private fun showPermissions() {
        // Removing the old rows first keeps each redraw from adding duplicates.
        container.removeAllViews()
        for ((title, desc, permission) in PERMISSIONS) {
            val item = layoutInflater.inflate(R.layout.item_permission, container, false)
            item.findViewById<TextView>(R.id.tv_permission_title).text = title
            item.findViewById<TextView>(R.id.tv_permission_desc).text = desc
            // The click handler uses this snapshot of the grant state; it stays current because
            // every resume and request result rebuilds the rows.
            val granted = ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
            val button = item.findViewById<Button>(R.id.btn_permission_grant)
            button.text = if (granted) "已开启" else "去开启"
            button.setOnClickListener {
                if (granted) {
                    openAppSettings()
                } else {
                    ActivityCompat.requestPermissions(this, arrayOf(permission), REQUEST_CODE)
                }
            }
            container.addView(item)
        }
    }

    private fun openAppSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // A "package:" URI naming this app opens this app's details page.
        intent.data = Uri.fromParts("package", packageName, null)
        startActivity(intent)
    }
}
