// Stand-in for the kotlin-android-extensions accessors of layout activity_base_web (the compiler
// plugin fails inside kotlin-maven-plugin): the view EditPatientProfileActivity uses.
package kotlinx.android.synthetic.main.activity_base_web

import android.app.Activity
import android.widget.FrameLayout
import com.renbeno.wireless.patient.R

/**
 * Looks the view up again on every access, whereas the plugin's accessors cache each view per
 * activity.
 */
val Activity.fl_web_container: FrameLayout get() = findViewById(R.id.fl_web_container)
