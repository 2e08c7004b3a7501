/*
 * Shows a doctor's suggestion for one order: onCreate reads the order number, loads the
 * suggestion, writes its five parts into one text view, and only then turns the toolbar's right
 * button into an edit link that passes the loaded data to EditorAdviceActivity.
 */
package com.renbeno.wireless.patient.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.mvp.model.api.ApiService
import com.renbeno.wireless.patient.mvp.model.entity.BaseResponse
import com.renbeno.wireless.patient.mvp.model.entity.DoctorSuggestDataEntity
import com.renbeno.wireless.patient.utils.showCenterToast
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

/**
 * 医生建议: 显示订单的建议, "编辑" 打开 EditorAdviceActivity
 */
class DoctorSuggestActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_doctor_suggest)
        findViewById<TextView>(R.id.tv_toolbar_title).text = "医生建议"
        findViewById<View>(R.id.iv_toolbar_back).setOnClickListener { finish() }
        // A missing extra gives 0, which is still sent to loadDoctorSuggest.
        val orderNumber = intent.getLongExtra("orderNumber", 0)
        val appComponent = ArtUtils.obtainAppComponentFromContext(this)
        appComponent.repositoryManager().obtainRetrofitService(ApiService::class.java).loadDoctorSuggest(orderNumber)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ErrorHandleSubscriber<BaseResponse<DoctorSuggestDataEntity>>(appComponent.rxErrorHandler()) {
                override fun onNext(t: BaseResponse<DoctorSuggestDataEntity>) {
                    // A rejected answer shows its message and leaves the text and the edit button
                    // unset; a network error reaches only the RxErrorHandler.
                    if (!t.isSuccessful) return showCenterToast(t.message.orEmpty())
                    val data = t.data
                    // Each part is label plus value, a null value as empty, one per line:
                    // medication "A" and a null attention give "用药：A" then "注意事项：" with nothing
                    // after it.
                    findViewById<TextView>(R.id.tv_suggest_content).text = listOf(
                        "用药：" to data.medication, "注意事项：" to data.attention, "饮食：" to data.foodSuggestion,
                        "康复指导：" to data.recoveryGuide, "特别说明：" to data.otherSuggestion
                    ).joinToString("\n") { it.first + it.second.orEmpty() }
                    val edit = findViewById<TextView>(R.id.tv_toolbar_edit)
                    edit.text = "编辑"
                    // Set inside onNext so the edit screen always starts from data the load
                    // returned.
                    edit.setOnClickListener {
                        EditorAdviceActivity.actionEditAdvice(this@DoctorSuggestActivity, orderNumber, data)
                    }
                }
            })
    }

    companion object {
        /**
         * Uses the same "orderNumber" key as a Long, matching getLongExtra in onCreate.
         */
        fun actionDoctorSuggest(activity: Activity, orderNumber: Long) {
            activity.startActivity(Intent(activity, DoctorSuggestActivity::class.java).putExtra("orderNumber", orderNumber))
        }
    }
}
