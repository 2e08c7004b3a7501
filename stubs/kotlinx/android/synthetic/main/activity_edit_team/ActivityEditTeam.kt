// Stand-in for what the kotlin-android-extensions plugin generates for layout activity_edit_team
// (the plugin fails inside kotlin-maven-plugin): the view accessors the code uses.
package kotlinx.android.synthetic.main.activity_edit_team

import android.app.Activity
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.renbeno.wireless.patient.R

/**
 * Every access calls findViewById, while the plugin's accessors cache the view per activity.
 */
val Activity.ed_team_name: EditText get() = findViewById(R.id.ed_team_name)
val Activity.ed_team_introInfo: EditText get() = findViewById(R.id.ed_team_introInfo)
val Activity.tv_input_size: TextView get() = findViewById(R.id.tv_input_size)
val Activity.tv_save_team: TextView get() = findViewById(R.id.tv_save_team)
val Activity.iv_toolbar_back: ImageView get() = findViewById(R.id.iv_toolbar_back)
val Activity.iv_team_thumb: ImageView get() = findViewById(R.id.iv_team_thumb)
val Activity.ll_add_team_thumb: LinearLayout get() = findViewById(R.id.ll_add_team_thumb)
