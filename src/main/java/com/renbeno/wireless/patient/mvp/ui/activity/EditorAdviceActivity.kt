/*
 * Lets the user edit five free-text advice fields prefilled from a serialized
 * DoctorSuggestDataEntity, save them through the presenter, and then open a chat. Tapping a field
 * launches InputContentActivity, and onActivityResult writes the returned text back into the
 * matching TextView. The save button passes the trimmed, non-empty fields to saveDoctorSuggest. On
 * saveSuccess, applyChat shows a verification popup whose callback requests an assistant chat from
 * the view model. A successful LiveData result starts ChatActivity, then closes
 * DoctorSuggestActivity and this screen; initData must set mDoctorSuggestData before save or the
 * observer reads it.
 */
package com.renbeno.wireless.patient.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.renbeno.core.extensions.toast
import com.renbeno.core.extensions.viewModels
import com.renbeno.service.api.Result
import com.renbeno.service.api.failed
import com.renbeno.ui.base.BaseMVPActivity
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.mvp.contract.EditorAdviceContract
import com.renbeno.wireless.patient.mvp.model.entity.DoctorSuggestDataEntity
import com.renbeno.wireless.patient.mvp.presenter.EditorAdvicePresenter
import com.renbeno.wireless.patient.mvp.ui.chat.single.ChatActivity
import com.renbeno.wireless.patient.mvp.ui.doctor.DoctorMembersViewModel
import com.renbeno.wireless.patient.utils.showVerifiedPopup
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils

/**
 * Function:编辑建议界面
 */
class EditorAdviceActivity : BaseMVPActivity<EditorAdvicePresenter>(), EditorAdviceContract.View, View.OnClickListener {

