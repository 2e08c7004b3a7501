/*
 * Carries one patient history entry (a patient id, an order number and two texts) across Android
 * parcels. writeToParcel and createFromParcel must keep the same field order: int, then long, then
 * two strings.
 */
package com.renbeno.wireless.patient.mvp.ui.activity

import android.os.Parcel
import android.os.Parcelable

data class PatientHistoryRecord(
        val patientId: Int,
        val orderNumber: Long = 0,
        val situation: String,
        val suggestion: String
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(patientId)
        dest.writeLong(orderNumber)
        dest.writeString(situation)
        dest.writeString(suggestion)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<PatientHistoryRecord> {
        override fun createFromParcel(parcelIn: Parcel): PatientHistoryRecord {
            // Reads fields back in the order writeToParcel wrote them. A null string for either
            // text throws here, because both properties are non-null.
            return PatientHistoryRecord(
                    parcelIn.readInt(),
                    parcelIn.readLong(),
                    parcelIn.readString()!!,
                    parcelIn.readString()!!
            )
        }

        override fun newArray(size: Int): Array<PatientHistoryRecord?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Exposed as a plain static field so Android's Parcelable lookup finds CREATOR on the
         * class.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PatientHistoryRecord> = Creator()
    }
}
