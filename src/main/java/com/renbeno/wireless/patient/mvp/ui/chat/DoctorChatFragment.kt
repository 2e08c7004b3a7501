/*
 * Runs a one-to-one or team chat screen on top of BaseChatFragment. setUpView reads the two chat
 * members from the arguments, then picks loads by chatType and typeOfConsultant: membership, order
 * detail, mute status or team info. Each request runs on the io scheduler and delivers onNext on
 * the main thread, where it writes fields such as mTeamBasicInfo, mServiceMemberId, isTeamLeader
 * and mProhibitedStatus that later callbacks and sendMessage read. Tapping the mute notice goes
 * through prohibitedHandle to handleProhibited. An inline banner and a floating banner are filled
 * from ChantGoodsViewModel's bannerIndex data.
 */
package com.renbeno.wireless.patient.mvp.ui.chat

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Handler
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.blankj.utilcode.util.ScreenUtils
import com.hyphenate.chat.EMMessage
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lzf.easyfloat.EasyFloat
import com.lzf.easyfloat.enums.SidePattern
import com.tencent.mmkv.MMKV
import com.renbeno.core.extensions.setCompoundDrawables
import com.renbeno.core.extensions.showConfirmPopup
import com.renbeno.core.extensions.toast
import com.renbeno.core.extensions.viewModels
import com.renbeno.core.extensions.XPopupCallback
import com.renbeno.core.widget.UnderlineClickableSpan
import com.renbeno.service.api.Result
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.app.constant.SpConstant
import com.renbeno.wireless.patient.mvp.model.entity.AllocateDoctorTeamEntity
import com.renbeno.wireless.patient.mvp.model.entity.BaseResponse
import com.renbeno.wireless.patient.mvp.model.entity.EMChatOneToOneEntity
import com.renbeno.wireless.patient.mvp.model.entity.MemberDetailDataEntity
import com.renbeno.wireless.patient.mvp.model.entity.OrderDetailEntity
import com.renbeno.wireless.patient.mvp.model.entity.UserHasAvailableOutPatientOrders
import com.renbeno.wireless.patient.mvp.model.entity.UserMemberships
import com.renbeno.wireless.patient.mvp.model.entity.UserProhibitedEntity
import com.renbeno.wireless.patient.mvp.ui.activity.DoctorSuggestRecord
import com.renbeno.wireless.patient.mvp.ui.activity.FeedbackActivity
import com.renbeno.wireless.patient.mvp.ui.activity.PatientHistoryRecord
import com.renbeno.wireless.patient.mvp.ui.goods.RecommendGoodsAct
import com.renbeno.wireless.patient.mvp.ui.messages.sendCustomMessage
import com.renbeno.wireless.patient.mvp.ui.popupwindow.DoctorTeamByAssistPopup
import com.renbeno.wireless.patient.mvp.ui.popupwindow.DoctorTeamByPatientPopup
import com.renbeno.wireless.patient.mvp.ui.popupwindow.InputAmountPopup
import com.renbeno.wireless.patient.utils.Token
import com.renbeno.wireless.patient.utils.loge
import com.renbeno.wireless.patient.utils.showCenterToast

import com.youth.banner.Banner

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

/**
 * mProhibitStateTextView is set in initView and every later access goes through ?., so while it is
 * null a mute result changes only mProhibitedStatus and nothing on screen.
 */
class  DoctorChatFragment : BaseChatFragment() {
    /**
     * Only the mute notice is set up here; it keeps the visibility the layout gives it until
     * handleProhibited changes it.
     */
    override fun initView() {
        super.initView()
        // The fragment's view may be null at this point, so the TextView and each use of it below
        // stay nullable.
        mProhibitStateTextView = view?.findViewById(R.id.tv_patient_talk_state)
        with(mProhibitStateTextView) {
            // The transparent highlight stops a colored background from flashing on tap, and
            // LinkMovementMethod is what lets the ClickableSpan receive touches at all.
            this?.highlightColor = Color.TRANSPARENT
            this?.movementMethod = LinkMovementMethod.getInstance()

            // Builds the notice from a plain lead-in followed by an action phrase that is bold,
            // blue and clickable.
            val mSpannableStringBuilder = SpannableStringBuilder()
            mSpannableStringBuilder.append("对方已禁言，点击右上角")
            // prohibitedHandle picks its request from mProhibitedStatus. The notice becomes
            // visible only through handleProhibited(true) after that status was set true, so a tap
            // on the visible notice normally goes to the unmute branch.
            val span: UnderlineClickableSpan = object : UnderlineClickableSpan() {
                override fun onClick(widget: View) {
                    prohibitedHandle()
                }
            }

            // start is the lead-in's length, 11 characters, so after the four-character phrase is
            // appended all three spans cover indices 11 to 15.
            var start = mSpannableStringBuilder.length
            mSpannableStringBuilder.append("解除禁言")

            // SPAN_INCLUSIVE_EXCLUSIVE only matters for later insertions. The builder is frozen
            // into a SpannedString below, so the spans keep exactly this range.
            mSpannableStringBuilder.setSpan(
                StyleSpan(Typeface.BOLD),
                start,
                mSpannableStringBuilder.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )

            mSpannableStringBuilder.setSpan(
                ForegroundColorSpan(Color.parseColor("#0562CC")),
                start,
                mSpannableStringBuilder.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )

            mSpannableStringBuilder.setSpan(
                span,
                start,
                mSpannableStringBuilder.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )

            // SpannedString makes an immutable copy, so later edits to the builder would not reach
            // the view.
            this?.text = SpannedString(mSpannableStringBuilder)

        }

    }

