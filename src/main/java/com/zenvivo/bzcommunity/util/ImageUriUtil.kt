/*
 * Builds the intents for picking a gallery image, for taking a photo into a new MediaStore entry,
 * and for cropping into another new entry, then hands each intent to a caller callback instead of
 * launching it. Calls share state through photoUri and outputUri. The camera path of
 * openOrCreatePhoto sets photoUri, the URI-less miuiStartPhotoZoom crops that URI and sets
 * outputUri, and setPicToViewer decodes whatever outputUri last pointed to. The expected order is
 * therefore capture, then crop, then setPicToViewer. When the camera permission is missing, the
 * chooser is replaced by a dialog flow driven by the permission flag.
 */
package com.zenvivo.bzcommunity.util

import android.Manifest
import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.view.View

import androidx.core.content.ContextCompat

import com.zenvivo.bzcommunity.R

import java.io.File
import java.util.function.BiConsumer
import java.util.function.Consumer

import zhangphil.iosdialog.widget.ActionSheetDialog
import zhangphil.iosdialog.widget.ActionSheetDialog.SheetItemColor
import zhangphil.iosdialog.widget.AlertDialog

/**
 * 管理从相机或者相册获取的图片路径
 */
object ImageUriUtil {
    //原始图片存放地址 不是压缩后的图片uri
    private var photoUri: Uri? = null

    /**
     * Holds the target of the latest crop intent. Only miuiStartPhotoZoom sets it and
     * setPicToViewer reads it; until the first crop request it is null, and setPicToViewer then
     * does nothing.
     */
    private var outputUri: Uri? = null

