/*
 * UserQRCodeActivity is checked by decoding its QR bitmap with ZXing to the user id, and by its
 * close button. FansSpecialsBinder is checked by binding one special into an inflated row: the
 * follow toggle changes its label and adds a specialFollows row, and a row tap opens the special
 * by id.
 */
package com.renbeno.wireless.patient.mvp.ui.user

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckedTextView
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.TestBackend
import com.renbeno.wireless.patient.mvp.model.specials.SpecialDetails
import com.renbeno.wireless.patient.relayout
import com.renbeno.wireless.patient.row
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UserTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun qrCodeOfTheUserShowsAndCloses() {
        val intent = Intent(RuntimeEnvironment.getApplication(), UserQRCodeActivity::class.java).putExtra("userId", 2001)
        val activity = Robolectric.buildActivity(UserQRCodeActivity::class.java, intent).setup().get()
        // The QR code is rendered into imageAvatar as a BitmapDrawable.
        val bitmap = (activity.findViewById<ImageView>(R.id.imageAvatar).drawable as BitmapDrawable).bitmap
        // Copies the bitmap's ARGB pixels row by row into one array, with a stride equal to the
        // width.
        val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
        // ZXing converts the pixels to luminance and binarizes them before decoding. decode throws
        // if no QR code is found.
        val code = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels))))
        // The code's content is the user id passed in the intent, as text.
        assertEquals("2001", code.text)
        activity.findViewById<View>(R.id.buttonAction).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun fansSpecialFollowsAndOpens() {
        backend.signIn()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Inflated without a parent, then set as the content view so the row and its nested list
        // are attached to a window.
        val holder = BaseViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_fans_specials, null))
        activity.setContentView(holder.itemView)
        FansSpecialsBinder()(holder, listOf(SpecialDetails.Simple(1, "李建国的血压管理专栏", "avatar/2001.png", "仁本医院", 0)))
        // relayout binds the nested list's rows before they are read.
        val list = holder.getView<RecyclerView>(R.id.recyclerView).apply { relayout() }
        assertEquals(View.VISIBLE, list.row<View>(0, R.id.layoutFollow).visibility)
        val check = list.row<CheckedTextView>(0, R.id.checkFollow)
        // A special that is not followed shows "+ 关注" with isChecked true. Tapping it flips both
        // values.
        assertEquals("+ 关注" to true, check.text to check.isChecked)
        check.performClick()
        assertEquals("已关注" to false, check.text to check.isChecked)
        // The follow tap writes exactly one specialFollows row to the backend.
        assertEquals(1, backend.server.data.rows("specialFollows").size)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The default of -1 makes the check fail if the id extra is absent.
        assertEquals(1, shadowOf(activity).nextStartedActivity.getIntExtra("id", -1))
    }
}
