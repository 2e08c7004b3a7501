/*
 * Holds a hospital search result and three lists of outpatient orders, one per status, each in its
 * own LiveData that screens observe. Both methods call the Retrofit API on the io scheduler and
 * set their LiveData on the main thread. The methods return nothing, so callers see the outcome
 * only through observers.
 */
package com.renbeno.wireless.patient.mvp.ui.outpatient

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.renbeno.service.api.Result
import com.renbeno.wireless.patient.mvp.model.api.ApiService
import com.renbeno.wireless.patient.mvp.model.doctor.Hospital
import com.renbeno.wireless.patient.mvp.model.entity.OutPatientDataEntity
import com.renbeno.wireless.patient.utils.Token
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import me.jessyan.art.utils.ArtUtils

/**
 * Outpatient orders by page and the hospital search of the outpatient arrangement.
 */
class OutpatientViewModel(application: Application) : AndroidViewModel(application) {

    private val mService = ArtUtils.obtainAppComponentFromContext(application).repositoryManager()
        .obtainRetrofitService(ApiService::class.java)

    /** Hospitals whose name contains the last keyword searched. */
    val searchHospital = MutableLiveData<List<Hospital>>()

    /** The orders of each page, by the page's status (OutPatientOrderDetailActivity.STATUS_*). */
    val outpatientOrders = List(3) { MutableLiveData<Result<List<OutPatientDataEntity.OutPatientListEntity>>>() }

    fun searchHospital(keyword: String) {
        // A failed search or a network error leaves searchHospital unchanged, because unsuccessful
        // answers are dropped and the error handler is empty.
        mService.searchHospital(keyword).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ if (it.isSuccessful) searchHospital.value = it.data }, {})
    }

    fun outpatientOrders(status: Int) {
        // status indexes the three-element list directly, so it must be 0, 1 or 2. Any other value
        // throws IndexOutOfBoundsException before any request is made.
        val orders = outpatientOrders[status]
        mService.loadOutPatientOrders(Token.userId, status).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // An unsuccessful answer and a transport error both become Result.Error, so the
                // observer of each status page always receives something it can show.
                orders.value = if (it.isSuccessful) Result.success(it.data.list) else Result.Error(Exception(it.message))
            }, { orders.value = Result.Error(Exception(it)) })
    }
}
