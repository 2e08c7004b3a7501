/*
 * Makes the suggestion record Parcelable by hand: writeToParcel and CREATOR must walk the fields
 * in the same order, Int, Int, Long, String, String.
 */
package com.renbeno.wireless.patient.mvp.ui.activity

import android.os.Parcel
import android.os.Parcelable

/**
 * 医生建议, 打开聊天时作为卡片发出 (DoctorChatFragment 读 "doctorSuggestRecord").
 */
data class DoctorSuggestRecord(
        val patientId: Int,
        val doctorId: Int,
        val orderNumber: Long,
        val medication: String,
        val foodSuggestion: String
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(patientId)
        dest.writeInt(doctorId)
        dest.writeLong(orderNumber)
        dest.writeString(medication)
        dest.writeString(foodSuggestion)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DoctorSuggestRecord> {
            override fun createFromParcel(parcelIn: Parcel) = DoctorSuggestRecord(
                    parcelIn.readInt(), parcelIn.readInt(), parcelIn.readLong(),
                    parcelIn.readString()!!, parcelIn.readString()!!
            )

            override fun newArray(size: Int): Array<DoctorSuggestRecord?> = arrayOfNulls(size)
        }
    }
}
