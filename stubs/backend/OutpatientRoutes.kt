/*
 * Stand-in for the app's backend (a server that can't be had here): the routes of the outpatient
 * orders (MemberOutpatientFragment, OutPatientOrderDetailActivity), the one-to-one chat they open
 * and the hospital search. Outpatient orders are orderType 10 and 12; status 200 paid and waiting
 * for the patient's confirmation, 300 in effect, 400 and above done (800 refund under review,
 * 910 closed).
 */
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

fun Router.outpatientRoutes(data: Data) {

    fun change(call: Call, from: List<Int>, to: Int) {
        val order = data.find("orders", call.long("orderNumber"), "orderNumber")
        if (order["status"].asInt !in from) throw ApiError(40010, "订单状态已变更")
        order.addProperty("status", to)
    }

    // type 0: waiting to consult (in effect), 1: waiting for confirmation, 2: completed.
    get("/outpatient/orders") { call ->
        val buyer = call.int("buyerUid")
        val type = call.int("type")
        mapOf("list" to data.rows("orders").filter {
            val status = it["status"].asInt
            it["buyerUid"].asInt == buyer && it["orderType"].asInt in listOf(10, 12) &&
                when (type) { 0 -> status == 300; 1 -> status == 200; else -> status >= 400 }
        }.map { order ->
            val doctor = data.find("users", order["sellerUid"].asInt)
            order.deepCopy().also { row ->
                listOf("name", "nickname", "avatar", "disease", "treatment").forEach { row.add(it, doctor[it]) }
            }
        })
    }

    post("/outpatient/accept") { call -> change(call, listOf(200), 300); null }

    post("/outpatient/reject") { call -> change(call, listOf(200), 910); null }

    post("/outpatient/refund") { call -> change(call, listOf(200, 300), 800); "已提交退款申请" }

    // The signed-in user's one-to-one chat with toUserId, made on first use.
    post("/chat/single") { call ->
        val me = data.user["id"].asInt
        val other = call.int("toUserId")
        data.find("users", other)
        val record = data.rows("chatRecords").firstOrNull {
            it["chatType"].asInt == 1 && it.getAsJsonArray("members").map { m -> m.asInt }.toSet() == setOf(me, other)
        } ?: JsonObject().also {
            val id = data.nextId("chatRecords")
            it.addProperty("id", id)
            it.addProperty("imGroupId", "g$id")
            it.addProperty("chatType", 1)
            it.addProperty("typeOfConsultant", 10)
            it.addProperty("orderNumber", 0)
            it.addProperty("usageRecordId", 0)
            it.addProperty("ownerUid", me)
            it.add("members", JsonArray().apply { add(me); add(other) })
            it.add("prohibited", JsonArray())
            data.table("chatRecords").add(it)
        }
        mapOf(
            "imGroupId" to record["imGroupId"].asString,
            "chatRecordId" to record["id"].asInt,
            "chatType" to 1,
            "typeOfConsultant" to record["typeOfConsultant"].asInt,
            "orderNumber" to record["orderNumber"].asLong,
            "usageRecordId" to record["usageRecordId"].asInt,
            "members" to record.getAsJsonArray("members").map {
                val user = data.find("users", it.asInt)
                mapOf(
                    "userId" to it.asInt, "userType" to user["type"].asInt,
                    "owner" to (it.asInt == record["ownerUid"].asInt), "teamLeader" to false,
                    "name" to user["name"], "nickname" to user["nickname"], "networkAvailabilityStatus" to 1,
                )
            },
        )
    }

    get("/hospital/search") { call ->
        val keyword = call.str("keyword")
        data.rows("hospitals").filter { it["name"].asString.contains(keyword) }
    }
}
