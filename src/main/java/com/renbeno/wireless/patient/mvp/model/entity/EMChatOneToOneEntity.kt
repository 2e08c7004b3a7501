/*
 * The chat a backend call answers with. The whole object is Serializable, while each member is
 * also Parcelable through hand-written code, where writeToParcel and CREATOR must stay in step.
 */
package com.renbeno.wireless.patient.mvp.model.entity

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * An IM group chat (one-to-one or team) with its members, as the backend returns it.
 */
class EMChatOneToOneEntity(
    val imGroupId: String,
    val chatRecordId: Int,
    val chatType: Int,
    val typeOfConsultant: Int,
    val orderNumber: Long,
    val usageRecordId: Int,
    val members: List<MembersBean>,
    val chatGroupName: String? = null
) : Serializable {

    /**
     * One chat member; Parcelable so it can be put into an Intent or Bundle on its own.
     */
    class MembersBean(
        val userId: Int,
        val userType: Int,
        val owner: Boolean,
        val teamLeader: Boolean,
        val name: String?,
        val nickname: String,
        val networkAvailabilityStatus: Int,
        val avatar: String? = null,
        // 0 患者, 1 医生, 10/11 助理, 12 顾问
        val chatRole: Int? = null,
        val specialty: String? = null
    ) : Parcelable, Serializable {

        /**
         * Fields are written in a fixed order that createFromParcel reads back; booleans go as 1
         * or 0 ints. Adding or moving a field means changing both places, or every later field is
         * read into the wrong slot.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(userId)
            dest.writeInt(userType)
            dest.writeInt(if (owner) 1 else 0)
            dest.writeInt(if (teamLeader) 1 else 0)
            dest.writeString(name)
            dest.writeString(nickname)
            dest.writeInt(networkAvailabilityStatus)
            dest.writeString(avatar)
            // writeValue is used because chatRole is a nullable Int: a null is written and read
            // back as null instead of failing.
            dest.writeValue(chatRole)
            dest.writeString(specialty)
        }

        /**
         * Zero, since no file descriptors are written.
         */
        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<MembersBean> {
                // Reads in write order; the !! on nickname holds because it was written from a
                // non-null String.
                override fun createFromParcel(parcelIn: Parcel) = MembersBean(
                    parcelIn.readInt(), parcelIn.readInt(), parcelIn.readInt() == 1,
                    parcelIn.readInt() == 1, parcelIn.readString(), parcelIn.readString()!!,
                    parcelIn.readInt(), parcelIn.readString(), parcelIn.readValue(null) as Int?,
                    parcelIn.readString()
                )

                // Android uses this to size arrays of members.
                override fun newArray(size: Int): Array<MembersBean?> = arrayOfNulls(size)
            }
        }
    }
}
