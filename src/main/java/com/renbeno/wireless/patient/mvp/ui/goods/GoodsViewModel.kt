/*
 * Backs the goods, cart, order and membership screens. Each public function starts one API
 * request, and the private into extension routes its reply into the matching LiveData as a Result
 * on the main thread. Observers see read-only LiveData, while into casts back to MutableLiveData
 * to write. Requests are collected in one CompositeDisposable, which is disposed when the view
 * model is cleared. shareGoods differs: it sends through the IM client and reports through the
 * message's status callback.
 */
package com.renbeno.wireless.patient.mvp.ui.goods

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.hyphenate.chat.EMCallBack
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMMessage
import com.renbeno.service.api.Result
import com.renbeno.wireless.patient.mvp.model.api.ApiService
import com.renbeno.wireless.patient.mvp.model.entity.BaseResponse
import com.renbeno.wireless.patient.mvp.model.entity.EMChatOneToOneEntity
import com.renbeno.wireless.patient.mvp.model.specials.SpecialDetails
import com.renbeno.wireless.patient.mvp.model.user.SimpleUserInfo
import com.renbeno.wireless.patient.mvp.ui.buy_member.MemberOffer
import com.renbeno.wireless.patient.mvp.ui.goods_order.PayOrder
import com.renbeno.wireless.patient.mvp.ui.address.AddressListBean
import com.renbeno.wireless.patient.mvp.ui.goods.viewmodel.GoodsIndexBean
import com.renbeno.wireless.patient.mvp.ui.goods_order.OrderUiDataBean
import com.renbeno.wireless.patient.mvp.ui.goodsmanager.AddGoodsManagerItemBean
import com.renbeno.wireless.patient.mvp.ui.shopping_car.ShoppingCarBean
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import me.jessyan.art.utils.ArtUtils

/** The goods screens' calls: each result lands in its LiveData as a Result. */
class GoodsViewModel(application: Application) : AndroidViewModel(application) {
    private val api = ArtUtils.obtainAppComponentFromContext(application).repositoryManager()
        .obtainRetrofitService(ApiService::class.java)
    /**
     * Holds every request started through into, so onCleared can cancel them together.
     */
    private val disposables = CompositeDisposable()

    val goodsDetail: LiveData<Result<GoodsDetailBean>> = MutableLiveData()
    val specialDetail: LiveData<Result<SpecialDetails>> = MutableLiveData()
    val oneToOneChat: LiveData<Result<EMChatOneToOneEntity>> = MutableLiveData()
    val cartAdd: LiveData<Result<Int>> = MutableLiveData()
    /** Sharing the goods into a group conversation. */
    val indexGroupChat: LiveData<Result<EMMessage>> = MutableLiveData()
    /** Sharing the goods to a user. */
    val imMessage: LiveData<Result<EMMessage>> = MutableLiveData()
    val cart: LiveData<Result<ShoppingCarBean>> = MutableLiveData()
    /**
     * Shared by the cart edits, member removal, group rename and managerAdd, so an observer cannot
     * tell which call answered. The latest reply replaces the value.
     */
    val changed: LiveData<Result<Any>> = MutableLiveData()
    val recommendGoods: LiveData<Result<List<GoodsIndexBean>>> = MutableLiveData()
    val follow: LiveData<Result<Int>> = MutableLiveData()
    val friends: LiveData<Result<List<SimpleUserInfo>>> = MutableLiveData()
    val memberOffer: LiveData<Result<MemberOffer>> = MutableLiveData()
    val memberOrder: LiveData<Result<PayOrder>> = MutableLiveData()
    val memberPaid: LiveData<Result<Boolean>> = MutableLiveData()
    val comments: LiveData<Result<List<GoodsCommentBean>>> = MutableLiveData()
    val orderConfirm: LiveData<Result<OrderUiDataBean>> = MutableLiveData()
    val addresses: LiveData<Result<List<AddressListBean>>> = MutableLiveData()
    val orderSubmit: LiveData<Result<PayOrder>> = MutableLiveData()
    val orderPaid: LiveData<Result<Boolean>> = MutableLiveData()
    val managerGoods: LiveData<Result<List<AddGoodsManagerItemBean>>> = MutableLiveData()

