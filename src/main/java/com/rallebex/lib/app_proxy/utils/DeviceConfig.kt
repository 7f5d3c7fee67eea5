/*
 * Reads device and app identity values once each, behind lazy, from Settings.Secure, Build and the
 * PackageManager through AppProxy's context. versionCode and versionName share the cached
 * packageInfo, so its lookup runs once. signature is the md5Hex of the first signing certificate.
 * Failures in the androidId and signature lookups become an empty string, while packageInfo lets
 * exceptions through.
 */
package com.rallebex.lib.app_proxy.utils

import android.os.Build
import android.provider.Settings
import com.rallebex.lib.app_proxy.app.AppProxy
import java.io.UnsupportedEncodingException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object DeviceConfig {
    val androidId by lazy {
        try {
            Settings.Secure.getString(
                AppProxy.getClient().getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID
            )
        } catch (e: Exception) {
            ""
        }
    }

    val model by lazy {
        Build.MODEL
    }

    val manufacturer by lazy {
        Build.MANUFACTURER
    }

    val osVersion by lazy {
        Build.VERSION.SDK_INT
    }

    @JvmStatic
    val packageInfo by lazy {
        AppProxy.getClient().getApplicationContext().run {
            packageManager.getPackageInfo(packageName, 0)
        }
    }

    @JvmStatic
    val versionCode by lazy {
        // longVersionCode exists only from API 28; before that the int versionCode is widened, so
        // 42 becomes 42L.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            packageInfo.longVersionCode
        } else {
            packageInfo.versionCode.toLong()
        }
    }
    @JvmStatic
    val versionName by lazy {
        packageInfo.versionName
    }
    @JvmStatic
    val signature by lazy {
        // Stays empty when no signature exists or the lookup throws, so callers get an empty
        // string instead of an exception.
        var md5 = ""
        try {
            // 获取签名
            // 获取包管理器
            val pm = AppProxy.getClient().getApplicationContext().packageManager
            // 获取包信息
            val signatures =
                pm.getPackageInfo(AppProxy.getApplication().packageName, android.content.pm.PackageManager.GET_SIGNATURES).signatures
            // 检查签名数组
            if (signatures != null && signatures.isNotEmpty()) {
                // 签名信息
                val signature = signatures[0]
                // toCharsString gives the certificate as hex text, and the MD5 is taken over that
                // text's UTF-8 bytes, not over the raw certificate.
                md5 = md5Hex(signature.toCharsString())
            } else {
               KittLog.w("kitt", "没签名?")
            }
        } catch (e: Exception) {
            KittLog.e("kitt", "", e)
        }
        md5
    }

    @JvmStatic
    fun getVersionMinor(): String = versionCode.toString()

    @JvmStatic
    fun md5Hex(string:String) :String {
        lateinit var b: ByteArray
        try {
            val md = MessageDigest.getInstance("MD5")
            b = md.digest(string.toByteArray(charset("UTF-8")))
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException("Huh, MD5 should be supported?", e)
        } catch (e: UnsupportedEncodingException) {
            throw RuntimeException("Huh, UTF-8 should be supported?", e)
        }

        val hs = StringBuilder(b.size * 2)
       // Masking with 0xff maps signed bytes into 0..255, so -1 becomes 255. Values below 16 get a
       // leading zero, so each byte gives two hex digits and the result is 32 characters.
       b.forEach { bs ->
           val stmp =   bs.toInt().and(0xff)
            if (stmp < 16) hs.append("0")
            hs.append(Integer.toHexString(stmp))
        }

        return hs.toString()
    }


}
