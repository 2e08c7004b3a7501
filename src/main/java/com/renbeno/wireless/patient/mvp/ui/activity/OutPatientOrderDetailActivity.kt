/*
 * Displays one outpatient order passed in through intent extras and lets the user accept, reject,
 * chat about, end or refund it. actionOrderDetail packs the order entity and a STATUS_ value, and
 * initData reads them back, sets which buttons show and fills every field. initView wires the
 * buttons and a bottom menu whose action objects reach the presenter through detailPresenter and
 * mOutpatientData. The presenter answers through the contract callbacks: accept and reject
 * broadcast EventRefreshOutpatient and close the page, chat success opens ChatActivity, and the
 * other callbacks show toasts. mOutpatientData is lateinit and is set only in initData, so nothing
 * may read it before that.
 */
package com.renbeno.wireless.patient.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.View.OnClickListener
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.appcompat.widget.AppCompatTextView

import com.blankj.utilcode.util.TimeUtils
import com.renbeno.ui.base.BaseMVPActivity
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.mvp.contract.OutPatientOrderDetailContract
import com.renbeno.wireless.patient.mvp.model.entity.EMChatOneToOneEntity
import com.renbeno.wireless.patient.mvp.model.entity.ItemDataEntity
import com.renbeno.wireless.patient.mvp.model.entity.OutPatientDataEntity
import com.renbeno.wireless.patient.mvp.model.event.EventRefreshOutpatient
import com.renbeno.wireless.patient.mvp.presenter.OutPatientOrderDetailPresenter
import com.renbeno.wireless.patient.mvp.ui.chat.single.ChatActivity
import com.renbeno.wireless.patient.mvp.ui.outpatient.MemberOutpatientFragment
import com.renbeno.wireless.patient.utils.getDistanceTime
import com.renbeno.wireless.patient.utils.showCenterToast
import com.renbeno.wireless.patient.utils.ImageLoaderUtil

import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils

import org.greenrobot.eventbus.EventBus

