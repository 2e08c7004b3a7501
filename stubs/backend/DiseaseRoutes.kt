/*
 * Stand-in for the app's backend (a server that can't be had here): the routes of the disease,
 * patient-exchange, personal-image and web screens. The signed-in user is Data.user.
 */
package backend

import com.google.gson.JsonObject

fun Router.diseaseRoutes(data: Data) {

    fun me(): Int = data.user["id"].asInt

    fun follows(userId: Int) = data.rows("follows").filter { it["userId"].asInt == me() && it["followUid"].asInt == userId }

    // Diseases of every sub-specialty whose name contains the keyword.
    get("/disease/search") { call ->
        val keyword = call.str("keyword")
        data.rows("specialties").flatMap { it.getAsJsonArray("children") }
            .flatMap { it.asJsonObject.getAsJsonArray("diseases").map { d -> d.asJsonObject } }
            .filter { it["cnFullName"].asString.contains(keyword) }
    }

    // Patients other than the signed-in user, a page at a time, with whether the user follows them.
    get("/patients/recommend") { call ->
        val patients = data.rows("users").filter { it["type"].asInt == 0 && it["id"].asInt != me() }
        mapOf("list" to call.page(patients).map {
            mapOf(
                "userId" to it["id"].asInt, "nickname" to it["nickname"].asString,
                "diseaseCnName" to it["diseaseCnName"]?.asString,
                "isFollowed" to follows(it["id"].asInt).isNotEmpty(),
            )
        })
    }

    post("/patients/follow") { call ->
        val uid = data.find("users", call.int("followUid"))["id"].asInt
        if (follows(uid).isEmpty()) data.table("follows").add(JsonObject().apply {
            addProperty("userId", me())
            addProperty("followUid", uid)
        })
        null
    }

    post("/patients/unfollow") { call ->
        follows(call.int("followUid")).forEach { data.table("follows").remove(it) }
        null
    }

    // Sets the given fields (e.g. bgPic) on the user.
    post("/user/{userId}/update") { call ->
        val users = listOf(data.find("users", call.int("userId"))) + listOfNotNull(data.user.takeIf { it["id"].asInt == call.int("userId") })
        (call.body as JsonObject).entrySet().forEach { (key, value) -> users.forEach { it.add(key, value) } }
        null
    }

    // Counts the opens of a pushed page by its task id.
    post("/push/count") { call ->
        val taskId = call.str("taskId")
        val row = data.findOrNull("pushCounts", taskId, "taskId")
            ?: JsonObject().apply { addProperty("taskId", taskId); addProperty("count", 0) }.also { data.table("pushCounts").add(it) }
        row.addProperty("count", row["count"].asInt + 1)
        null
    }
}
