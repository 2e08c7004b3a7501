package com.renbeno.wireless.patient.mvp.presenter

import com.renbeno.wireless.patient.mvp.contract.MarkDiseaseContract
import me.jessyan.art.di.component.AppComponent
import me.jessyan.art.mvp.BasePresenter

/** The disease picker reads the local dictionary; its presenter makes no calls. */
class MarkDiseasePresenter(appComponent: AppComponent, view: MarkDiseaseContract.View) :
    BasePresenter<MarkDiseaseContract.View>(view)