class OutPatientOrderDetailActivity : BaseMVPActivity<OutPatientOrderDetailPresenter>(), OutPatientOrderDetailContract.View,
    OnClickListener {

    /**
     * Copied from mOutpatientData.orderNumber in initData; accept and reject send it to the
     * presenter as a decimal string.
     */
    private var mOrderNumber = 0L
    internal lateinit var mOutpatientData: OutPatientDataEntity.OutPatientListEntity
    /**
     * Stays -1 when no status extra was passed, which matches none of the STATUS_ constants, so
     * initData then leaves the consult button as the layout defines it.
     */
    private var mStatus = -1

    //供同包的操作类访问 presenter
    internal val detailPresenter: OutPatientOrderDetailPresenter?
        get() = mPresenter

    companion object {
        private const val KEY_DATA = "key_data"
        private const val KEY_STATUS = "key_status"
        /**
         * These values go in as the status argument of actionOrderDetail and come back as mStatus
         * to pick the button layout.
         */
        const val STATUS_WAIT_CONSULT = 0
        const val STATUS_WAIT_CONFIRM = 1
        const val STATUS_COMPLETED = 2

        /**
         * Stores the order under KEY_DATA and the status under KEY_STATUS, the same keys initData
         * reads, then starts the page from the given activity.
         */
        fun actionOrderDetail(
            activity: Activity,
            status:Int,
            data: OutPatientDataEntity.OutPatientListEntity
        ) {
            val intent = Intent(activity, OutPatientOrderDetailActivity::class.java)
            intent.putExtra(KEY_DATA, data)
            intent.putExtra(KEY_STATUS, status)
            activity.startActivity(intent)
        }
    }

    override fun handleMessage(message: Message) {
        super.handleMessage(message)
    }

    /**
     * Posts a refresh event so list screens reload, moves MemberOutpatientFragment to its
     * effective tab, then closes this page.
     */
    override fun acceptSuccess() {
        EventBus.getDefault().post(EventRefreshOutpatient(true))
        //跳转到生效中的页面
        MemberOutpatientFragment.changeFragmentPageToEffective()
        finish()
    }

    override fun acceptFailed(message: String) {
        showMessage(message)
    }

    /**
     * Sends the same refresh event as acceptSuccess but does not switch any fragment page.
     */
    override fun rejectSuccess() {
        EventBus.getDefault().post(EventRefreshOutpatient(true))
        finish()
    }

    override fun rejectFailed(message: String) {
        showMessage(message)
    }

    /**
     * The server-provided text is shown as a toast after the base handling runs.
     */
    override fun refundSuccess(data: String) {
        super.refundSuccess(data)
        showCenterToast(data)
    }

    override fun refundFailed(message: String) {
        super.refundFailed(message)
        showCenterToast(message)
    }

    /**
     * Only a toast is shown; the page stays open and no refresh event is posted.
     */
    override fun endOutPatientUsedSuccess() {
        showCenterToast("结束成功")
    }

    override fun endOutPatientUsedFailed(message: String) {
        showCenterToast(message)
    }

    /**
     * Opens the chat with the group id from the response and this order's seller uid; the title
     * uses name, or nickname when name is empty.
     */
    override fun createChatSuccess(data: EMChatOneToOneEntity, targetUserId: Int) {
        super.createChatSuccess(data, targetUserId)
        ChatActivity.actionChat(
            this,
            data.imGroupId,
            mOutpatientData.sellerUid,
            1,
            if (!TextUtils.isEmpty(mOutpatientData.name)) mOutpatientData.name else mOutpatientData.nickname
        )
    }

    override fun createChatFailed(message: String) {
        super.createChatFailed(message)
        showMessage(message)
    }

    /**
     * A null view matches no branch. The consultation button starts a chat with the seller, the
     * same path as the menu's chat item.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.iv_toolbar_back ->{
                finish()
            }
            R.id.tv_cancel_consultation ->{
                mPresenter?.createOneChat(mOutpatientData.sellerUid)
            }
            R.id.tv_agree ->{
                mPresenter?.acceptOrder(mOrderNumber.toString())
            }
            R.id.tv_reject ->{
                mPresenter?.rejectOrder(mOrderNumber.toString())
            }
        }
    }


    /**
     * Routes the four buttons to onClick and turns the toolbar edit view into the "more" menu. The
     * menu's order of chat, end and refund is the order the popup index refers to.
     */
    override fun initView(savedInstanceState: Bundle?, contentView: View) {
        val ivBack = findViewById<AppCompatImageView>(R.id.iv_toolbar_back)
        ivBack.setOnClickListener(this)
        val tvCancelConsult = findViewById<TextView>(R.id.tv_cancel_consultation)
        tvCancelConsult.setOnClickListener(this)
        val tvReject = findViewById<TextView>(R.id.tv_reject)
        tvReject.setOnClickListener(this)
        val tvAgree = findViewById<TextView>(R.id.tv_agree)
        tvAgree.setOnClickListener(this)
        val tvTitle = findViewById<AppCompatTextView>(R.id.tv_toolbar_title)
        tvTitle.text = "订单详情"
        val tvMore = findViewById<TextView>(R.id.tv_toolbar_edit)
        tvMore.text = "更多"
        tvMore.setOnClickListener(CommonPopupClickListener(this, listOf(
            ItemDataEntity(R.drawable.ic_order_chat, "发起聊天", CreateOneChatAction(this)),
            ItemDataEntity(R.drawable.ic_order_end, "结束使用", EndOutPatientUsedAction(this)),
            ItemDataEntity(R.drawable.ic_order_refund, "申请退款", RefundOrderByDoctorAction(this))
        )))
    }

    /**
     * The cast throws if the KEY_DATA extra is missing, because the target type is non-null.
     */
    override fun initData(savedInstanceState: Bundle?) {
        mOutpatientData =
            intent.getSerializableExtra(KEY_DATA) as OutPatientDataEntity.OutPatientListEntity
        mStatus = intent.getIntExtra(KEY_STATUS,-1)
        mOrderNumber = mOutpatientData.orderNumber
        // Only STATUS_WAIT_CONSULT can keep the consult button. With fromDateTime 1000, toDateTime
        // 2000 and now 1500, the label is relabeled; at now 900 or now 2000 the button is hidden,
        // since the end time is exclusive. Any other status hides it, except an unknown one, which
        // leaves it unchanged.
        when(mStatus){
            STATUS_WAIT_CONSULT ->{
                val currentTime = System.currentTimeMillis()
                val startTime = mOutpatientData.fromDateTime
                val endTime = mOutpatientData.toDateTime
                //进行中的订单显示“立即咨询”，其余隐藏按钮
                if( startTime <= currentTime && endTime > currentTime){
                    findViewById<TextView>(R.id.tv_cancel_consultation).text = "立即咨询"
                }else if(currentTime < mOutpatientData.fromDateTime){
                    //未开始
                    findViewById<TextView>(R.id.tv_cancel_consultation).visibility = View.GONE
                }else{
                    findViewById<TextView>(R.id.tv_cancel_consultation).visibility = View.GONE
                }
            }
            STATUS_WAIT_CONFIRM ->{
                findViewById<TextView>(R.id.tv_cancel_consultation).visibility = View.GONE
            }
            STATUS_COMPLETED ->{
                findViewById<TextView>(R.id.tv_cancel_consultation).visibility = View.GONE
            }
        }
        //显示数据
        val ivAvatar = findViewById<ImageView>(R.id.iv_doctor_avatar)
        ImageLoaderUtil.loadCircleImg(
            this,
            ivAvatar,
            mOutpatientData.avatar
        )
        val tvName = findViewById<TextView>(R.id.tv_doctor_name)
        tvName.text = if (!TextUtils.isEmpty(mOutpatientData.name)) mOutpatientData.name else mOutpatientData.nickname
        //信用分超过7时显示评分，否则隐藏
        val creditScore = mOutpatientData.score - 7
        if(creditScore > 0){
            findViewById<AppCompatRatingBar>(R.id.rating_bar_doctor).apply {
                this.numStars = creditScore
                this.rating = creditScore.toFloat()
            }
            findViewById<TextView>(R.id.tv_doctor_integrity).text = "示例诚信" + mOutpatientData.score
        }else{
            findViewById<AppCompatRatingBar>(R.id.rating_bar_doctor).visibility = View.GONE
            findViewById<TextView>(R.id.tv_doctor_integrity).visibility = View.GONE
        }
        // When assignType is 1, the hospital label is shown whatever the amount. Otherwise a
        // nonzero actualAmount such as 50.0 shows "¥50.0", and exactly 0.0 shows the free label.
        findViewById<TextView>(R.id.tv_order_price).text = if(mOutpatientData.assignType == 1) "医院" else if(mOutpatientData.actualAmount != 0.0) "¥${mOutpatientData.actualAmount}" else "免费"
        findViewById<TextView>(R.id.tv_outpatient_type).text = if(mOutpatientData.assignType == 1)"医院" else "平台接诊"
        // Type 1 means online and 2 means in person; every other value, including 0, falls to the
        // "either way" label.
        val consultMethod = when(mOutpatientData.consultationType){
            1 ->{
                "在线咨询"
            }
            2 ->{
                "线下面诊"
            }
            else ->{
                "线上线下均可"
            }
        }
        findViewById<TextView>(R.id.tv_consulting_method).text = consultMethod
        // The start time is formatted with date and time, the end time with hours and minutes
        // only, joined by a tilde.
        findViewById<TextView>(R.id.tv_creation_time).text = "${TimeUtils.millis2String(mOutpatientData.fromDateTime,"yyyy-MM-dd HH:mm")}~${TimeUtils.millis2String(mOutpatientData.toDateTime,"HH:mm")}"
        //计算距离就诊时间
        findViewById<TextView>(R.id.tv_consultation_time).text = getDistanceTime(mOutpatientData.fromDateTime)
        findViewById<TextView>(R.id.tv_order_num).text = mOutpatientData.orderNumber.toString()
        // The creation-time field is filled from fromDateTime using the default TimeUtils pattern.
        findViewById<TextView>(R.id.tv_order_creation_time).text = TimeUtils.millis2String(mOutpatientData.fromDateTime)
        //PaymentTime 转时间
        if(!TextUtils.isEmpty(mOutpatientData.paymentTime)){
            findViewById<TextView>(R.id.tv_pay_create_time).text = TimeUtils.millis2String(mOutpatientData.paymentTime.toLong())
        }else{
            findViewById<TextView>(R.id.tv_pay_create_time_title).visibility = View.INVISIBLE
        }
    }

    /**
     * The presenter gets the app component and this activity as its view, which is how the
     * callbacks above receive results.
     */
    override fun obtainPresenter(): OutPatientOrderDetailPresenter {
        return OutPatientOrderDetailPresenter(ArtUtils.obtainAppComponentFromContext(this),
            this)
    }

    /**
     * All failure callbacks that use showMessage end up as a centered toast.
     */
    override fun showMessage(message: String) {
        showCenterToast(message)
    }

    /**
     * Every id looked up in initView and initData must exist in this layout, or the calls on the
     * found views throw.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_outpatient_order_detail
    }

}
