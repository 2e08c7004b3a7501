/*
 * Its constants share names with the two record classes that ChatActivity forwards.
 */
package com.renbeno.wireless.patient.mvp.ui.chat

/**
 * 自定义消息 (卡片) 的类型
 */
enum class MessageType {
    PatientHistoryRecord,
    DoctorSuggestRecord
}
