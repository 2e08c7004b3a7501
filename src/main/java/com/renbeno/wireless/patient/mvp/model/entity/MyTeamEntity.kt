package com.renbeno.wireless.patient.mvp.model.entity

import java.io.Serializable

/**
 * The signed-in user's team as the team screens hand it on: name, introduction and icon.
 */
class MyTeamEntity(
    val teamName: String?,
    val introduction: String?,
    val icon: String
) : Serializable
