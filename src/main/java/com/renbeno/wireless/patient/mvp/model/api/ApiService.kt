/*
 * Declares the backend endpoints as a Retrofit interface; each method returns an RxJava Observable
 * that sends its request only when subscribed, and again on every new subscription. @Query values
 * go into the URL, @Field and @FieldMap values into a form-encoded body, @Path values into the
 * path, and @Body objects through the Retrofit instance's converter. Every answer is wrapped in
 * BaseResponse, so callers check isSuccessful before reading data. Ids link the calls:
 * usageRecordId, chatRecordId and orderNumber taken from one answer, such as EMChatOneToOneEntity,
 * are the arguments of later calls.
 */
package com.renbeno.wireless.patient.mvp.model.api

import com.renbeno.wireless.patient.mvp.model.TeamMemberListEntity
import com.renbeno.wireless.patient.mvp.model.doctor.Hospital
import com.renbeno.wireless.patient.mvp.model.entity.AllocateDoctorTeamEntity
import com.renbeno.wireless.patient.mvp.model.entity.BaseResponse
import com.renbeno.wireless.patient.mvp.model.entity.DoctorSuggestDataEntity
import com.renbeno.wireless.patient.mvp.model.entity.DiseaseEntity
import com.renbeno.wireless.patient.mvp.model.entity.EMChatOneToOneEntity
import com.renbeno.wireless.patient.mvp.model.entity.EMUserInfoEntity
import com.renbeno.wireless.patient.mvp.model.entity.MemberDetailDataEntity
import com.renbeno.wireless.patient.mvp.model.entity.OrderDetailEntity
import com.renbeno.wireless.patient.mvp.model.entity.OutPatientDataEntity
import com.renbeno.wireless.patient.mvp.model.entity.RecommendPatientsEntity
import com.renbeno.wireless.patient.mvp.model.entity.ProvincesEntity
import com.renbeno.wireless.patient.mvp.model.entity.SpecialDataEntity
import com.renbeno.wireless.patient.mvp.model.entity.UserHasAvailableOutPatientOrders
import com.renbeno.wireless.patient.mvp.model.entity.UserMemberships
import com.renbeno.wireless.patient.mvp.model.entity.UserProhibitedEntity
import com.renbeno.wireless.patient.mvp.model.entity.SearchListBean
import com.renbeno.wireless.patient.mvp.model.groups.Group
import com.renbeno.wireless.patient.mvp.ui.chat.ChantBannerBean
import com.renbeno.wireless.patient.mvp.model.specials.SpecialDetails
import com.renbeno.wireless.patient.mvp.model.user.SimpleUserInfo
import com.renbeno.wireless.patient.mvp.ui.buy_member.MemberOffer
import com.renbeno.wireless.patient.mvp.ui.goods_order.PayOrder
import com.renbeno.wireless.patient.mvp.ui.address.AddressListBean
import com.renbeno.wireless.patient.mvp.ui.goods.GoodsCommentBean
import com.renbeno.wireless.patient.mvp.ui.goods_order.OrderUiDataBean
import com.renbeno.wireless.patient.mvp.ui.goodsmanager.AddGoodsManagerItemBean
import com.renbeno.wireless.patient.mvp.ui.goods.GoodsDetailBean
import com.renbeno.wireless.patient.mvp.ui.goods.viewmodel.GoodsIndexBean
import com.renbeno.wireless.patient.mvp.ui.shopping_car.ShoppingCarBean
import com.renbeno.wireless.patient.mvp.model.entity.qiniu.QiniuTokenEntity
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The app's backend. Paths are relative to the base URL setting (`base_url` / `renbeno.base.url`).
 */
interface ApiService {

    // ---- chat (DoctorChatFragment) ----

    @GET("team/allocate")
    fun loadPatientDoctorTeamInfo(@Query("usageRecordId") usageRecordId: Int): Observable<BaseResponse<AllocateDoctorTeamEntity>>

    /**
     * Takes both sides of the relation, buyer and seller user ids; the answer is a single flag.
     */
    @GET("user/memberships")
    fun userMemberShips(@Query("buyerUid") buyerUid: Int, @Query("sellerUid") sellerUid: Int): Observable<BaseResponse<UserMemberships>>

