/*
 * Stand-in for the app's backend (a server that can't be had here): the routes of the chat
 * screen's calls (ChatActivity, DoctorChatFragment, its goods and report), the conversation list
 * and the doctor's advice; seed data also in seed-chat.json. Usage record status: 10 in service, 20 finished,
 * 30 returned; service member status 10 in service, 20 done. Order status 300 in effect, 400 used.
 */
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

fun Router.chatRoutes(data: Data) {

    fun activeRecord(id: Int): JsonObject = data.find("usageRecords", id).also {
        if (it["status"].asInt != 10) throw ApiError(40010, "本次服务已结束")
    }

    fun membership(record: JsonObject): JsonObject? {
        val leader = data.find("teams", record["teamId"].asInt)["teamLeaderUid"].asInt
        return data.rows("memberships").firstOrNull {
            it["buyerUid"].asInt == record["applyUid"].asInt && it["sellerUid"].asInt == leader
        }
    }

    fun giveBack(record: JsonObject) {
        membership(record)?.let { it.addProperty("remaining", it["remaining"].asInt + 1) }
    }

    fun prohibited(call: Call): JsonArray = data.find("chatRecords", call.int("chatRecordId")).getAsJsonArray("prohibited")

    fun userIds(call: Call) = call.str("userIds").split(',').map { JsonPrimitive(it.trim().toInt()) }

    get("/team/allocate") { call ->
        val record = data.find("usageRecords", call.int("usageRecordId"))
        val team = data.find("teams", record["teamId"].asInt)
        mapOf(
            "applyUid" to record["applyUid"].asInt,
            "teamLeaderUid" to team["teamLeaderUid"].asInt,
            "referencePrice" to team["referencePrice"].asDouble,
            "freezeAmount" to team["freezeAmount"].asDouble,
            "teamMembers" to record.getAsJsonArray("serviceMembers").map {
                val member = it.asJsonObject.deepCopy()
                val user = data.find("users", member["doctorUid"].asInt)
                listOf("name", "nickname", "avatar").forEach { key -> member.add(key, user[key]) }
                member
            },
        )
    }

    get("/user/memberships") { call ->
        val buyer = call.int("buyerUid")
        val seller = call.int("sellerUid")
        mapOf("isMember" to data.rows("memberships").any {
            it["buyerUid"].asInt == buyer && it["sellerUid"].asInt == seller && it["remaining"].asInt > 0
        })
    }

    get("/outpatient/available") { call ->
        val buyer = call.int("buyerUid")
        val seller = call.int("sellerUid")
        mapOf("hasOutPatientOrderInProgress" to data.rows("orders").any {
            it["buyerUid"].asInt == buyer && it["sellerUid"].asInt == seller &&
                it["orderType"].asInt in listOf(10, 12) && it["status"].asInt == 300
        })
    }

    get("/order/detail") { call -> data.find("orders", call.long("orderNumber"), "orderNumber") }

    get("/chat/prohibited") { call ->
        val userId = call.int("userId")
        if (prohibited(call).any { it.asInt == userId }) mapOf("chatRecordId" to call.int("chatRecordId"), "userId" to userId) else null
    }

    post("/chat/prohibit") { call ->
        val list = prohibited(call)
        userIds(call).filter { it !in list }.forEach { list.add(it) }
        true
    }

    post("/chat/unprohibit") { call ->
        val list = prohibited(call)
        userIds(call).forEach { list.remove(it) }
        true
    }

    post("/team/work/start") { call ->
        val id = call.int("serviceMemberId")
        val member = data.rows("usageRecords").filter { it["status"].asInt == 10 }
            .flatMap { it.getAsJsonArray("serviceMembers").map { m -> m.asJsonObject } }
            .firstOrNull { it["serviceMemberId"].asInt == id } ?: throw ApiError(40004, "服务会籍 $id 不存在")
        member.addProperty("status", 10)
        member.addProperty("startTime", System.currentTimeMillis())
        null
    }

    post("/outpatient/end") { call ->
        val order = data.find("orders", call.long("orderNumber"), "orderNumber")
        if (order["status"].asInt != 300) throw ApiError(40010, "订单未在服务中")
        order.addProperty("status", 400)
        null
    }

    post("/outpatient/time") { call ->
        val record = data.find("chatRecords", call.int("chatRecordId"))
        record.addProperty(call.str("step") + "Time", System.currentTimeMillis())
        null
    }

    // A timed-out consultation gives the used time back to the patient's membership.
    post("/team/records/return") { call ->
        val record = activeRecord(call.int("usageRecordId"))
        record.addProperty("status", 30)
        giveBack(record)
        null
    }

    // Finishing keeps the used time when a member served or the benefit is forced; else gives it back.
    post("/team/work/finish") { call ->
        val record = activeRecord(call.int("usageRecordId"))
        val force = call.bool("forceUseBenefit")
        val members = record.getAsJsonArray("serviceMembers").map { it.asJsonObject }
        val served = members.any { it["status"].asInt == 10 }
        members.filter { it["status"].asInt == 10 }.forEach { it.addProperty("status", 20) }
        record.addProperty("status", 20)
        if (!served && !force) giveBack(record)
        null
    }

    fun user(id: Int) = data.find("users", id)

    // A chat record as EMChatOneToOneEntity: its members with their part in it.
    fun chatEntity(record: JsonObject): Map<String, Any?> {
        val usage = data.findOrNull("usageRecords", record["usageRecordId"].asInt)
        val leader = usage?.let { data.find("teams", it["teamId"].asInt)["teamLeaderUid"].asInt } ?: record["ownerUid"].asInt
        val keys = listOf("imGroupId", "chatType", "typeOfConsultant", "orderNumber", "usageRecordId", "chatGroupName")
        return keys.associateWith { record[it] } + mapOf("chatRecordId" to record["id"], "members" to record.getAsJsonArray("members").map {
            val u = user(it.asInt)
            val owner = it.asInt == record["ownerUid"].asInt
            mapOf("userId" to u["id"], "userType" to u["type"], "owner" to owner, "teamLeader" to (it.asInt == leader),
                "name" to u["name"], "nickname" to u["nickname"], "avatar" to u["avatar"], "specialty" to u["specialty"],
                "chatRole" to if (u["type"].asInt == 0) 0 else if (owner) 1 else 10)
        })
    }

    get("/chat/info") { call -> chatEntity(data.find("chatRecords", call.str("imGroupId"), "imGroupId")) }

    get("/chat/goods/banner") { data.root.getAsJsonObject("chatGoods") }

    // A tap on a floating goods picture counts for its spread.
    post("/chat/goods/spread") { call ->
        val spread = data.root.getAsJsonObject("chatGoods").getAsJsonArray("suspension_list").map { it.asJsonObject }
            .firstOrNull { it["spread_id"].asString == call.str("spreadId") } ?: throw ApiError(40004, "推广不存在")
        spread.addProperty("clicks", (spread["clicks"]?.asInt ?: 0) + 1)
        null
    }

    post("/feedback") { call ->
        data.table("feedbacks").add(JsonObject().apply {
            addProperty("id", data.nextId("feedbacks"))
            addProperty("userId", data.user["id"].asInt)
            addProperty("content", call.str("content"))
        })
        null
    }

    // Each known group with the first member other than the signed-in user.
    get("/im/users") { call ->
        call.str("imIds").split(',').mapNotNull { data.findOrNull("chatRecords", it, "imGroupId") }.map { record ->
            val other = user(record.getAsJsonArray("members").map { it.asInt }.first { it != data.user["id"].asInt })
            mapOf("chatGroupId" to record["imGroupId"], "chatGroupName" to record["chatGroupName"], "avatar" to other["avatar"],
                "id" to other["id"], "type" to other["type"], "typeOfConsultant" to record["typeOfConsultant"], "chatType" to record["chatType"])
        }
    }

    val suggestKeys = listOf("medication", "attention", "foodSuggestion", "recoveryGuide", "otherSuggestion")

    get("/doctor/suggest") { call -> data.find("doctorSuggests", call.long("orderNumber"), "orderNumber") }

    // Saving replaces the five texts: a text left out is cleared.
    post("/doctor/suggest/save") { call ->
        val row = data.find("doctorSuggests", call.int("id"))
        suggestKeys.forEach { key -> row.remove(key); call.opt(key)?.let { row.addProperty(key, it) } }
        null
    }

    // The order's assistant chat (consultant type 12), opened with its patient and doctor if there is none.
    post("/chat/assistant") { call ->
        val order = data.find("orders", call.long("orderNumber"), "orderNumber")
        val record = data.rows("chatRecords").firstOrNull {
            it["orderNumber"].asLong == order["orderNumber"].asLong && it["typeOfConsultant"].asInt == 12
        } ?: JsonObject().also {
            val id = data.nextId("chatRecords")
            it.addProperty("id", id)
            it.addProperty("imGroupId", "g$id")
            it.add("chatGroupName", user(order["sellerUid"].asInt)["nickname"])
            listOf("chatType" to 2, "typeOfConsultant" to 12, "usageRecordId" to 0).forEach { (k, v) -> it.addProperty(k, v) }
            it.add("orderNumber", order["orderNumber"])
            it.add("ownerUid", order["sellerUid"])
            it.add("members", JsonArray().apply { add(order["buyerUid"]); add(order["sellerUid"]) })
            it.add("prohibited", JsonArray())
            data.table("chatRecords").add(it)
        }
        chatEntity(record)
    }
}
