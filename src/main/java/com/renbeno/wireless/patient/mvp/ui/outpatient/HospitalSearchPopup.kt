/*
 * Lets the user pick a hospital by typing part of its name and choosing from a dropdown of
 * matches. Each edit that doesn't match the current selection asks the activity's viewModel to
 * search, and the searchHospital LiveData result refills both the adapter and a parallel list of
 * Hospital objects. Tapping a row stores that hospital and writes its name into the field. The
 * select button hands the name to activity.setButtonText only when a hospital is held; otherwise
 * it shows a toast and the popup stays open. All state is kept in local variables of onCreate that
 * the listeners capture.
 */
package com.renbeno.wireless.patient.mvp.ui.outpatient

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.EditText
import androidx.appcompat.widget.ListPopupWindow
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ToastUtils
import com.lxj.xpopup.core.CenterPopupView
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.mvp.model.doctor.Hospital

class HospitalSearchPopup constructor(
    private val activity: CreateOutpatientArrangeActivity,
    context: Context
) : CenterPopupView(context) {

    override fun getImplLayoutId() = R.layout.popup_outpatient_hospital_search

    override fun onCreate() {
        val arrayAdapter = ArrayAdapter<Any>(context, android.R.layout.simple_dropdown_item_1line)
        // hospitalList holds the Hospital objects behind the adapter's name strings, so position N
        // in the dropdown is hospitalList[N]; the observer refills both together to keep that
        // true.
        var selectedHospital: Hospital? = null
        val hospitalList = mutableListOf<Hospital>()
        // Dropdown of search results shown under the search field
        val listPopupWindow = ListPopupWindow(context).apply {
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            setPromptPosition(ListPopupWindow.POSITION_PROMPT_BELOW)
            setOnItemClickListener { _, _, position, _ ->
                selectedHospital = hospitalList[position]
                findViewById<EditText>(R.id.searchView).setText(selectedHospital!!.name)
                dismiss()
            }
            setAdapter(arrayAdapter)
        }
        val imgClear = findViewById<View>(R.id.imgClear)
        val editSearch = findViewById<EditText>(R.id.searchView)
        listPopupWindow.anchorView = editSearch
        imgClear.setOnClickListener { editSearch.setText("") }
        editSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                imgClear.visibility =
                    if (s.isNullOrEmpty().not()) View.VISIBLE else View.GONE
                // Clearing the field drops the selection. Any other text that differs from the
                // chosen hospital's name drops it too and starts a new search.
                if (s.isNullOrEmpty()) {
                    selectedHospital = null
                } else if (s.toString() != selectedHospital?.name) {
                    selectedHospital = null
                    activity.viewModel.searchHospital(s.toString())
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        // The observer is tied to the activity's lifecycle, not the popup's. Results replace the
        // previous list entirely.
        activity.viewModel.searchHospital.observe(activity, Observer {
            hospitalList.clear()
            arrayAdapter.clear()
            hospitalList.addAll(it)
            hospitalList.forEach { hospital -> arrayAdapter.add(hospital.name) }
            // An empty result doesn't call show, so no empty dropdown is opened.
            if (arrayAdapter.count > 0) listPopupWindow.show()
        })
        findViewById<View>(R.id.btnSelect).setOnClickListener {
            // A hospital is held only between a row tap and the next differing edit, so typing a
            // full name without tapping a row still leaves it null.
            if (selectedHospital == null) {
                ToastUtils.showShort("请完善信息")
            } else {
                activity.setButtonText(selectedHospital!!.name)
                dismiss()
            }
        }
        findViewById<View>(R.id.btnCancel).setOnClickListener { dismiss() }
    }
}
