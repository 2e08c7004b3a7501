// Stand-in for the kotlinx.android.synthetic accessors that the kotlin-android-extensions plugin
// would generate for res/layout/activity_goods_detail.xml (the plugin can't run in this build).
package kotlinx.android.synthetic.main.activity_goods_detail

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.adapter.GoodsImageOrVideoAdapter
import com.renbeno.wireless.patient.mvp.ui.goods.Goods
import com.youth.banner.Banner

/**
 * Each accessor runs findViewById on every read, while the plugin's generated code caches the view
 * per activity after the first lookup.
 */
val Activity.recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)
val Activity.recyclerViewOtherGoods: RecyclerView get() = findViewById(R.id.recyclerViewOtherGoods)
val Activity.swipe_refresh_layout: SwipeRefreshLayout get() = findViewById(R.id.swipe_refresh_layout)
val Activity.ivBack: View get() = findViewById(R.id.ivBack)
val Activity.contentLayout: View get() = findViewById(R.id.contentLayout)
val Activity.llBottom: View get() = findViewById(R.id.llBottom)
val Activity.textSpecial: TextView get() = findViewById(R.id.textSpecial)
val Activity.textMemberBuy: TextView get() = findViewById(R.id.textMemberBuy)
val Activity.ivShare: View get() = findViewById(R.id.ivShare)
val Activity.textAddShoppCar: TextView get() = findViewById(R.id.textAddShoppCar)
val Activity.customerServiceText: TextView get() = findViewById(R.id.customerServiceText)
val Activity.textShoppCar: TextView get() = findViewById(R.id.textShoppCar)
val Activity.banner: Banner<Goods.Url?, GoodsImageOrVideoAdapter> get() = findViewById(R.id.banner)
val Activity.tvMemberPrice: TextView get() = findViewById(R.id.tvMemberPrice)
val Activity.tvTitle: TextView get() = findViewById(R.id.tvTitle)
val Activity.tvSaler: TextView get() = findViewById(R.id.tvSaler)
val Activity.tvCarNum: TextView get() = findViewById(R.id.tvCarNum)
val Activity.tvPrice: TextView get() = findViewById(R.id.tvPrice)
