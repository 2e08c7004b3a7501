/*
 * Has no layout of its own. onCreate shows a DoctorQrPopupView with the user id from the intent,
 * and the popup callback finishes the activity when the popup is dismissed. The popup is handed
 * this activity, whose generateQrCode draws the id as a QR bitmap into a given ImageView.
 */
package com.renbeno.wireless.patient.mvp.ui.user

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.lxj.xpopup.XPopup
import com.renbeno.core.extensions.XPopupCallback

/**
 * A user's QR code: shows it in DoctorQrPopupView and closes with the popup.
 */
class UserQRCodeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The user id is 0 when the extra is missing. Closing the popup closes the activity.
        XPopup.Builder(this).setPopupCallback(XPopupCallback(onDismiss = ::finish)).asCustom(DoctorQrPopupView(this, intent.getIntExtra("userId", 0), this)).show()
    }

    /** Draws a QR code of [userId] into [target]. */
    fun generateQrCode(userId: Int, target: ImageView) {
        // The encoded text is the id in decimal, drawn on a 400 by 400 matrix.
        val matrix = QRCodeWriter().encode(userId.toString(), BarcodeFormat.QR_CODE, 400, 400)
        // Pixels are in row-major order: index i is x = i % width, y = i / width. With width 400,
        // index 401 is (1,1).
        val pixels = IntArray(matrix.width * matrix.height) { if (matrix[it % matrix.width, it / matrix.width]) Color.BLACK else Color.WHITE }
        target.setImageBitmap(Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888))
    }

    companion object {
        fun start(context: Context, userId: Int) {
            // Puts the id under "userId", the key that onCreate reads.
            context.startActivity(Intent(context, UserQRCodeActivity::class.java).putExtra("userId", userId))
        }
    }
}
