// Stand-in for the kotlin-android-extensions accessors of layout activity_patient_exchange (the
// compiler plugin fails inside kotlin-maven-plugin): the views PatientsExchangeActivity uses.
package kotlinx.android.synthetic.main.activity_patient_exchange

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renbeno.wireless.patient.R

val Activity.recycler_view_exchange: RecyclerView get() = findViewById(R.id.recycler_view_exchange)
val Activity.ed_search_patient: EditText get() = findViewById(R.id.ed_search_patient)
val Activity.iv_toolbar_back: View get() = findViewById(R.id.iv_toolbar_back)
val Activity.tv_toolbar_title: TextView get() = findViewById(R.id.tv_toolbar_title)