    /**
     * Same buyer and seller pair; the answer says whether an outpatient order is in progress
     * between them.
     */
    @GET("outpatient/available")
    fun userHasAvailableOutPatientOrders(@Query("buyerUid") buyerUid: Int, @Query("sellerUid") sellerUid: Int): Observable<BaseResponse<UserHasAvailableOutPatientOrders>>

    /**
     * orderNumber is a Long here, while acceptOutPatientOrder and rejectOutPatientOrder take it as
     * a String.
     */
    @GET("order/detail")
    fun loadOrderDetail(@Query("orderNumber") orderNumber: Long): Observable<BaseResponse<OrderDetailEntity>>

    /**
     * Checked per chat and per user; whether data comes back decides the state.
     */
    @GET("chat/prohibited")
    fun queryUserProhibited(@Query("chatRecordId") chatRecordId: Int, @Query("userId") userId: Int): Observable<BaseResponse<UserProhibitedEntity>>

    /**
     * Several ids travel in the single userIds field, so the caller joins them into one string
     * first.
     */
    @FormUrlEncoded
    @POST("chat/unprohibit")
    fun unProhibitedUsers(@Field("chatRecordId") chatRecordId: Int, @Field("userIds") userIds: String): Observable<BaseResponse<Boolean>>

    /**
     * Mirror of unProhibitedUsers with the same two fields; the Boolean answer is the server's
     * result.
     */
    @FormUrlEncoded
    @POST("chat/prohibit")
    fun prohibitedUsers(@Field("chatRecordId") chatRecordId: Int, @Field("userIds") userIds: String): Observable<BaseResponse<Boolean>>

    /**
     * serviceMemberId has the type of AllocateDoctorTeamEntity.TeamMember.serviceMemberId, the id
     * a team load gives each member.
     */
    @FormUrlEncoded
    @POST("team/work/start")
    fun updateStartWorking(@Field("serviceMemberId") serviceMemberId: Int): Observable<BaseResponse<String>>

    /**
     * Ends by a Long order number, the type OutPatientListEntity.orderNumber holds.
     */
    @FormUrlEncoded
    @POST("outpatient/end")
    fun endOutPatientUsed(@Field("orderNumber") orderNumber: Long): Observable<BaseResponse<String>>

    /**
     * step is free text to this interface; nothing here limits its values.
     */
    @FormUrlEncoded
    @POST("outpatient/time")
    fun updateOutPatientTime(@Field("chatRecordId") chatRecordId: Int, @Field("step") step: String): Observable<BaseResponse<String>>

    /**
     * Keyed by usageRecordId, the same id loadPatientDoctorTeamInfo takes and EMChatOneToOneEntity
     * carries.
     */
    @FormUrlEncoded
    @POST("team/records/return")
    fun returnTeamRecords(@Field("usageRecordId") usageRecordId: Int): Observable<BaseResponse<String>>

    /**
     * forceUseBenefit is form-encoded as its text, true or false.
     */
    @FormUrlEncoded
    @POST("team/work/finish")
    fun updateFinishWorking(@Field("usageRecordId") usageRecordId: Int, @Field("forceUseBenefit") forceUseBenefit: Boolean): Observable<BaseResponse<String>>

    // ---- moments (groups, search, follows) ----

    @GET("groups/{id}")
    fun groupDetail(@Path("id") id: Int): Observable<BaseResponse<Group>>

    /**
     * Keyed by one group id; answers with a list of Group.
     */
    @GET("groups/recommend")
    fun recommendGroups(@Query("groupId") groupId: Int): Observable<BaseResponse<List<Group>>>

    /** Joins a public group, applies for an internal one or withdraws the application. */
    @FormUrlEncoded
    @POST("groups/join")
    fun joinGroup(@Field("groupId") groupId: Int): Observable<BaseResponse<Group>>

    /**
     * Retrofit URL-encodes keyword into the query, so spaces and non-ASCII text are allowed.
     */
    @GET("search/list")
    fun searchList(@Query("type") type: Int, @Query("keyword") keyword: String): Observable<BaseResponse<List<SearchListBean>>>