    // 聊天数据
    private lateinit var mToUser: EMChatOneToOneEntity.MembersBean
    /**
     * Both members are assigned in setUpView from the arguments. If either is missing, setUpView
     * returns early, and any later read of an unassigned one throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mFromUser: EMChatOneToOneEntity.MembersBean
    /**
     * Starts as the partner's userId in setUpView. A team response replaces it with applyUid, or
     * with 0 when that is null.
     */
    private var mMedicalId = 0
    /**
     * True only when the team's teamLeaderUid equals Token.userId. It selects the title text and
     * blocks the team working-time start in sendMessage.
     */
    private var isTeamLeader: Boolean = false

    // 团队基本信息
    internal var mTeamBasicInfo: AllocateDoctorTeamEntity? = null

    /**
     * Set to true directly for team types 1 and 12, and from the membership response in single
     * chats, where a failed response sets it to false.
     */
    private var isMember = false
    private var hasOutPatientOrderInProgress = false
    /**
     * When several team members match Token.userId, the last one in list order wins, since the
     * forEach overwrites it each time.
     */
    private var mServiceMemberId = 0 // 团队医生的服务会籍ID

    private var mProhibitStateTextView: TextView? = null
    /**
     * Mirrors the server's mute state for mToUser. It is set by queryUserProhibited and by both
     * branches of prohibitedHandle, and it is read by prohibitedHandle to choose which request to
     * send.
     */
    private var mProhibitedStatus: Boolean = false

    /**
     * Only orders of type 10 or 12 are kept. Other types, order number 0, or a failed request
     * leave it null.
     */
    private var outPatientOrderDetail: OrderDetailEntity? = null

    private var sx = 0
    private var sy = 0
    private var lastSx = 0
    private var lastSy = 0

