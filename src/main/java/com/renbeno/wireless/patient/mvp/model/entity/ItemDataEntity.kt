package com.renbeno.wireless.patient.mvp.model.entity

/** One entry of a CommonPopup menu: icon, title and what a tap on it does. */
class ItemDataEntity(val icon: Int, val title: String, val action: () -> Unit)
