// Stand-in for the kotlin-android-extensions accessors of layout activity_person_thumb (the
// compiler plugin fails inside kotlin-maven-plugin): the views PersonThumbActivity uses.
package kotlinx.android.synthetic.main.activity_person_thumb

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.renbeno.wireless.patient.R

val Activity.iv_thumb_back: ImageView get() = findViewById(R.id.iv_thumb_back)
val Activity.tv_setting_thumb: TextView get() = findViewById(R.id.tv_setting_thumb)
val Activity.view_pager_img: ViewPager get() = findViewById(R.id.view_pager_img)