    /**
     * Answers with the same GoodsIndexBean rows as recommendGoods, so both can fill one list.
     */
    @GET("search/goods")
    fun searchGoods(@Query("keyword") keyword: String): Observable<BaseResponse<List<GoodsIndexBean>>>

    /** Answers the new state: 1 followed, 0 not. */
    @FormUrlEncoded
    @POST("special/follow")
    fun toggleFollowSpecial(@Field("specialId") specialId: Int): Observable<BaseResponse<Int>>

    // ---- goods ----

    @GET("goods/detail")
    fun goodsDetail(@Query("id") id: String): Observable<BaseResponse<GoodsDetailBean>>

    /**
     * goodsId is an Int here, though goodsDetail takes its id as a String.
     */
    @GET("goods/comments")
    fun goodsComments(@Query("goodsId") goodsId: Int, @Query("pageNum") pageNum: Int): Observable<BaseResponse<List<GoodsCommentBean>>>

    /**
     * Paged by pageNum alone, with no other filter.
     */
    @GET("goods/recommend")
    fun recommendGoods(@Query("pageNum") pageNum: Int): Observable<BaseResponse<List<GoodsIndexBean>>>

    /**
     * The id is a Long, unlike the Int specialId of toggleFollowSpecial.
     */
    @GET("specials/detail")
    fun specialDetail(@Query("id") id: Long): Observable<BaseResponse<SpecialDetails>>

    /**
     * Takes only the user id; no group id is sent.
     */
    @FormUrlEncoded
    @POST("specials/member/follow")
    fun followSpecialMember(@Field("userId") userId: Int): Observable<BaseResponse<Int>>

    /**
     * Needs both the group and the user, unlike followSpecialMember.
     */
    @FormUrlEncoded
    @POST("specials/member/remove")
    fun removeSpecialMember(@Field("groupId") groupId: Int, @Field("userId") userId: Int): Observable<BaseResponse<Boolean>>

    /**
     * name is sent as form text; this interface does not reject an empty one.
     */
    @FormUrlEncoded
    @POST("specials/group/rename")
    fun renameSpecialGroup(@Field("groupId") groupId: Int, @Field("name") name: String): Observable<BaseResponse<Boolean>>

    /**
     * Opens a chat with one user and answers with the chat, as createOneChat does.
     */
    @FormUrlEncoded
    @POST("goods/chat")
    fun goodsOneToOneChat(@Field("userId") userId: Int): Observable<BaseResponse<EMChatOneToOneEntity>>

    /**
     * Adds number items of goodsId in the spec specId.
     */
    @FormUrlEncoded
    @POST("cart/add")
    fun cartAdd(@Field("goodsId") goodsId: Int, @Field("specId") specId: Int, @Field("number") number: Int): Observable<BaseResponse<Int>>

    @GET("cart/index")
    fun cartIndex(): Observable<BaseResponse<ShoppingCarBean>>

    /**
     * id here and in cartSpec and cartDelete is a different field from cartAdd's goodsId.
     */
    @FormUrlEncoded
    @POST("cart/number")
    fun cartNumber(@Field("id") id: Int, @Field("number") number: Int): Observable<BaseResponse<Int>>

    /**
     * Moves one cart row to another specId.
     */
    @FormUrlEncoded
    @POST("cart/spec")
    fun cartSpec(@Field("id") id: Int, @Field("specId") specId: Int): Observable<BaseResponse<Boolean>>

    @FormUrlEncoded
    @POST("cart/delete")
    fun cartDelete(@Field("id") id: Int): Observable<BaseResponse<Boolean>>

    @GET("user/friends")
    fun userFriends(): Observable<BaseResponse<List<SimpleUserInfo>>>

    @GET("member/offer")
    fun memberOffer(): Observable<BaseResponse<MemberOffer>>

    /**
     * Orders by offerId and answers with a PayOrder, the same type orderSubmit answers with.
     */
    @FormUrlEncoded
    @POST("member/order")
    fun memberOrder(@Field("offerId") offerId: Int): Observable<BaseResponse<PayOrder>>

