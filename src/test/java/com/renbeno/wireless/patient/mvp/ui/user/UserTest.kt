package com.renbeno.wireless.patient.mvp.ui.user

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.renbeno.wireless.patient.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UserTest {

    @Test
    fun qrCodeOfTheUserShowsAndCloses() {
        val intent = Intent(RuntimeEnvironment.getApplication(), UserQRCodeActivity::class.java).putExtra("userId", 2001)
        val activity = Robolectric.buildActivity(UserQRCodeActivity::class.java, intent).setup().get()
        val bitmap = (activity.findViewById<ImageView>(R.id.imageAvatar).drawable as BitmapDrawable).bitmap
        val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
        val code = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels))))
        assertEquals("2001", code.text)
        activity.findViewById<View>(R.id.buttonAction).performClick()
        assertTrue(activity.isFinishing)
    }
}
