/*
 * Submits a report: the screen reuses the text input layout, and the toolbar's right button trims
 * the text, sends it with feedback, and closes only after a successful answer.
 */
package com.renbeno.wireless.patient.mvp.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.mvp.model.api.ApiService
import com.renbeno.wireless.patient.mvp.model.entity.BaseResponse
import com.renbeno.wireless.patient.utils.showCenterToast
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

/**
 * 举报: 写下内容后提交
 */
class FeedbackActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_input_content)
        findViewById<TextView>(R.id.tv_toolbar_title).text = "举报"
        findViewById<View>(R.id.iv_toolbar_back).setOnClickListener { finish() }
        val submit = findViewById<TextView>(R.id.tv_toolbar_edit)
        submit.text = "提交"
        submit.setOnClickListener {
            val content = findViewById<EditText>(R.id.et_input_content).text.toString().trim()
            // Blank or spaces-only input sends nothing and shows nothing.
            if (content.isEmpty()) return@setOnClickListener
            val appComponent = ArtUtils.obtainAppComponentFromContext(this)
            appComponent.repositoryManager().obtainRetrofitService(ApiService::class.java).feedback(content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ErrorHandleSubscriber<BaseResponse<String>>(appComponent.rxErrorHandler()) {
                    // A network error reaches only the RxErrorHandler, with no toast from here.
                    override fun onNext(t: BaseResponse<String>) {
                        // Both outcomes toast: a fixed notice on success, else the server's
                        // message or an empty one; the screen stays open on failure so the text
                        // can be sent again.
                        showCenterToast(if (t.isSuccessful) "举报已提交" else t.message.orEmpty())
                        if (t.isSuccessful) finish()
                    }
                })
        }
    }

    companion object {
        /**
         * Takes a FragmentActivity and starts the screen with no extras.
         */
        fun actionFeedBack(activity: FragmentActivity) {
            activity.startActivity(Intent(activity, FeedbackActivity::class.java))
        }
    }
}
