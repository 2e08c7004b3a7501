/*
 * QiniuUpload builds a Qiniu configuration pointing at a single upload host and puts one file
 * under the given key with the given token. It reports progress, success or failure to a
 * QiniuCallback. The caller supplies the token and key, and each upload ends in either
 * fileUploadSuccess or fileUploadFail.
 */
package com.renbeno.wireless.patient.utils

import com.blankj.utilcode.util.Utils
import com.qiniu.android.common.FixedZone
import com.qiniu.android.storage.Configuration
import com.qiniu.android.storage.UploadManager
import com.qiniu.android.storage.UploadOptions
import com.renbeno.wireless.patient.R
import java.io.File

interface QiniuCallback {
    /** [url] is the key the file is stored under on the upload host. */
    fun fileUploadSuccess(url: String)

    fun fileUploadProgress(percent: Double)

    /**
     * Receives Qiniu's error text, or "上传失败" when there is none.
     */
    fun fileUploadFail(message: String)
}

/**
 * Uploads files to Qiniu. The upload host is the `upload_url` setting, or the system property
 * `renbeno.upload.url` when set; the callbacks come on the main thread.
 */
object QiniuUpload {

    fun uploadFile2QiNiu(file: File, token: String, key: String, callback: QiniuCallback) {
        // The system property, when set, overrides the string resource.
        val url = System.getProperty("renbeno.upload.url") ?: Utils.getApp().getString(R.string.upload_url)
        val config = Configuration.Builder()
            .zone(FixedZone(arrayOf(url.substringAfter("://"))))
            .useHttps(url.startsWith("https"))
            .build()
        // A new UploadManager for each upload, built with the configuration above.
        UploadManager(config).put(file, key, token, { storedKey, info, _ ->
            if (info.isOK) callback.fileUploadSuccess(storedKey) else callback.fileUploadFail(info.error ?: "上传失败")
        }, UploadOptions(HashMap(), null, false, { _, percent -> callback.fileUploadProgress(percent) }, null))
    }
}