    /**
     * The order matters here. The banner is added and both members are read before anything uses
     * mToUser or mFromUser. A missing argument shows an error popup that finishes the activity,
     * and the return skips everything after it, including sendDefaultMessage.
     */
    override fun setUpView() {
        super.setUpView()
        addBanner()
        // The report action is bound twice: here on rightTextView2, and on the right layout at the
        // end of this method. Both open FeedbackActivity only while the fragment still has an
        // activity.
        titleBar.rightTextView2.text = "举报"
        titleBar.rightTextView2.setOnClickListener {
            activity?.let { FeedbackActivity.actionFeedBack(it) }
        }

        mToUser =
            requireArguments().getParcelable<EMChatOneToOneEntity.MembersBean>("extra_chat_to_user")
                ?: run {
                    requireActivity().showConfirmPopup("数据发生错误，请稍后再试") {
                        requireActivity().finish()
                    }
                    return
                }
        mFromUser =
            requireArguments().getParcelable<EMChatOneToOneEntity.MembersBean>("extra_chat_from_user")
                ?: run {
                    requireActivity().showConfirmPopup("数据发生错误，请稍后再试") {
                        requireActivity().finish()
                    }
                    return
        }

        // The partner's id is the default medical id, and loadMemberShips receives it as its first
        // argument.
        mMedicalId = mToUser.userId

        // chatType 1 takes the single-chat loads and chatType 2 takes the team paths. Any other
        // value goes straight to the report listener and the default messages. For example,
        // chatType 1 with typeOfConsultant 20 loads only when the partner's userType is 0.
        when (mChatData.chatType) {
            1 -> {
                when (mChatData.typeOfConsultant) {
                    10 -> {
                        titleBar.setRightLayoutVisibility(View.VISIBLE)
                        loadMemberShips(mMedicalId, mFromUser.userId)
                        loadOrderDetail()
                        queryUserProhibited()
                    }

                    20 -> {
                        if (mToUser.userType == 0) {
                            titleBar.setRightLayoutVisibility(View.VISIBLE)
                            loadMemberShips(mMedicalId, mFromUser.userId)
                            loadOrderDetail()
                            queryUserProhibited()
                        }
                    }

                    else -> {}
                }
            }

            2 -> {
                // In team chats the mute state is queried only when the from-user is owner or team
                // leader and the partner's userType is 0.
                if (mFromUser.owner || mFromUser.teamLeader) {
                    if (mToUser.userType == 0) {
                        queryUserProhibited()
                    }
                }
                when (mChatData.typeOfConsultant) {
                    // 服务团队
                    1 -> {
                        isMember = true
                        loadPatientDoctorTeams()
                        titleBar.titleView.setCompoundDrawables(
                            0,
                            0,
                            R.drawable.icon_expanded_team,
                            0
                        )
                        // The popup takes the team's members when first built, so it waits for them.
                        titleBar.setTitleLayoutClickListener {
                            if (mTeamBasicInfo != null) doctorTeamPopup.toggle()
                        }
                    }
                    // Types 12 and 13 use the assist popup, which is built from mChatData alone,
                    // so it can toggle at once without waiting for a response. Only type 12 also
                    // shows the right layout and sets isMember.
                    12 -> {
                        titleBar.setRightLayoutVisibility(View.VISIBLE)
                        isMember = true
                        titleBar.titleView.setCompoundDrawables(
                            0,
                            0,
                            R.drawable.icon_expanded_team,
                            0
                        )
                        titleBar.setTitleLayoutClickListener {
                            doctorTeamPopupByAssist.toggle()
                        }

                        // The two branches share one MMKV key, so the assist popup opens by itself
                        // only the first time across launches, for whichever of types 12 or 13
                        // comes first. The key is written before show.
                        if (!MMKV.defaultMMKV().getBoolean("doctorTeamPopupByAssist", false)) {
                            MMKV.defaultMMKV().putBoolean("doctorTeamPopupByAssist", true)
                            doctorTeamPopupByAssist.show()
                        }
                    }
                    13 -> {
                        titleBar.titleView.setCompoundDrawables(
                            0,
                            0,
                            R.drawable.icon_expanded_team,
                            0
                        )
                        titleBar.setTitleLayoutClickListener {
                            doctorTeamPopupByAssist.toggle()
                        }

                        if (!MMKV.defaultMMKV().getBoolean("doctorTeamPopupByAssist", false)) {
                            MMKV.defaultMMKV().putBoolean("doctorTeamPopupByAssist", true)
                            doctorTeamPopupByAssist.show()
                        }
                    }
                }
            }
        }
        titleBar.setRightLayoutClickListener {
            activity?.let { FeedbackActivity.actionFeedBack(it) }
        }

        // Sends only what the arguments carry; with neither record present it does nothing.
        sendDefaultMessage()
    }

    /**
     * Each record in the arguments becomes one custom message sent through sendCustomMessage. The
     * message has a title, a message type, a link whose query carries the record's ids, an id map
     * and two summary lines. Both records can be present, which gives two messages with the
     * patient history first. With no conversation, nothing is sent.
     */
    private fun sendDefaultMessage() {
        val patientHistoryRecord: PatientHistoryRecord? =
            arguments?.getParcelable<PatientHistoryRecord>("patientHistoryRecord")
        if (patientHistoryRecord != null) {
            // 发送患者记录
            conversation?.let {
                // A failure that carries no text still shows a toast, with empty text.
                sendCustomMessage(
                    it,
                    "个人档案",
                    MessageType.PatientHistoryRecord,
                    "https://api.clinic.example/patientHistoryRecord?patientId=${patientHistoryRecord.patientId}&orderNumber=${patientHistoryRecord.orderNumber}",
                    mapOf(
                        "patientID" to patientHistoryRecord.patientId,
                        "orderNumber" to patientHistoryRecord.orderNumber,
                    ),
                    arrayOf(
                        "病史：${patientHistoryRecord.situation}",
                        "建议：${patientHistoryRecord.suggestion}",
                    ),
                    failed = { _, text -> toast(text ?: "") },
                    successful = { toast("发送成功") }
                )
            }
        }
        val doctorSuggestRecord: DoctorSuggestRecord? =
            arguments?.getParcelable<DoctorSuggestRecord>("doctorSuggestRecord")
        if (doctorSuggestRecord != null) {
            // 发送医生建议
            conversation?.let {
                sendCustomMessage(
                    it,
                    "医生建议",
                    MessageType.DoctorSuggestRecord,
                    "https://api.clinic.example/doctorSuggestRecord?doctorId=${doctorSuggestRecord.doctorId}&patientId=${doctorSuggestRecord.patientId}&orderNumber=${doctorSuggestRecord.orderNumber}",
                    mapOf(
                        "doctorUid" to doctorSuggestRecord.doctorId,
                        "patientID" to doctorSuggestRecord.patientId,
                        "orderNumber" to doctorSuggestRecord.orderNumber,
                    ),
                    arrayOf(
                        "用药：${doctorSuggestRecord.medication}",
                        "饮食：${doctorSuggestRecord.foodSuggestion}",
                    ),
                    failed = { _, text -> toast(text ?: "") },
                    successful = { toast("发送成功") }
                )
            }
        }
    }