    /**
     * Reports a paid member order by its Long number.
     */
    @FormUrlEncoded
    @POST("member/paid")
    fun memberPaid(@Field("orderNumber") orderNumber: Long): Observable<BaseResponse<Boolean>>

    @GET("addresses")
    fun addresses(): Observable<BaseResponse<List<AddressListBean>>>

    /**
     * Sends the whole map as form fields; Retrofit throws on a null key or value in it.
     */
    @FormUrlEncoded
    @POST("order/confirm")
    fun orderConfirm(@FieldMap order: Map<String, String>): Observable<BaseResponse<OrderUiDataBean>>

    /**
     * Takes the same kind of map as orderConfirm but answers with a PayOrder instead of display
     * data.
     */
    @FormUrlEncoded
    @POST("order/submit")
    fun orderSubmit(@FieldMap order: Map<String, String>): Observable<BaseResponse<PayOrder>>

    /**
     * Counterpart of memberPaid for goods orders.
     */
    @FormUrlEncoded
    @POST("order/paid")
    fun orderPaid(@Field("orderNumber") orderNumber: Long): Observable<BaseResponse<Boolean>>

    /**
     * type is passed through as a plain query number.
     */
    @GET("goodsManager/list")
    fun managerGoods(@Query("type") type: Int): Observable<BaseResponse<List<AddGoodsManagerItemBean>>>

    /**
     * Adds one goods by id; the Boolean is the server's result.
     */
    @FormUrlEncoded
    @POST("goodsManager/add")
    fun managerAdd(@Field("goodsId") goodsId: Int): Observable<BaseResponse<Boolean>>
    // ---- outpatient ----

    @GET("outpatient/orders")
    fun loadOutPatientOrders(@Query("buyerUid") buyerUid: Int, @Query("type") type: Int): Observable<BaseResponse<OutPatientDataEntity>>

    /**
     * Takes the order number as a String, so a Long from OutPatientListEntity must be converted
     * first.
     */
    @FormUrlEncoded
    @POST("outpatient/accept")
    fun acceptOutPatientOrder(@Field("orderNumber") orderNumber: String): Observable<BaseResponse<String>>

    /**
     * Same String form as acceptOutPatientOrder.
     */
    @FormUrlEncoded
    @POST("outpatient/reject")
    fun rejectOutPatientOrder(@Field("orderNumber") orderNumber: String): Observable<BaseResponse<String>>

    /**
     * Back to a Long order number, like endOutPatientUsed.
     */
    @FormUrlEncoded
    @POST("outpatient/refund")
    fun refundOrderByDoctor(@Field("orderNumber") orderNumber: Long): Observable<BaseResponse<String>>

    /**
     * toUserId is the other user; the answer is the same EMChatOneToOneEntity as the other
     * chat-opening calls.
     */
    @FormUrlEncoded
    @POST("chat/single")
    fun createOneChat(@Field("toUserId") toUserId: Int): Observable<BaseResponse<EMChatOneToOneEntity>>

    /**
     * Answers with Hospital rows of id and name only.
     */
    @GET("hospital/search")
    fun searchHospital(@Query("keyword") keyword: String): Observable<BaseResponse<List<Hospital>>>
    // ---- disease (IndexSearchPresenter, PatientsExchangePresenter, PersonBannerPresenter, WebPresenter) ----

    @GET("disease/search")
    fun searchDisease(@Query("keyword") keyword: String): Observable<BaseResponse<List<DiseaseEntity>>>

    /**
     * Pages through RecommendPatientsEntity by pageNum.
     */
    @GET("patients/recommend")
    fun loadPatientsExchange(@Query("pageNum") pageNum: Int): Observable<BaseResponse<RecommendPatientsEntity>>

    /**
     * The Kotlin parameter is named userId, but the form field sent is followUid.
     */
    @FormUrlEncoded
    @POST("patients/follow")
    fun followPatient(@Field("followUid") userId: Int): Observable<BaseResponse<Any?>>

    /**
     * Same followUid field as followPatient.
     */
    @FormUrlEncoded
    @POST("patients/unfollow")
    fun unFollowPatient(@Field("followUid") userId: Int): Observable<BaseResponse<Any?>>