    //权限 数组
    private val PERMISSION = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )

    /**
     * "0" means no denial has come back from the request dialog yet. The denial callback sets it
     * to "1", and after that permissions() goes straight to the settings tip dialog.
     */
    var permission: String = "0"

    /**
     * 在系统相册中新建一张图片并返回其URI
     */
    private fun getImageContentUri(context: Context, fileName: String): Uri? {
        // Inserts an empty image row and returns its content URI, which the camera or cropper
        // later fills. ContentResolver.insert can return null, and that null would then be passed
        // on as EXTRA_OUTPUT.
        val contentValues = ContentValues()
        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        var uri: Uri? = null
        //判断SDK版本，如果版本大于等于29，就将相对路径保存到 MediaStore.Images.Media.RELATIVE_PATH
        if (Build.VERSION.SDK_INT >= 29) {
            // On API 29 and above, the location is a relative path under Pictures and MediaStore
            // places the file. Older versions need an absolute file path in DATA instead.
            contentValues.put(
                MediaStore.Images.Media.RELATIVE_PATH,
                Environment.DIRECTORY_PICTURES + "/叮个饭"
            )
        } else {
            val externalStoragePublicDirectory =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            val dareUri =
                File(externalStoragePublicDirectory, "叮个饭" + "/" + fileName).absolutePath
            contentValues.put(MediaStore.Images.Media.DATA, dareUri)
        }
        //EXTERNAL_CONTENT_URI代表外部存储器，该值不变
        val resolver = context.contentResolver
        uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
        return uri
    }

    @JvmStatic
    fun openOrCreatePhoto(
        context: Context,
        onOpenPhoto: Consumer<Intent>,
        onCreatePhoto: Consumer<Intent>
    ) {
        // Delegates with a no-op cancel handler, so Java callers can leave it out.
        openOrCreatePhoto(context, onOpenPhoto, onCreatePhoto) {}
    }

    /**
     * 打开相册或者拍照
     */
    @JvmStatic
    fun openOrCreatePhoto(
        context: Context,
        onOpenPhoto: Consumer<Intent>,
        onCreatePhoto: Consumer<Intent>,
        onCanceled: Runnable
    ) {
        // Only CAMERA is checked here. Without it the sheet is not shown, and onCanceled runs
        // right away while the permission dialog is still on screen.
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            permissions(context)
            onCanceled.run()
            return
        }
        ActionSheetDialog(context)
            .builder()
            .setCancelable(true)
            .setCanceledOnTouchOutside(true)
            .setOnCanceled(onCanceled)
            .addSheetItem("相册", SheetItemColor.Blue) { i ->
                val intent = Intent(Intent.ACTION_PICK, null)
                // ACTION_PICK on the images collection returns the chosen image's URI in the
                // result. This path leaves photoUri unchanged.
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
                onOpenPhoto.accept(intent)
            }
            .addSheetItem("拍照", SheetItemColor.Blue) { i ->
                try {
                    val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    // The file is named after epoch seconds: 1700000123 gives 1700000123.jpg. Two
                    // captures in the same second therefore get the same display name.
                    val oldPath = (System.currentTimeMillis() / 1000).toString()
                    photoUri = getImageContentUri(context, "$oldPath.jpg")
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                    onCreatePhoto.accept(intent)
                } catch (e: Exception) {
                    //log We have no action of getting Image
                }
            }
            .show()
    }

    /**
     * 处理小米手机可以自带裁剪
     * @param onCropPhoto 裁剪图片
     */
    @JvmStatic
    fun miuiStartPhotoZoom(context: Context, onCropPhoto: Consumer<Intent>) {
        // Crops the last camera capture. photoUri is null if no capture was started, because a
        // gallery pick does not update it.
        miuiStartPhotoZoom(context, photoUri, onCropPhoto)
    }

    /**
     * 处理小米手机可以自带裁剪
     * @param inputUri 将要裁剪的图片
     * @param onCropPhoto 裁剪图片
     */
    @JvmStatic
    fun miuiStartPhotoZoom(context: Context, inputUri: Uri?, onCropPhoto: Consumer<Intent>) {
        val oldOutPath = (System.currentTimeMillis() / 1000).toString()
        // Each crop request creates a new MediaStore entry and overwrites outputUri, so
        // setPicToViewer can only read back the latest crop.
        outputUri = getImageContentUri(context, "$oldOutPath.jpg")
        //MIUI自带裁剪图片程序
        val intent = Intent("com.android.camera.action.CROP")
        // Gives the cropping activity read access to the input content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.setDataAndType(inputUri, "image/*")
        intent.putExtra("crop", "true")

        //华为手机裁剪输入正方形
        if (Build.MANUFACTURER.contains("HUAWEI")) {
            // Manufacturer strings containing HUAWEI get these aspect values; all other devices
            // get 1 and 1.
            intent.putExtra("aspectX", 9998)
            intent.putExtra("aspectY", 9999)
        } else {
            intent.putExtra("aspectX", 1)
            intent.putExtra("aspectY", 1)
        }
        // The output size is fixed at 200 by 200 whatever the input size.
        intent.putExtra("outputX", 200)
        intent.putExtra("outputY", 200)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri)
        // The enum's string form, JPEG, is sent, which matches the image/jpeg MIME type of the
        // output entry.
        intent.putExtra(
            "outputFormat",
            Bitmap.CompressFormat.JPEG.toString()
        )
        //关闭人脸检测
        intent.putExtra("noFaceDetection", true)
        onCropPhoto.accept(intent)
    }

    /**
     * 根据文件路径放入图片加载器
     * @param fileName 裁剪之后保存的文件名
     */
    @JvmStatic
    fun setPicToViewer(context: Context, fileName: String?, callback: BiConsumer<Bitmap, String>) {
        val mBitmap: Bitmap
        try {
            // 获取经过相册裁剪的工程图片
            if (outputUri != null) {
                // Decodes straight from the crop output URI. If the stream fails to open, decoding
                // throws, or decoding returns null and so fails the non-null Bitmap assignment,
                // the exception is swallowed and the callback never runs.
                mBitmap =
                    BitmapFactory.decodeStream(outputUri?.let {
                        context
                            .contentResolver
                            .openInputStream(
                                it
                            )
                    })
                //保存到本地并返回地址
                callback.accept(mBitmap, FileUtilPl.saveFile(context, fileName, mBitmap, 100))
            }
        } catch (ignored: Exception) {
        }
    }


    //动态申请权限
    private fun permissions(context: Context) {
        // On the first pass the user gets an explanation and a request. Once a denial has set the
        // flag, later calls skip straight to the settings dialog.
        if ("0" == permission) {
            AlertDialog(context)
                .builder()
                .setTitle(context.getString(R.string.request_permission_dialog_title))
                .setMsg(
                    context.getString(
                        R.string.camera_and_storage_tips,
                        context.getString(R.string.app_name)
                    )
                )
                .setPositiveButton(
                    context.getString(R.string.request_permission_dialog_accept)
                ) { v ->
                    XPermissionUtils.requestPermissions(
                        context, 1, PERMISSION,
                        object : XPermissionUtils.OnPermissionListener {
                            // Nothing happens on grant. onCanceled has already run, so the user
                            // must call openOrCreatePhoto again to see the chooser.
                            override fun onPermissionGranted() {
                            }

                            override fun onPermissionDenied() {
                                permission = "1"
                                showTipsDialog(context)
                            }
                        }
                    )
                }.setNegativeButton(
                    context.getString(R.string.request_permission_dialog_reject)
                ) { v ->
                    ToastUtil.showShort("上传图像需要您授予[相机权限,读写存储权限]")
                }
                .show()
        } else {
            showTipsDialog(context)
        }
    }

    @SuppressLint("MissingPermission")
    internal fun showTipsDialog(context: Context) {
        // This dialog cannot be cancelled, so the user must press a button. Reject only dismisses
        // it, and accept opens the app's system settings page.
        AlertDialog(context)
            .builder()
            .setCancelable(false)
            .setTitle(context.getString(R.string.request_permission_dialog_title))
            .setMsg(
                context.getString(
                    R.string.camera_and_storage_setting_tips,
                    context.getString(
                        R.string.app_name
                    ),
                    context.getString(R.string.request_permission_dialog_accept)
                )
            )
            .setCancelable(false)
            .setNegativeButton(
                context.getString(R.string.request_permission_dialog_reject)
                , View.OnClickListener { })
            .setPositiveButton(
                context.getString(R.string.request_permission_dialog_accept)
            ) { v -> startAppSettings(context) }
            .show()
    }

    /**
     * 启动应用的设置
     */
    private fun startAppSettings(context: Context) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // The package: URI points the settings screen at this app's details page.
        intent.data = Uri.parse("package:" + context.packageName)
        context.startActivity(intent)
    }


    /**
     * Returns the output URI from the last camera request, or null if there was none. It is never
     * the crop output.
     */
    @JvmStatic
    fun getDataUri(): Uri? {
        return photoUri
    }
}