    internal lateinit var goodsRecommd: ChantBannerBean

    /**
     * Assigned only inside addBanner's activity?.let block. The observer that calls show is
     * registered in that same block, so show never runs with the builder unassigned.
     */
    internal lateinit var easyFloatView: EasyFloat.Builder

    /**
     * The my_banner layout is inflated without a parent only to borrow its children. The banner
     * row and the recommend text move into llBanner, and the close button's row stays inside the
     * banner row.
     */
    private fun addBanner() {
        val chantLinearLayout = LayoutInflater.from(context).inflate(R.layout.my_banner, null) as LinearLayout
        val banner = chantLinearLayout.findViewById<Banner<ChantBannerBean.PicItem, ChantPicBannerAdapter>>(R.id.banner)
        val rlBanner = chantLinearLayout.findViewById<RelativeLayout>(R.id.rl_banner)
        val textRecommend = chantLinearLayout.findViewById<TextView>(R.id.textRecommend)
        val rlClose = chantLinearLayout.findViewById<RelativeLayout>(R.id.rl_close)
        // requireActivity throws if the fragment has been detached by the time the text is tapped.
        textRecommend.setOnClickListener {
            val intent = Intent(
                requireActivity(),
                RecommendGoodsAct::class.java
            )
            requireActivity().startActivity(intent)
        }
        val ivClose = chantLinearLayout.findViewById<ImageView>(R.id.ivClose)
        // Closing hides rlClose and the inline banner. The floating banner is unaffected.
        ivClose.setOnClickListener(BannerCloseListener(rlClose, banner))
        // removeView must come before llBanner.addView. Adding a child that still has a parent
        // throws IllegalStateException.
        chantLinearLayout.removeView(rlBanner)
        chantLinearLayout.removeView(textRecommend)
        // Each slide stays 5000 ms before the banner loops on.
        banner.setLoopTime(5000L)

        // textRecommend is added first, so it comes ahead of the banner row in llBanner's child
        // order.
        llBanner.addView(textRecommend)
        llBanner.addView(rlBanner)
        llBanner.visibility = View.VISIBLE


        // The floating banner has its own layout and close button. The float is only configured
        // here and is shown once banner data arrives.
        val floatView = LayoutInflater.from(context).inflate(R.layout.float_banner, null)
        val bannerPaint = floatView.findViewById<Banner<ChantBannerBean.PicItem, ChantPicBannerAdapter>>(R.id.bannerPaint)
        val ivFloatClose = floatView.findViewById<ImageView>(R.id.ivClose)
        ivFloatClose.setOnClickListener(DismissChantFloatListener())

        activity?.let {
            // The float is tagged chant_float and sits on the left edge at 20% of screen height.
            // For example, a 2000-pixel-high screen gives a y offset of 400.
            easyFloatView = EasyFloat.with(it)
                .setLayout(floatView)
                .setTag("chant_float")
                .setGravity(Gravity.LEFT, 0, (ScreenUtils.getScreenHeight() * 0.2).toInt())
                .setMatchParent(false, false)
                .setSidePattern(SidePattern.DEFAULT)
            // All observers here are bound to viewLifecycleOwner, so they stop receiving when the
            // fragment's view is destroyed.
            viewModel.spreadClick.observe(viewLifecycleOwner, DoctorChatResultObserver())
            // Registered first, so the ad pictures below, when there are any, replace its adapters.
            viewModel.bannerIndex.observe(viewLifecycleOwner, AddBannerObserver(this, null, banner, bannerPaint))
            // States other than success are ignored. On success, each non-empty list gets a fresh
            // adapter and starts looping, while a missing or empty list leaves that banner as it
            // was. The float is shown on every success, even when neither list has pictures.
            viewModel.bannerIndex.observe(viewLifecycleOwner, Observer { result ->
                when (result.state) {

                    Result.STATUS_SUCCESS -> {
                        val chantList = result.data

                        if (chantList?.backGoods != null && chantList.backGoods!!.isNotEmpty()) {
                            with(banner) {
                                addBannerLifecycleObserver(this@DoctorChatFragment)
                                setAdapter(ChantPicBannerAdapter(chantList.backGoods!!).apply {
                                    // A tap opens the picture's adLink with ACTION_VIEW only when
                                    // the link starts with "http", which also matches "https". Any
                                    // other link, or a null item, is ignored.
                                    setOnBannerListener { data, _ ->
                                        if (data != null) {
                                            if (!data.adLink.isNullOrEmpty() && data.adLink!!
                                                    .startsWith("http")
                                            ) {
                                                val intent = Intent(Intent.ACTION_VIEW)
                                                intent.data = Uri.parse(data.adLink)
                                                requireActivity().startActivity(intent)
                                            }
                                        }

                                    }
                                })
                                start()
                            }
                        }

                        // The floating banner's pictures follow the same rules as the inline ones
                        // above.
                        if (chantList?.paintGoods != null && chantList.paintGoods.isNotEmpty()) {
                            with(bannerPaint) {
                                addBannerLifecycleObserver(this@DoctorChatFragment)
                                setAdapter(ChantPicBannerAdapter(chantList.paintGoods).apply {
                                    setOnBannerListener { data, _ ->
                                        if (data != null) {
                                            if (!data.adLink.isNullOrEmpty() && data.adLink!!
                                                    .startsWith("http")
                                            ) {
                                                val intent = Intent(Intent.ACTION_VIEW)
                                                intent.data = Uri.parse(data.adLink)
                                                requireActivity().startActivity(intent)
                                            }
                                        }

                                    }
                                })
                                start()
                            }
                        }

                        easyFloatView.show()
                    }
                }
            })
        }

        // The fetch is requested only after the observers are attached.
        viewModel.bannerIndex()
    }