    @POST("user/{userId}/update")
    fun updateUserInfo(@Path("userId") userId: Int, @Body params: HashMap<String, Any>): Observable<BaseResponse<Any?>>

    /**
     * taskId is sent as given; the answer's data is untyped.
     */
    @FormUrlEncoded
    @POST("push/count")
    fun pushCount(@Field("taskId") taskId: String): Observable<BaseResponse<Any?>>
    // ---- team (TeamListActivity, EditTeamActivity, the user profile) ----

    @GET("team/mine")
    fun loadTeamMembers(): Observable<BaseResponse<TeamMemberListEntity>>

    /**
     * memberUid is a user id; TeamMembersBean holds it as both id and doctorUid.
     */
    @FormUrlEncoded
    @POST("team/member/remove")
    fun removeTeamMember(@Field("memberUid") memberUid: Int): Observable<BaseResponse<String>>

    /**
     * Starts from one userId; the answer is the EMChatOneToOneEntity that
     * TeamListContract.View.startGroupChatSuccess takes.
     */
    @FormUrlEncoded
    @POST("team/chat")
    fun startGroupChat(@Field("userId") userId: Int): Observable<BaseResponse<EMChatOneToOneEntity>>

    /**
     * Each map value is sent as its string form; a null key or value makes Retrofit throw.
     */
    @FormUrlEncoded
    @POST("team/update")
    fun updateDoctorTeamInfo(@FieldMap params: HashMap<String, Any>): Observable<BaseResponse<String>>

    /**
     * fileNames is one string; each name asked for comes back as an originalFileName paired with
     * its upload name.
     */
    @GET("qiniu/token")
    fun loadQiniuTokens(@Query("fileNames") fileNames: String): Observable<BaseResponse<QiniuTokenEntity>>

    /**
     * Answers with the MemberDetailDataEntity that UserProfileContract.View.loadProfileSuccess
     * takes.
     */
    @GET("user/profile")
    fun loadUserProfile(@Query("userId") userId: Int): Observable<BaseResponse<MemberDetailDataEntity>>
    // ---- app start (InitService) ----

    @GET("dictionary/specialties")
    fun loadAllSpecial(): Observable<BaseResponse<List<SpecialDataEntity>>>

    /**
     * The whole region tree in one call: provinces with their cities.
     */
    @GET("dictionary/regions")
    fun loadAllRegions(): Observable<BaseResponse<List<ProvincesEntity>>>
    // ---- chat (ChatActivity, chat goods, report) ----

    @GET("chat/info")
    fun loadChatInfo(@Query("imGroupId") imGroupId: String): Observable<BaseResponse<EMChatOneToOneEntity>>

    @GET("chat/goods/banner")
    fun chatGoodsBanner(): Observable<BaseResponse<ChantBannerBean>>

    @FormUrlEncoded
    @POST("chat/goods/spread")
    fun spreadClick(@Field("spreadId") spreadId: String): Observable<BaseResponse<String>>

    /**
     * The text is form-encoded, so any characters survive the trip.
     */
    @FormUrlEncoded
    @POST("feedback")
    fun feedback(@Field("content") content: String): Observable<BaseResponse<String>>

    // ---- messages and doctor's advice (RecentReplyActivity, EditorAdviceActivity) ----

    @GET("im/users")
    fun loadUserInfoByImIds(@Query("imIds") imIds: String): Observable<BaseResponse<List<EMUserInfoEntity>>>

    /**
     * Loads the advice for one order by its Long number.
     */
    @GET("doctor/suggest")
    fun loadDoctorSuggest(@Query("orderNumber") orderNumber: Long): Observable<BaseResponse<DoctorSuggestDataEntity>>

    @POST("doctor/suggest/save")
    fun saveDoctorSuggest(@Body params: HashMap<String, Any?>): Observable<BaseResponse<String>>

    /**
     * Opens a chat tied to an order number.
     */
    @FormUrlEncoded
    @POST("chat/assistant")
    fun assistantChat(@Field("orderNumber") orderNumber: Long): Observable<BaseResponse<EMChatOneToOneEntity>>
}