    /**
     * Filled in initData; reading it earlier throws UninitializedPropertyAccessException, since it
     * is lateinit.
     */
    private lateinit var mDoctorSuggestData: DoctorSuggestDataEntity
    /**
     * Read from the intent on first access and cached; it is 0 when the "orderNumber" extra is
     * absent, which happens when the screen is launched other than through actionEditAdvice.
     */
    val orderNumber: Long by lazy { intent.getLongExtra("orderNumber", 0) }
    private val viewModel: DoctorMembersViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only a Success with non-null data opens the chat, and any failure shows a toast. The
        // record passed to the chat carries the entity's patientId and doctorUid plus the current
        // trimmed text of only two fields, drug usage and regular diet.
        viewModel.assistantChat.observe(this, Observer { result ->
            if (result is Result.Success && result.data != null) {
                val info = result.data
                ChatActivity.startChat(this, info.imGroupId, DoctorSuggestRecord(mDoctorSuggestData.patientId, mDoctorSuggestData.doctorUid, orderNumber, findViewById<TextView>(R.id.tv_drug_usage).text.trim().toString(), findViewById<TextView>(R.id.tv_regular_diet).text.trim().toString()))
                // Closes any open DoctorSuggestActivity along with this one, so neither stays on
                // the back stack under the chat.
                ActivityUtils.finishActivity(DoctorSuggestActivity::class.java)
                finish()
            }
            result.failed { exception ->
                toast(exception.message)
            }
        })
    }

    override fun initView(savedInstanceState: Bundle?, contentView: View) {
        findViewById<AppCompatTextView>(R.id.tv_toolbar_title).text = "编辑建议"
        findViewById<AppCompatImageView>(R.id.iv_toolbar_back).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_drug_usage).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_precautions).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_regular_diet).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_rehabilitation_guidance).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_special_notice).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_save_suggest).setOnClickListener(this)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The cast throws if the key_data extra is missing or is another type, so callers must
        // pass the entity as actionEditAdvice does.
        mDoctorSuggestData = intent.getSerializableExtra(KEY_DATA) as DoctorSuggestDataEntity
        // Null or empty values leave the TextView's text from the layout as it is. Later, the save
        // step reads back whatever text is shown.
        if (!TextUtils.isEmpty(mDoctorSuggestData.medication)) {
            findViewById<TextView>(R.id.tv_drug_usage).text = mDoctorSuggestData.medication
        }
        if (!TextUtils.isEmpty(mDoctorSuggestData.attention)) {
            findViewById<TextView>(R.id.tv_precautions).text = mDoctorSuggestData.attention
        }
        if (!TextUtils.isEmpty(mDoctorSuggestData.foodSuggestion)) {
            findViewById<TextView>(R.id.tv_regular_diet).text = mDoctorSuggestData.foodSuggestion
        }
        if (!TextUtils.isEmpty(mDoctorSuggestData.recoveryGuide)) {
            findViewById<TextView>(R.id.tv_rehabilitation_guidance).text = mDoctorSuggestData.recoveryGuide
        }
        if (!TextUtils.isEmpty(mDoctorSuggestData.otherSuggestion)) {
            findViewById<TextView>(R.id.tv_special_notice).text = mDoctorSuggestData.otherSuggestion
        }
    }

    override fun getLayoutId() = R.layout.activity_edit_suggest

    override fun obtainPresenter(): EditorAdvicePresenter {
        return EditorAdvicePresenter(ArtUtils.obtainAppComponentFromContext(this), this)
    }

    private fun applyChat(){
        showVerifiedPopup(this){
            viewModel.assistantChat(orderNumber)
        }
    }
    override fun onClick(v: View?) {
        // One intent is built for every click and used only by the five field branches. Each field
        // pairs a key_type with its own request code: 3 with 1768, 4 with 1769, 5 with 1770, 6
        // with 1771 and 7 with 1772. onActivityResult relies on these request codes.
        val intent = Intent(this, InputContentActivity::class.java)
        intent.putExtra("key_edit_type", 99)
        when (v?.id) {
            R.id.iv_toolbar_back -> {
                finish()
            }
            R.id.tv_drug_usage -> {
                intent.putExtra("key_type", 3)
                startActivityForResult(intent, 1768)
            }
            R.id.tv_precautions -> {
                intent.putExtra("key_type", 4)
                startActivityForResult(intent, 1769)
            }
            R.id.tv_regular_diet -> {
                intent.putExtra("key_type", 5)
                startActivityForResult(intent, 1770)
            }
            R.id.tv_rehabilitation_guidance -> {
                intent.putExtra("key_type", 6)
                startActivityForResult(intent, 1771)
            }
            R.id.tv_special_notice -> {
                intent.putExtra("key_type", 7)
                startActivityForResult(intent, 1772)
            }
            R.id.tv_save_suggest -> {
                // id and patientId are always sent. Each field is added only if its trimmed text
                // is non-empty, so a field holding "  " trims to "" and is left out of the map
                // instead of being sent as an empty string.
                val params = hashMapOf<String, Any?>()
                params["id"] = mDoctorSuggestData.id
                params["patientId"] = mDoctorSuggestData.patientId
                val drugUsage = findViewById<TextView>(R.id.tv_drug_usage).text.trim().toString()
                val precautions = findViewById<TextView>(R.id.tv_precautions).text.trim().toString()
                val regularDiet = findViewById<TextView>(R.id.tv_regular_diet).text.trim().toString()
                val rehabilitationGuidance = findViewById<TextView>(R.id.tv_rehabilitation_guidance).text.trim().toString()
                val specialNotice = findViewById<TextView>(R.id.tv_special_notice).text.trim().toString()

                if (!TextUtils.isEmpty(drugUsage)) {
                    params["medication"] = drugUsage
                }
                if (!TextUtils.isEmpty(precautions)) {
                    params["attention"] = precautions
                }
                if (!TextUtils.isEmpty(regularDiet)) {
                    params["foodSuggestion"] = regularDiet
                }
                if (!TextUtils.isEmpty(rehabilitationGuidance)) {
                    params["recoveryGuide"] = rehabilitationGuidance
                }
                if (!TextUtils.isEmpty(specialNotice)) {
                    params["otherSuggestion"] = specialNotice
                }
                // If mPresenter is null, nothing is saved and no callback follows.
                mPresenter?.saveDoctorSuggest(params)
            }
        }
    }

    override fun showMessage(message: String) {
        ArtUtils.snackbarText(message)
    }

    /**
     * The chat request runs only inside the popup's callback, so saving alone never opens the
     * chat.
     */
    override fun saveSuccess() {
        applyChat()
    }

    override fun saveFailed(message: String) {
        showMessage(message)
    }

    /**
     * Only resultCode 1765 is accepted, so any other result, including a cancelled edit, leaves
     * the fields unchanged. For example, requestCode 1770 with resultCode 1765 sets the
     * regular-diet text. A result missing key_content yields "", which clears that field.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val content = data?.getStringExtra("key_content") ?: ""
        if (resultCode == 1765 && requestCode == 1768) {
            findViewById<TextView>(R.id.tv_drug_usage).text = content
        } else if (resultCode == 1765 && requestCode == 1769) {
            findViewById<TextView>(R.id.tv_precautions).text = content
        } else if (resultCode == 1765 && requestCode == 1770) {
            findViewById<TextView>(R.id.tv_regular_diet).text = content
        } else if (resultCode == 1765 && requestCode == 1771) {
            findViewById<TextView>(R.id.tv_rehabilitation_guidance).text = content
        } else if (resultCode == 1765 && requestCode == 1772) {
            findViewById<TextView>(R.id.tv_special_notice).text = content
        }
    }

    /**
     * The soft keyboard is hidden after super.finish, so every path that closes this screen also
     * dismisses it.
     */
    override fun finish() {
        super.finish()
        KeyboardUtils.hideSoftInput(this)
    }

    companion object {
        private const val KEY_DATA = "key_data"
        const val REQUEST_CODE = 9852
        const val RESULT_CODE = 9851
        /**
         * The editor is started for a result with REQUEST_CODE 9852, so the caller's
         * onActivityResult sees that request code when this screen closes.
         */
        fun actionEditAdvice(activity: Activity, orderNumber: Long,data: DoctorSuggestDataEntity) {
            val intent = Intent(activity,EditorAdviceActivity::class.java)
            intent.putExtra("orderNumber",orderNumber)
            intent.putExtra(KEY_DATA,data)
            activity.startActivityForResult(intent, REQUEST_CODE)
        }
    }
}