    fun goodsDetail(id: String) = api.goodsDetail(id).into(goodsDetail)
    fun specialDetail(id: Long) = api.specialDetail(id).into(specialDetail)
    fun oneToOneChat(userId: Int) = api.goodsOneToOneChat(userId).into(oneToOneChat)
    fun cartAdd(goodsId: Int, specId: Int, number: Int) = api.cartAdd(goodsId, specId, number).into(cartAdd)
    fun cart() = api.cartIndex().into(cart)
    fun cartNumber(id: Int, number: Int) = api.cartNumber(id, number).into(changed)
    fun cartSpec(id: Int, specId: Int) = api.cartSpec(id, specId).into(changed)
    fun cartDelete(id: Int) = api.cartDelete(id).into(changed)
    fun recommendGoods(pageNum: Int) = api.recommendGoods(pageNum).into(recommendGoods)
    fun followMember(userId: Int) = api.followSpecialMember(userId).into(follow)
    fun removeMember(groupId: Int, userId: Int) = api.removeSpecialMember(groupId, userId).into(changed)
    fun renameGroup(groupId: Int, name: String) = api.renameSpecialGroup(groupId, name).into(changed)
    fun friends() = api.userFriends().into(friends)
    fun memberOffer() = api.memberOffer().into(memberOffer)
    /**
     * The second step of BuyMemberAct's flow: its PayOrder feeds Billing, and memberPaid closes
     * the flow with the same order number.
     */
    fun memberOrder(offerId: Int) = api.memberOrder(offerId).into(memberOrder)
    fun memberPaid(orderNumber: Long) = api.memberPaid(orderNumber).into(memberPaid)
    /**
     * Always asks for page 1 of the comments.
     */
    fun comments(goodsId: Int) = api.goodsComments(goodsId, 1).into(comments)
    fun orderConfirm(order: Map<String, String>) = api.orderConfirm(order).into(orderConfirm)
    fun addresses() = api.addresses().into(addresses)
    fun orderSubmit(order: Map<String, String>) = api.orderSubmit(order).into(orderSubmit)
    fun orderPaid(orderNumber: Long) = api.orderPaid(orderNumber).into(orderPaid)
    fun managerGoods(type: Int) = api.managerGoods(type).into(managerGoods)
    fun managerAdd(goodsId: Int) = api.managerAdd(goodsId).into(changed)

    /** Sends the goods as an IM message to a user's or a group's conversation. */
    fun shareGoods(to: String, group: Boolean, goods: Goods?, share: ShareBean?) {
        // Both targets are created as MutableLiveData, so this cast holds. Group shares report to
        // indexGroupChat and the others to imMessage.
        val result = (if (group) indexGroupChat else imMessage) as MutableLiveData<Result<EMMessage>>
        // With title "T" and url "U" the text is "[商品]T U". A null share or field is written as
        // the word null.
        val message = EMMessage.createTxtSendMessage("[商品]${share?.title} ${share?.url}", to)
        message.setChatType(if (group) EMMessage.ChatType.GroupChat else EMMessage.ChatType.Chat)
        // A null goods sends goods_id 0.
        message.setAttribute("goods_id", goods?.id ?: 0)
        message.setMessageStatusCallback(object : EMCallBack {
            // postValue works from any thread, so the callback's thread does not matter.
            override fun onSuccess() = result.postValue(Result.success(message))
            override fun onError(code: Int, error: String?) = result.postValue(Result.Error(Exception(error)))
            override fun onProgress(progress: Int, status: String?) {}
        })
        // The callback is attached before sending so no status change is missed.
        EMClient.getInstance().chatManager().sendMessage(message)
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> Observable<BaseResponse<T>>.into(live: LiveData<*>) {
        // Every target is created above as MutableLiveData<Result<T>>, which is what makes this
        // unchecked cast hold.
        val target = live as MutableLiveData<Result<T>>
        disposables.add(subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            // A reply with isSuccessful false becomes an Error carrying its message. A success may
            // still carry null data, which is why the screens check data != null.
            target.value = if (it.isSuccessful) Result.success(it.data) else Result.Error(Exception(it.message))
        }, { target.value = Result.Error(Exception(it.message, it)) }))
    }

    /**
     * Cancelling here stops pending replies from writing to LiveData after the screen is gone.
     */
    override fun onCleared() = disposables.dispose()
}
