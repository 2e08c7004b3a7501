/*
 * Shows a bottom-anchored, full-width dialog with seven weekday toggles and confirm/cancel
 * actions. Callers open it through show(manager, callback), which stores the callback before the
 * fragment is shown. The view wires every toggle and button to onClick, which dispatches by view
 * id. On confirm it joins the checked days' labels into one string, passes it to the callback and
 * dismisses; if no day is checked it shows a toast and stays open.
 */
package com.renbeno.wireless.patient.mvp.ui.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.utils.showCenterToast

class WorkDayFragment : DialogFragment(), View.OnClickListener {


    /**
     * Defaults to a no-op and is set only by show(manager, callback). It is not saved in the
     * fragment's state, so a fragment the system re-creates holds the no-op again.
     */
    private var mCallBack: ((String) -> Unit) = {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // requestFeature must run before the dialog's content is set, which DialogFragment does
        // after onCreateView returns.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setGravity(Gravity.BOTTOM)

        return inflater.inflate(R.layout.layout_work_day, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // One listener handles all nine views; the order of these registrations has no effect.
        requireView().findViewById<TextView>(R.id.tv_work_day_confirm).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_work_day_cancel).setOnClickListener(this)

        requireView().findViewById<AppCompatCheckedTextView>(R.id.cb_mon).setOnClickListener(this)
        requireView().findViewById<AppCompatCheckedTextView>(R.id.cb_thu).setOnClickListener(this)
        requireView().findViewById<AppCompatCheckedTextView>(R.id.cb_tue).setOnClickListener(this)
        requireView().findViewById<AppCompatCheckedTextView>(R.id.cb_wed).setOnClickListener(this)
        requireView().findViewById<AppCompatCheckedTextView>(R.id.cb_fri).setOnClickListener(this)
        requireView().findViewById<AppCompatCheckedTextView>(R.id.cb_sat).setOnClickListener(this)
        requireView().findViewById<AppCompatCheckedTextView>(R.id.cb_sun).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_work_day_confirm -> {
                // Days are always appended Monday to Sunday, whatever order they were clicked in.
                // Each day except Sunday adds a trailing comma: with Monday and Wednesday checked
                // the result is "<mon>,<wed>,", while adding Sunday gives "<mon>,<wed>,<sun>".
                val workDayList = StringBuilder()
                if (requireView().findViewById<AppCompatCheckedTextView>(R.id.cb_mon).isChecked)
                    workDayList.append(requireView().findViewById<AppCompatCheckedTextView>(R.id.cb_mon).text.toString()).append(",")
                if (requireView().findViewById<AppCompatCheckedTextView>(R.id.cb_tue).isChecked)
                    workDayList.append(requireView().findViewById<AppCompatCheckedTextView>(R.id.cb_tue).text.toString()).append(",")
                if (requireView().findViewById<AppCompatCheckedTextView>(R.id.cb_wed).isChecked)
                    workDayList.append(requireView().findViewById<AppCompatCheckedTextView>(R.id.cb_wed).text.toString()).append(",")
                if (requireView().findViewById<AppCompatCheckedTextView>(R.id.cb_thu).isChecked)
                    workDayList.append(requireView().findViewById<AppCompatCheckedTextView>(R.id.cb_thu).text.toString()).append(",")
                if (requireView().findViewById<AppCompatCheckedTextView>(R.id.cb_fri).isChecked)
                    workDayList.append(requireView().findViewById<AppCompatCheckedTextView>(R.id.cb_fri).text.toString()).append(",")
                if (requireView().findViewById<AppCompatCheckedTextView>(R.id.cb_sat).isChecked)
                    workDayList.append(requireView().findViewById<AppCompatCheckedTextView>(R.id.cb_sat).text.toString()).append(",")
                if (requireView().findViewById<AppCompatCheckedTextView>(R.id.cb_sun).isChecked)
                    workDayList.append(requireView().findViewById<AppCompatCheckedTextView>(R.id.cb_sun).text.toString())

                val workDays = workDayList.toString()
                // The string is empty when no toggle is checked, so the callback never receives an
                // empty string.
                if (!TextUtils.isEmpty(workDays)) {
                    mCallBack.invoke(workDays)
                    dismiss()
                } else showCenterToast("请选择工作日")
            }
            R.id.tv_work_day_cancel -> dismiss()
            // AppCompatCheckedTextView does not flip its checked state on click by itself, so each
            // toggle's case inverts it here.
            R.id.cb_fri -> requireView().findViewById<AppCompatCheckedTextView>(R.id.cb_fri).isChecked = !requireView().findViewById<AppCompatCheckedTextView>(R.id.cb_fri).isChecked
            R.id.cb_mon -> requireView().findViewById<AppCompatCheckedTextView>(R.id.cb_mon).isChecked = !requireView().findViewById<AppCompatCheckedTextView>(R.id.cb_mon).isChecked
            R.id.cb_sat -> requireView().findViewById<AppCompatCheckedTextView>(R.id.cb_sat).isChecked = !requireView().findViewById<AppCompatCheckedTextView>(R.id.cb_sat).isChecked
            R.id.cb_sun -> requireView().findViewById<AppCompatCheckedTextView>(R.id.cb_sun).isChecked = !requireView().findViewById<AppCompatCheckedTextView>(R.id.cb_sun).isChecked
            R.id.cb_thu -> requireView().findViewById<AppCompatCheckedTextView>(R.id.cb_thu).isChecked = !requireView().findViewById<AppCompatCheckedTextView>(R.id.cb_thu).isChecked
            R.id.cb_tue -> requireView().findViewById<AppCompatCheckedTextView>(R.id.cb_tue).isChecked = !requireView().findViewById<AppCompatCheckedTextView>(R.id.cb_tue).isChecked
            R.id.cb_wed -> requireView().findViewById<AppCompatCheckedTextView>(R.id.cb_wed).isChecked = !requireView().findViewById<AppCompatCheckedTextView>(R.id.cb_wed).isChecked
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs after super.onStart(), which shows the dialog, so the dialog's own layout pass
        // cannot override the full-width, content-height size.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Stores the callback before showing, so it is in place before any click can reach onClick.
     */
    fun show(manager: FragmentManager, callback: ((String) -> Unit)) {
        mCallBack = callback
        super.show(manager, "wf")
    }

}
