package com.renbeno.wireless.patient.mvp.model.entity

/** Present (non-null data) only while the user is prohibited in the chat. */
class UserProhibitedEntity