    /**
     * Built lazily on its first access, which is in addBanner. It uses the store that
     * ViewModelStoreProducer yields and an AndroidViewModelFactory on the activity's application,
     * so the fragment must be attached at that moment.
     */
    internal val viewModel: ChantGoodsViewModel by lazy {
        ViewModelProvider(
            ViewModelStoreProducer(FragmentOwnerProducer(this))(),
            ViewModelProvider.AndroidViewModelFactory(FragmentActivityProducer(this)().application)
        ).get(ChantGoodsViewModel::class.java)
    }


    // 载入谈心患者医生团队列表
    private fun loadPatientDoctorTeams() {
        // The request is keyed by usageRecordId. A response without code 20000 and data is
        // ignored, which leaves mTeamBasicInfo null and the title unchanged.
        mRetrofitService
            .loadPatientDoctorTeamInfo(mChatData.usageRecordId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ErrorHandleSubscriber<BaseResponse<AllocateDoctorTeamEntity>>(
                mAppComponent.rxErrorHandler()
            ) {
                override fun onNext(t: BaseResponse<AllocateDoctorTeamEntity>) {
                    if (t.code == 20000 && t.data != null) {
                        mTeamBasicInfo = t.data
                        mMedicalId = mTeamBasicInfo?.applyUid ?: 0
                        // A leader sees 分配队友 with the member count. Anyone else sees the leader's
                        // name, or the nickname when the name is null, plus 医生团队 and the count.
                        // For example, a three-member team gives "name医生团队(3)". When the leader is
                        // not among the members, the from-user's name is shown instead.
                        isTeamLeader = t.data.teamLeaderUid == Token.userId
                        if (!isTeamLeader) {
                            val leaderInfo =
                                t.data.teamMembers.find { it.doctorUid == t.data.teamLeaderUid }
                            if (leaderInfo != null) {
                                titleBar.setTitle((leaderInfo.name ?: leaderInfo.nickname) + "医生团队(${t.data.teamMembers.size})")
                            } else {
                                titleBar.setTitle(mFromUser.name ?: mFromUser.nickname)
                            }
                        } else {
                            titleBar.setTitle("分配队友(${t.data.teamMembers.size})")
                        }
                        // isInService needs a matching doctorUid and status 10, while
                        // mServiceMemberId needs only the matching doctorUid.
                        var isInService = false
                        t.data.teamMembers.forEach {
                            if (it.doctorUid == Token.userId) {
                                mServiceMemberId = it.serviceMemberId
                            }
                            if (it.doctorUid == Token.userId && it.status == 10) {
                                isInService = true
                            }
                        }
                        // The right layout is shown to the leader or to a member in service, and
                        // is never hidden again here.
                        if (isTeamLeader || isInService) {
                            titleBar.setRightLayoutVisibility(View.VISIBLE)
                        }
                        // 服务团队只展示一次
                        if (!MMKV.defaultMMKV().getBoolean("doctorTeamPopup", false) && mChatData.chatType == 2) {
                            MMKV.defaultMMKV().putBoolean("doctorTeamPopup", true)
                            doctorTeamPopup.show()
                        }

                    }
                }
            })
    }

