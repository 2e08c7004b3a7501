/*
 * Stand-in for the app's backend and the Qiniu token service (servers that can't be had here):
 * the routes of the team screens (my team, members, team chat, team info, upload tokens) and of
 * the user profile. "My team" is the team the signed-in user belongs to.
 */
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.Base64
import java.util.UUID
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

fun Router.teamRoutes(data: Data) {

    fun me() = data.user["id"].asInt

    fun teamOf(userId: Int): JsonObject = data.rows("teams").firstOrNull { team ->
        team.getAsJsonArray("members").any { it.asInt == userId }
    } ?: throw ApiError(40004, "您还没有加入团队")

    fun copy(from: JsonObject, to: JsonObject, vararg keys: String) = keys.forEach { k -> from[k]?.let { to.add(k, it) } }

    fun member(userId: Int) = JsonObject().apply {
        copy(data.find("users", userId), this, "name", "nickname", "avatar", "hospital", "specialty", "disease", "treatment", "score")
        addProperty("id", userId)
        addProperty("doctorUid", userId)
        addProperty("isConcerned", data.rows("follows").any { it["userId"].asInt == me() && it["followUid"].asInt == userId })
    }

    get("/team/mine") {
        val team = teamOf(me())
        val desc = JsonObject().apply { copy(team, this, "icon", "teamName", "introduction", "teamLeaderUid") }
        mapOf("teamDesc" to desc, "teamMembers" to team.getAsJsonArray("members").map { member(it.asInt) })
    }

    post("/team/member/remove") { call ->
        val team = teamOf(me())
        val uid = call.int("memberUid")
        if (uid == team["teamLeaderUid"].asInt) throw ApiError(40010, "不能移除团队负责人")
        val members = team.getAsJsonArray("members")
        if (!members.remove(members.firstOrNull { it.asInt == uid })) throw ApiError(40004, "该成员不在团队中")
        null
    }

    post("/team/update") { call ->
        val team = teamOf(me())
        team.addProperty("teamName", call.str("name"))
        team.addProperty("introduction", call.str("description"))
        call.opt("teamPic")?.let { team.addProperty("icon", it) }
        null
    }

    // The team's group chat, made on first use with the team's members.
    post("/team/chat") { call ->
        val team = teamOf(call.int("userId"))
        val record = data.rows("chatRecords").firstOrNull { it["teamId"]?.asInt == team["id"].asInt }
            ?: JsonObject().also { r ->
                val id = data.nextId("chatRecords")
                r.addProperty("id", id)
                r.addProperty("imGroupId", "g$id")
                r.addProperty("chatGroupName", team["teamName"].asString)
                r.addProperty("chatType", 2)
                r.addProperty("typeOfConsultant", 0)
                r.addProperty("orderNumber", 0)
                r.addProperty("usageRecordId", 0)
                r.addProperty("teamId", team["id"].asInt)
                r.addProperty("ownerUid", team["teamLeaderUid"].asInt)
                r.add("members", team.getAsJsonArray("members").deepCopy())
                r.add("prohibited", JsonArray())
                data.table("chatRecords").add(r)
            }
        val leader = team["teamLeaderUid"].asInt
        JsonObject().apply {
            copy(record, this, "imGroupId", "chatType", "typeOfConsultant", "orderNumber", "usageRecordId", "chatGroupName")
            addProperty("chatRecordId", record["id"].asInt)
            add("members", JsonArray().apply {
                record.getAsJsonArray("members").forEach { m ->
                    val user = data.find("users", m.asInt)
                    add(JsonObject().apply {
                        addProperty("userId", m.asInt)
                        add("userType", user["type"])
                        addProperty("owner", m.asInt == record["ownerUid"].asInt)
                        addProperty("teamLeader", m.asInt == leader)
                        copy(user, this, "name", "nickname")
                        addProperty("networkAvailabilityStatus", 1)
                    })
                }
            })
        }
    }

    // A Qiniu upload token (access key, signature, encoded put policy) and a fresh key per file.
    get("/qiniu/token") { call ->
        val encoder = Base64.getUrlEncoder()
        val policy = encoder.encodeToString("""{"scope":"renbeno","deadline":${System.currentTimeMillis() / 1000 + 3600}}""".toByteArray())
        // Qiniu's upload servers check a token against the access key it names and that account's
        // secret key. This stub names a fixed access key and signs the put policy with a fixed key
        // in its own code, so unlike a token issued for a real account, Qiniu would refuse uploads
        // made with it.
        val mac = Mac.getInstance("HmacSHA1").apply { init(SecretKeySpec("stand-in-secret".toByteArray(), "HmacSHA1")) }
        mapOf(
            "token" to "stand-in-ak:" + encoder.encodeToString(mac.doFinal(policy.toByteArray())) + ":" + policy,
            "keyPairs" to call.str("fileNames").split(',').map {
                mapOf("originalFileName" to it, "uploadFileName" to "upload/${UUID.randomUUID()}.${it.substringAfterLast('.', "jpg")}")
            },
        )
    }

    get("/user/profile") { call ->
        val id = call.int("userId")
        JsonObject().apply {
            copy(data.find("users", id), this, "name", "nickname", "avatar", "hospital", "specialty", "description")
            addProperty("id", id)
        }
    }
}
