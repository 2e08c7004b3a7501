/*
 * Shows an order-confirmation screen as one flat list of rows, each with its own layout: an
 * address row, then for each group a title row, its goods rows and a fee row, then an optional
 * grand-total row, and a payment-choice row last. The init block pairs each layout with a block
 * that binds that row's data. addDataOrder flattens an OrderUiDataBean into rows in that order.
 * addAddressData later swaps in a newly picked address at the top.
 */
package com.renbeno.wireless.patient.adapter

import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import com.renbeno.core.extensions.load
import com.renbeno.core.widget.recyclerview.BaseAdapter
import com.renbeno.core.widget.recyclerview.addData
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.mvp.ui.address.AddressListBean
import com.renbeno.wireless.patient.mvp.ui.goods.User
import com.renbeno.wireless.patient.mvp.ui.goods_order.Address
import com.renbeno.wireless.patient.mvp.ui.goods_order.OrderGoodsBean
import com.renbeno.wireless.patient.mvp.ui.goods_order.OrderUiDataBean
import com.renbeno.wireless.patient.mvp.ui.goods_order.OrderUiDataListBean
import com.renbeno.wireless.patient.mvp.ui.goods_order.PayType
import com.renbeno.wireless.patient.utils.ImageUrl

class ComfimOrderAdapter:BaseAdapter() {

    init {
       addItemType(R.layout.item_addres){ data: Address? ->
           if(data?.name != null&&data?.mobile!=null&&data?.address!=null){
               // Name and mobile are joined with no separator, so the name's length marks where
               // the mobile starts.
               val nameStr = data?.name+data?.mobile
               val nameSS = SpannableString(nameStr)
               val colorSpan = ForegroundColorSpan(mContext.resources.getColor(R.color.color_85))
               // For a 2-character name and an 11-digit mobile, both spans cover indices 2 to 13,
               // so only the mobile is recolored and set to 13dp.
               nameSS.setSpan(colorSpan,data?.name!!.length,nameStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
               val sizeSpan = AbsoluteSizeSpan(13,true)
               nameSS.setSpan(sizeSpan,data?.name!!.length,nameStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
               // orEmpty keeps a missing detail from printing as "null" after the address.
               setText(R.id.tvAddress,data?.address+data?.address_detail.orEmpty())
                   .setText(R.id.tvNameMobile,nameSS)
               val tvEmpty = getView<TextView>(R.id.tvEmpty)
               tvEmpty.visibility = View.GONE
           }else{
               // Clears both texts so a recycled view keeps no earlier address.
               setText(R.id.tvAddress,"")
                   .setText(R.id.tvNameMobile,"")
               val tvEmpty = getView<TextView>(R.id.tvEmpty)
               tvEmpty.visibility = View.VISIBLE

           }

           // Registered for filled and empty rows alike, so tapping either row can open address
           // selection.
           addOnClickListener(R.id.layout_root)
       }
        addItemType(R.layout.item_order_title){ data: User ->
            setText(R.id.tvNameMobile,data.nickname)
            getView<ImageView>(R.id.ivFactory).load(ImageUrl(data.avatar.toString()).toString(),cornersRadius = 8)
        }
        addItemType(R.layout.item_order_goods){ data: OrderGoodsBean ->
            getView<ImageView>(R.id.ivGoods).load(data.image.toString(),cornersRadius = 8)
            setText(R.id.tvName,data.title)
            setText(R.id.textSpecification,"规格："+data.name)
            val priceStr = "¥ ${data.price}"
            val priceSS= SpannableString(priceStr)
            val sizeSpan = AbsoluteSizeSpan(14,true)
            // Index 0 to 1 covers only the "¥" sign, which is sized 14dp apart from the number.
            priceSS.setSpan(sizeSpan,0,1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            setText(R.id.tvPrice,priceSS)
            val memberStr = "¥ ${data.vip_price}"
            val memberSS= SpannableString(memberStr)
            val memberSizeSpan = AbsoluteSizeSpan(12,true)
            memberSS.setSpan(memberSizeSpan,0,1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            setText(R.id.tvMemberPrice,memberSS)

        }
        addItemType(R.layout.item_order_fee){ data: OrderUiDataListBean ->
            setText(R.id.tvTotalAmount,"X "+data.buy_number)
           // A zero or negative freight shows the free-shipping label instead of an amount.
           if(data.total_freight <= 0){
               setText(R.id.tvFreight,"包邮")
           }else{
               setText(R.id.tvFreight,"¥ "+data.total_freight)
           }
        }
        addItemType(R.layout.item_money_total){ money: Any ->
            setText(R.id.tvMoneyTotal,"¥ $money")
        }

        addItemType(R.layout.item_pay_type){ payType: PayType ->
            // keep the selected payment option on the bound item
            getView<RadioGroup>(R.id.rgPay).setOnCheckedChangeListener { _, checkedId ->
                payType.type = checkedId
            }


        }

    }

    fun addDataOrder(data:OrderUiDataBean) {
        addData(R.layout.item_addres,data.address)
        data.list.forEach {
            addData(R.layout.item_order_title,it.user)
            it.list.forEach { goods ->
                addData(R.layout.item_order_goods,goods)
            }
            addData(R.layout.item_order_fee,it)
        }
        // With one group holding one goods item, no total row is added. Two or more groups, or
        // several goods in the first group, add it.
        if(data.money!= null&&data.list.size>0){
            if(data.list.size>1||(data.list[0].list.size>1)){
                addData(R.layout.item_money_total,data.money)
            }
        }

        // A fresh PayType is always the last row; its type stays unset until the user checks an
        // option.
        addData(R.layout.item_pay_type,PayType())




    }


    fun addAddressData(addressBean: AddressListBean){
        val data = Address(addressBean.address,addressBean.address_detail,addressBean.id,addressBean.mobile,addressBean.name)
        // Expects at least one row. It replaces position 0 only when that row is an address row;
        // otherwise the address is inserted ahead of the existing rows.
        if(getData()[0].itemViewType == R.layout.item_addres){
            remove(0)
        }
        addData(0,R.layout.item_addres,data)
    }
}