    // 单聊相关数据[是否会员 & 待结束门诊]
    private fun loadMemberShips(buyerUid: Int, sellerUid: Int) {
        // The two requests run independently, and each writes only its own flag. &&
        // short-circuits, so data is read only from a successful response. A network error goes to
        // the rxErrorHandler and leaves the flag unchanged.
        mRetrofitService
            .userMemberShips(buyerUid, sellerUid)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ErrorHandleSubscriber<BaseResponse<UserMemberships>>(
                mAppComponent.rxErrorHandler()
            ) {
                override fun onNext(t: BaseResponse<UserMemberships>) {
                    isMember = t.isSuccessful && t.data.isMember
                }
            })

        mRetrofitService
            .userHasAvailableOutPatientOrders(buyerUid, sellerUid)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                ErrorHandleSubscriber<BaseResponse<UserHasAvailableOutPatientOrders>>(
                    mAppComponent.rxErrorHandler()
                ) {
                override fun onNext(t: BaseResponse<UserHasAvailableOutPatientOrders>) {
                    hasOutPatientOrderInProgress =
                        t.isSuccessful && t.data.hasOutPatientOrderInProgress
                }
            })
    }

    // 单聊订单数据
    private fun loadOrderDetail() {
        // Order number 0 makes no request, so outPatientOrderDetail stays null.
        if (mChatData.orderNumber == 0L) {
            return
        }
        mRetrofitService
            .loadOrderDetail(mChatData.orderNumber)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ErrorHandleSubscriber<BaseResponse<OrderDetailEntity>>(
                mAppComponent.rxErrorHandler()
            ) {
                override fun onNext(t: BaseResponse<OrderDetailEntity>) {
                    if (t.isSuccessful && (t.data.orderType == 10 || t.data.orderType == 12)) {
                        outPatientOrderDetail = t.data
                    }
                }
            })
    }

    // 查询用户是否被禁言
    private fun queryUserProhibited() {
        // Any successful response that carries data counts as muted; null data or an unsuccessful
        // response counts as not muted. On a network error onNext never runs, so the previous
        // state stays.
        mRetrofitService
            .queryUserProhibited(mChatData.chatRecordId, mToUser.userId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ErrorHandleSubscriber<BaseResponse<UserProhibitedEntity>>(
                mAppComponent.rxErrorHandler()
            ) {
                override fun onNext(t: BaseResponse<UserProhibitedEntity>) {
                    mProhibitedStatus = t.isSuccessful && t.data != null
                    handleProhibited(mProhibitedStatus)
                }
            })
    }

    // 处理禁言状态
    private fun handleProhibited(status: Boolean) {
        // Fades the notice in (alpha 0 to 1) when status is true and out (1 to 0) otherwise, over
        // 100 ms. Visibility changes only in onAnimationEnd, after the fade has played.
        val animationUp = AlphaAnimation(if (status) 0f else 1f, if (status) 1f else 0f)
        animationUp.duration = 100
        animationUp.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                mProhibitStateTextView?.visibility = if (status) View.VISIBLE else View.GONE
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        mProhibitStateTextView?.startAnimation(animationUp)
    }

    // 处理禁言 or 解除禁言
    private fun prohibitedHandle() {
        if (mProhibitedStatus) { // 解除禁言
            // The partner id is sent here as a string, while queryUserProhibited passes it as an
            // Int.
            mRetrofitService
                .unProhibitedUsers(mChatData.chatRecordId, mToUser.userId.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ErrorHandleSubscriber<BaseResponse<Boolean>>(
                    mAppComponent.rxErrorHandler()
                ) {
                    // Only 20000 lifts the mute: the toast, the local state, the view and the
                    // "ProhibitOff" command. Otherwise the server's message is shown.
                    override fun onNext(t: BaseResponse<Boolean>) {
                        if (t.code == 20000) {
                            "解除禁言成功~".showCenterToast()
                            mProhibitedStatus = false
                            handleProhibited(mProhibitedStatus)
                            sendCMDMessage("ProhibitOff")
                        } else {
                            t.message?.showCenterToast()
                        }
                    }
                })
        } else { // 禁言
            mRetrofitService
                .prohibitedUsers(mChatData.chatRecordId, mToUser.userId.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ErrorHandleSubscriber<BaseResponse<Boolean>>(
                    mAppComponent.rxErrorHandler()
                ) {
                    override fun onNext(t: BaseResponse<Boolean>) {
                        // The status takes the result code directly, so a failed mute keeps it
                        // false, and the next tap tries to mute again.
                        mProhibitedStatus = t.code == 20000
                        if (mProhibitedStatus) {
                            "禁言成功~".showCenterToast()
                            sendCMDMessage("ProhibitOn")
                        } else {
                            t.message?.showCenterToast()
                        }
                    }
                })
        }
    }

    /**
     * The base send runs first. The service-start check then follows for every message that passes
     * through here, whatever its type.
     */
    override fun sendMessage(message: EMMessage) {
        super.sendMessage(message)

        // 首次发文本默认开启服务
        when (mChatData.typeOfConsultant) {
            10 -> {
                // The key pairs chat record and order; record 42 with order 1001 gives "42_1001".
                // Once that flag is stored, later sends for the same pair skip the start. A record
                // or order of 0 never starts it.
                val storeKey = "${mChatData.chatRecordId}_${mChatData.orderNumber}"
                if (!SpConstant.getStartService(storeKey) && mChatData.chatRecordId != 0 && mChatData.orderNumber != 0L) {
                    // The flag is stored before the request, so a failed start request is not
                    // retried on the next send.
                    SpConstant.putStartService(storeKey, true)
                    handleOutPatientWorkingTime("start")
                }
            }

            1 -> { // 服务团队{服务会籍}
                // mServiceMemberId is still 0 until the team response has set it (and stays 0 for a
                // user outside the team), so such a send starts nothing. The team leader never
                // starts the working time here, and orderNumber 0 never does either.
                val mServiceMemberIdKey = "${mServiceMemberId}_${mChatData.orderNumber}"
                // For example, member 7 on order 1001 checks and stores "7_1001". As with type 10,
                // the flag is written before the request.
                if (!SpConstant.getStartService(mServiceMemberIdKey) && !isTeamLeader && mChatData.orderNumber != 0L && mServiceMemberId != 0) {
                    SpConstant.putStartService(mServiceMemberIdKey, true)
                    startTeamWorkingTime()
                }
            }
        }

    }

    /**
     * Reports the start for mServiceMemberId. The result is only logged, and nothing on screen
     * changes.
     */
    private fun startTeamWorkingTime() {
        mRetrofitService
            .updateStartWorking(mServiceMemberId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ErrorHandleSubscriber<BaseResponse<String>>(
                mAppComponent.rxErrorHandler()
            ) {
                override fun onNext(t: BaseResponse<String>) {
                    if (t.code == 20000) {
                        loge("医生团队开始时间同步成功")
                    } else {
                        loge("医生团队开始时间同步失败=" + t.message)
                    }
                }
            })
    }

    /**
     * "end" 时结束门诊，其余状态同步门诊时间
     */
    private fun handleOutPatientWorkingTime(step: String) {
        // "end" is matched exactly and ends the order by orderNumber; on success it posts the
        // closing system message. Any other step, such as "start" from sendMessage, is sent as
        // given with chatRecordId, and its result is only logged.
        if (step == "end") {
            mRetrofitService
                .endOutPatientUsed(mChatData.orderNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ErrorHandleSubscriber<BaseResponse<String>>(
                    mAppComponent.rxErrorHandler()
                ) {
                    override fun onNext(t: BaseResponse<String>) {
                        if (t.code == 20000) {
                            sendSystemMessage("本次咨询已结束，祝您早日康复！")
                        } else {
                            t.message?.showCenterToast()
                            loge("门诊结束失败: ${t.message}")
                        }
                    }
                })
        } else {
            mRetrofitService
                .updateOutPatientTime(mChatData.chatRecordId, step)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ErrorHandleSubscriber<BaseResponse<String>>(
                    mAppComponent.rxErrorHandler()
                ) {
                    override fun onNext(t: BaseResponse<String>) {
                        if (t.code == 20000) {
                            loge("门诊开始时间同步成功")
                        } else {
                            loge("门诊开始时间同步失败: ${t.message}")
                        }
                    }
                })
        }


    }

    /**
     * 本次咨询已超时，系统将自动退回使用次数。
     */
    private fun returnTeamRecords(usageRecordId: Int) {
        // On code 20000 it posts the timeout system message and then finishes the hosting
        // activity. On any other code only the server's message is shown, and the screen stays.
        mRetrofitService
            .returnTeamRecords(usageRecordId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ErrorHandleSubscriber<BaseResponse<String>>(
                mAppComponent.rxErrorHandler()
            ) {
                override fun onNext(t: BaseResponse<String>) {
                    if (t.code == 20000) {
                        sendSystemMessage("很抱歉,医生可能在忙,本次咨询已超时,系统将自动退回使用次数。")
                        activity?.finish()
                    } else {
                        t.message?.showCenterToast()
                    }
                }
            })
    }

    /**
     * 结束服务
     */
    private fun finishWorkConsult(usageRecordId: Int, forceUseBenefit: Boolean) {
        // forceUseBenefit is passed through unchanged. On success it posts the same closing system
        // message as ending an out-patient order does.
        mRetrofitService
            .updateFinishWorking(usageRecordId, forceUseBenefit)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ErrorHandleSubscriber<BaseResponse<String>>(
                mAppComponent.rxErrorHandler()
            ) {
                override fun onNext(t: BaseResponse<String>) {
                    if (t.code == 20000) {
                        sendSystemMessage("本次咨询已结束，祝您早日康复！")
                    } else {
                        t.message?.showCenterToast()
                    }
                }
            })
    }

    private var rightMenuPopup: BasePopupView? = null

    /**
     * 医生团队成员列表
     */
    private val doctorTeamPopup: BasePopupView by lazy {
        // Anchored at the title view. Each team member maps to a TeamMembersBean that uses
        // doctorUid for both of its first two fields, an empty string for a missing avatar, and
        // null, 0 or false for the rest. A missing team would give leader -1 and an empty list.
        val context = requireContext()
        val builder = XPopup.Builder(context)
        builder.atView(titleBar.titleView)
            .setPopupCallback(teamPopupCallback)
            .asCustom(DoctorTeamByPatientPopup(context, mTeamBasicInfo?.teamLeaderUid ?: -1,
                mTeamBasicInfo?.teamMembers?.map {
                    MemberDetailDataEntity.TeamMembersBean(it.doctorUid, it.doctorUid, it.name, it.nickname, it.avatar.orEmpty(), null, null, null, null, 0, false)
                } ?: listOf(), DoctorTeamMemberProfile(this)))
    }

    // The title's arrow follows the team popups: open while one is shown.
    private val teamPopupCallback by lazy {
        DoctorTeamTitleArrow(this).let { XPopupCallback(onShow = { it(true) }, onDismiss = { it(false) }) }
    }

    /**
     * 协助医生查看的团队信息
     */
    private val doctorTeamPopupByAssist: BasePopupView by lazy {
        // Built from mChatData only. Selecting a member passes that member's avatar, or an empty
        // string, to a DoctorTeamAvatarPopup.
        val context = requireContext()
        val builder = XPopup.Builder(context)
        builder.atView(titleBar.titleView)
            .setPopupCallback(teamPopupCallback)
            .asCustom(DoctorTeamByAssistPopup(context, mChatData) { DoctorTeamAvatarPopup(this)(it.avatar.orEmpty()) })
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the fragment.
     */
    internal val handlerShow: Handler = object : Handler() {}

    /** 调出输入框 */
    internal fun alertInputAmountPopup(
        avatar: String,
        referencePrice: Double,
        freezeAmount: Double
    ) {
        // A new popup is built on every call, so nothing is kept between calls. The avatar,
        // reference price and frozen amount are passed through unchanged, with
        // AlertInputAmountRefresh as the last argument.
        val context = requireContext()
        val builder = XPopup.Builder(context)


        builder.asCustom(
            InputAmountPopup(
                context, avatar,
                referencePrice, freezeAmount, AlertInputAmountRefresh
            )
        ).show()
    }



}
