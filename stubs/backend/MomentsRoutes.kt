/*
 * Stand-in for the app's backend (a server that can't be had here): groups, search results and
 * special follows of the moments area. A group keeps its members and applicants (user ids); joining a
 * public group (privacy true) adds the user, an internal one is applied for, and asking again
 * withdraws the application.
 */
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

fun Router.momentsRoutes(data: Data) {

    fun me() = data.user["id"].asInt

    fun JsonArray.has(id: Int) = any { it.asInt == id }

    /** The group as the signed-in user sees it. */
    fun view(group: JsonObject): JsonObject = group.deepCopy().apply {
        val members = getAsJsonArray("members")
        val applicants = getAsJsonArray("applicants")
        addProperty("memberCount", members.size())
        addProperty("pendingAuditCount", applicants.size())
        addProperty("joined", members.has(me()))
        addProperty("applied", applicants.has(me()))
        add("foundersAvatar", data.findOrNull("users", get("foundersUserId").asInt)?.get("avatar"))
        remove("members")
        remove("applicants")
    }

    fun follows(uid: Int) = if (data.rows("follows").any { it["userId"].asInt == me() && it["followUid"].asInt == uid }) 1 else 0

    get("/groups/recommend") { call ->
        val except = call.opt("groupId")?.toIntOrNull()
        data.rows("groups").filter { it["id"].asInt != except && !it.getAsJsonArray("members").has(me()) }.map(::view)
    }

    get("/groups/{id}") { call -> view(data.find("groups", call.int("id"))) }

    post("/groups/join") { call ->
        val group = data.find("groups", call.int("groupId"))
        val members = group.getAsJsonArray("members")
        val applicants = group.getAsJsonArray("applicants")
        when {
            members.has(me()) -> Unit
            group["privacy"].asBoolean -> members.add(me())
            applicants.has(me()) -> applicants.remove(JsonPrimitive(me()))
            else -> applicants.add(me())
        }
        view(group)
    }

    // type 1 doctors, 2 groups, 3 specials, 4 patients; a keyword matches any part of a name.
    get("/search/list") { call ->
        val keyword = call.str("keyword")
        fun JsonObject.text(key: String) = get(key)?.takeIf { !it.isJsonNull }?.asString
        fun JsonObject.matches(vararg keys: String) = keys.any { text(it)?.contains(keyword, true) == true }
        fun person(user: JsonObject) = mapOf("id" to user["id"].asInt, "name" to user.text("name"), "nickname" to user.text("nickname"),
            "organization" to user.text("organization"), "avatar" to user.text("avatar"), "follow" to follows(user["id"].asInt), "privacy" to false)
        when (call.int("type")) {
            1, 4 -> {
                val type = if (call.int("type") == 1) 1 else 0
                data.rows("users").filter { it["type"].asInt == type && it.matches("name", "nickname", "organization") }.map(::person)
            }
            2 -> data.rows("groups").filter { it.matches("name") }.map(::view).map {
                mapOf("id" to it["id"].asInt, "name" to it.text("name"), "avatar" to it.text("pictureWallThumbnail"),
                    "privacy" to it["privacy"].asBoolean,
                    "follow" to if (it["joined"].asBoolean) 2 else if (it["applied"].asBoolean) 1 else 0)
            }
            3 -> data.rows("specials").filter { it.matches("name") }.map {
                mapOf("id" to it["id"].asInt, "name" to it.text("name"), "avatar" to it.text("avatar"),
                    "organization" to data.findOrNull("users", it["userId"].asInt)?.text("organization"), "follow" to 0, "privacy" to false)
            }
            else -> throw ApiError(40001, "参数type无效")
        }
    }

    get("/search/goods") { call ->
        data.rows("goods").filter { it["title"].asString.contains(call.str("keyword"), true) }
    }

    // Follows the special, or stops following it; answers the new state, 1 followed or 0.
    post("/special/follow") { call ->
        val id = call.int("specialId")
        val rows = data.table("specialFollows")
        val row = rows.firstOrNull { it.asJsonObject["userId"].asInt == me() && it.asJsonObject["specialId"].asInt == id }
        if (row != null) rows.remove(row) else rows.add(JsonObject().apply { addProperty("userId", me()); addProperty("specialId", id) })
        if (row == null) 1 else 0
    }
}
