/*
 * Stand-in for the app's backend (a server that can't be had here): the routes of the goods
 * screens (detail, cart, specialty page, recommended goods, membership, one-to-one shop chat).
 * The signed-in user is data.user. Banner pages are stored with type 1 (image) or 2 (video).
 */
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

fun Router.goodsRoutes(data: Data) {

    fun me() = data.user["id"].asInt

    fun isVip(userId: Int) = data.rows("vips").any { it["userId"].asInt == userId }

    fun user(id: Int): Map<String, Any?> = data.find("users", id).let { u ->
        mapOf("id" to id, "nickname" to u["nickname"], "avatar" to u["avatar"], "shop_score" to (u["shop_score"] ?: u["score"]))
    }

    fun seller(goodsId: Int) = data.findOrNull("goodsSellers", goodsId, "goodsId")?.get("userId")?.asInt

    fun special(id: Int) = data.findOrNull("specials", id)

    fun guess(goods: JsonObject) = listOf("id", "title", "image", "price", "vip_price").associateWith { goods[it] }

    fun goodsRow(goods: JsonObject) = guess(goods) + mapOf("sale" to goods["sale"], "specialty_id" to goods["specialty_id"])

    fun comment(c: JsonObject) = mapOf("id" to c["id"], "user" to user(c["userId"].asInt),
        "content" to c["content"], "create_time" to c["create_time"])

    fun cartOf(userId: Int) = data.rows("cart").filter { it["userId"].asInt == userId }

    fun spec(goods: JsonObject, specId: Int) = goods.getAsJsonArray("specs").map { it.asJsonObject }
        .firstOrNull { it["id"].asInt == specId } ?: throw ApiError(40004, "规格 $specId 不存在")

    get("/goods/detail") { call ->
        val goods = data.find("goods", call.int("id"))
        val id = goods["id"].asInt
        val specialty = special(goods["specialty_id"].asInt)
        val comments = goods.getAsJsonArray("comments").map { it.asJsonObject }
        mapOf(
            "goods" to goodsRow(goods) + mapOf(
                "cart_number" to cartOf(me()).sumOf { it["number"].asInt },
                "urls" to goods.getAsJsonArray("urls").map {
                    val url = it.asJsonObject
                    mapOf("type" to if (url["type"].asInt == 2) "video" else "image", "url" to url["url"])
                },
                "guarantee_list" to goods["guarantee_list"], "labels" to goods["labels"], "specs" to goods["specs"],
                "goods_comments_count" to comments.size,
                "comments" to comments.take(2).map(::comment),
                "user" to seller(id)?.let(::user),
            ),
            "specialty" to specialty,
            "share" to mapOf("title" to goods["title"], "image" to goods["image"], "url" to "http://attachment.example/goods/share/$id"),
            "guess_list" to data.rows("goods").filter { it["id"].asInt != id }.map(::guess),
            "is_vip" to if (isVip(me())) 1 else 0,
        )
    }

    // All reviews of a goods, a page at a time, with the shop's reply and photos where given.
    get("/goods/comments") { call ->
        val goodsId = call.int("goodsId")
        call.page(data.find("goods", goodsId).getAsJsonArray("comments").map {
            val c = it.asJsonObject
            val userId = c["userId"].asInt
            val extra = data.findOrNull("commentExtras", c["id"].asInt)
            comment(c) + mapOf("reply_content" to extra?.get("reply_content"), "images" to extra?.get("images"),
                "is_vip" to if (isVip(userId)) 1 else 0,
                "order_goods_list_count" to data.rows("goodsOrders").count { o -> o["userId"].asInt == userId && o["goodsId"].asInt == goodsId })
        })
    }

    get("/goods/recommend") { call -> call.page(data.rows("goods").map(::goodsRow)) }

    post("/cart/add") { call ->
        val goods = data.find("goods", call.int("goodsId"))
        val number = call.int("number")
        if (number > spec(goods, call.int("specId"))["stock"].asInt) throw ApiError(40010, "库存不足")
        val row = cartOf(me()).firstOrNull { it["goodsId"] == goods["id"] && it["specId"].asInt == call.int("specId") }
        if (row != null) row.addProperty("number", row["number"].asInt + number)
        else data.table("cart").add(JsonObject().apply {
            addProperty("id", data.nextId("cart")); addProperty("userId", me()); add("goodsId", goods["id"])
            addProperty("specId", call.int("specId")); addProperty("number", number)
        })
        cartOf(me()).sumOf { it["number"].asInt }
    }

    // The cart by seller, each seller's rows under it, and goods to recommend.
    get("/cart/index") { _ ->
        val rows = cartOf(me())
        mapOf("list" to rows.groupBy { seller(it["goodsId"].asInt) ?: 0 }.map { (sellerId, carts) ->
            user(sellerId) + mapOf(
                "specialty_id" to (data.rows("specials").firstOrNull { it["userId"].asInt == sellerId }?.get("id")?.asInt ?: 0),
                "list" to carts.map {
                    val goods = data.find("goods", it["goodsId"].asInt)
                    mapOf("id" to it["id"], "buy_number" to it["number"], "spec" to spec(goods, it["specId"].asInt),
                        "goods" to mapOf("id" to goods["id"], "title" to goods["title"], "image" to goods["image"], "specs" to goods["specs"]))
                })
        }, "guess_list" to data.rows("goods").filter { g -> rows.none { it["goodsId"] == g["id"] } }.map(::guess))
    }

    fun myCart(call: Call) = data.find("cart", call.int("id")).also { if (it["userId"].asInt != me()) throw ApiError(40004, "购物车记录不存在") }

    post("/cart/number") { call ->
        val row = myCart(call)
        val number = call.int("number")
        if (number < 1 || number > spec(data.find("goods", row["goodsId"].asInt), row["specId"].asInt)["stock"].asInt)
            throw ApiError(40010, "库存不足")
        row.addProperty("number", number)
        number
    }

    post("/cart/spec") { call ->
        val row = myCart(call)
        spec(data.find("goods", row["goodsId"].asInt), call.int("specId"))
        row.addProperty("specId", call.int("specId"))
        true
    }

    post("/cart/delete") { call -> data.table("cart").remove(myCart(call)) }

    get("/specials/detail") { call ->
        val special = data.find("specials", call.int("id"))
        val follows = data.rows("follows").filter { it["userId"].asInt == me() }.map { it["followUid"].asInt }
        val owner = special["userId"].asInt
        mapOf("id" to special["id"], "name" to special["name"], "avatar" to special["avatar"], "score" to special["score"],
            "owner" to if (owner == me()) 1 else 0,
            "userInfo" to user(owner),
            "groups" to data.rows("specialGroups").filter { it["specialId"] == special["id"] }.map { group ->
                mapOf("id" to group["id"], "name" to group["name"], "members" to group.getAsJsonArray("members").map {
                    val m = it.asJsonObject
                    val u = data.find("users", m["userId"].asInt)
                    mapOf("userId" to m["userId"], "title" to m["title"], "follow" to if (m["userId"].asInt in follows) 1 else 0,
                        "name" to u["name"], "nickname" to u["nickname"], "avatar" to u["avatar"], "hospital" to u["hospital"])
                })
            })
    }

    // Follows the user, or unfollows when already followed; answers the new follow state.
    post("/specials/member/follow") { call ->
        val follows = data.table("follows")
        val row = data.rows("follows").firstOrNull { it["userId"].asInt == me() && it["followUid"].asInt == call.int("userId") }
        if (row != null) follows.remove(row).let { 0 }
        else follows.add(JsonObject().apply { addProperty("userId", me()); addProperty("followUid", call.int("userId")) }).let { 1 }
    }

    fun ownGroup(call: Call) = data.find("specialGroups", call.int("groupId")).also {
        if (data.find("specials", it["specialId"].asInt)["userId"].asInt != me()) throw ApiError(40003, "只有店主可以修改")
    }

    post("/specials/group/rename") { call -> ownGroup(call).addProperty("name", call.str("name")); true }

    post("/specials/member/remove") { call ->
        val members = ownGroup(call).getAsJsonArray("members")
        members.remove(members.first { it.asJsonObject["userId"].asInt == call.int("userId") })
    }

    // The one-to-one chat of the signed-in user with [userId], made on first use.
    post("/goods/chat") { call ->
        val other = data.find("users", call.int("userId"))["id"].asInt
        val record = data.rows("chatRecords").firstOrNull {
            it["chatType"].asInt == 1 && it.getAsJsonArray("members").map { m -> m.asInt }.toSet() == setOf(me(), other)
        } ?: JsonObject().also {
            val id = data.nextId("chatRecords")
            it.addProperty("id", id); it.addProperty("imGroupId", "g$id"); it.addProperty("chatType", 1)
            it.add("chatGroupName", data.find("users", other)["nickname"]); it.addProperty("typeOfConsultant", 10)
            it.addProperty("orderNumber", 0); it.addProperty("usageRecordId", 0); it.addProperty("ownerUid", me())
            it.add("members", JsonArray().apply { add(me()); add(other) }); it.add("prohibited", JsonArray())
            data.table("chatRecords").add(it)
        }
        mapOf("imGroupId" to record["imGroupId"], "chatRecordId" to record["id"], "chatType" to 1,
            "typeOfConsultant" to record["typeOfConsultant"], "orderNumber" to record["orderNumber"],
            "usageRecordId" to record["usageRecordId"],
            "members" to record.getAsJsonArray("members").map {
                val u = data.find("users", it.asInt)
                mapOf("userId" to it.asInt, "userType" to u["type"], "owner" to (it.asInt == record["ownerUid"].asInt),
                    "teamLeader" to false, "name" to u["name"], "nickname" to u["nickname"], "networkAvailabilityStatus" to 1)
            })
    }

    // The users the signed-in user follows, to share with.
    get("/user/friends") { _ ->
        data.rows("follows").filter { it["userId"].asInt == me() }.map {
            val u = data.find("users", it["followUid"].asInt)
            mapOf("id" to u["id"], "nickname" to u["nickname"], "avatar" to u["avatar"], "imId" to u["imId"])
        }
    }

    get("/member/offer") { _ -> data.rows("memberOffers").first() }

    post("/member/order") { call ->
        val offer = data.find("memberOffers", call.int("offerId"))
        JsonObject().also {
            it.addProperty("orderNumber", 80000 + data.nextId("memberOrders", "id"))
            it.addProperty("id", data.nextId("memberOrders")); it.add("amount", offer["price"]); it.addProperty("paid", false)
            data.table("memberOrders").add(it)
        }
    }

    // Called once the payment service reports the order paid: the user becomes a member.
    post("/member/paid") { call ->
        val order = data.find("memberOrders", call.long("orderNumber"), "orderNumber")
        order.addProperty("paid", true)
        if (!isVip(me())) data.table("vips").add(JsonObject().apply { addProperty("userId", me()) })
        true
    }

    // The lines of an order: one goods in a spec (goodsId, specId, number), or cart rows (cartIds).
    fun lines(call: Call): List<Triple<JsonObject, JsonObject, Int>> = call.opt("cartIds")?.takeIf { it.isNotEmpty() }
        ?.split(',')?.map { id ->
            val row = data.find("cart", id.trim().toInt())
            val goods = data.find("goods", row["goodsId"].asInt)
            Triple(goods, spec(goods, row["specId"].asInt), row["number"].asInt)
        } ?: data.find("goods", call.int("goodsId")).let { listOf(Triple(it, spec(it, call.int("specId")), call.int("number"))) }

    fun price(spec: JsonObject) = spec[if (isVip(me())) "vip_price" else "price"].asDouble

    fun address(row: JsonObject) = listOf("id", "name", "mobile", "address", "address_detail").associateWith { row[it] }

    get("/addresses") { _ -> data.rows("addresses").filter { it["userId"].asInt == me() }.map(::address) }

    // The order to confirm: the first address, the lines by seller, the amount (member prices for members).
    post("/order/confirm") { call ->
        val lines = lines(call)
        mapOf("address" to data.rows("addresses").firstOrNull { it["userId"].asInt == me() }?.let(::address),
            "list" to lines.groupBy { seller(it.first["id"].asInt) ?: 0 }.map { (sellerId, own) ->
                mapOf("user" to user(sellerId), "buy_number" to own.sumOf { it.third }, "total_freight" to 0.0,
                    "list" to own.map { (goods, spec, _) ->
                        mapOf("image" to goods["image"], "title" to goods["title"], "name" to spec["name"], "price" to spec["price"], "vip_price" to spec["vip_price"])
                    })
            },
            "money" to lines.sumOf { price(it.second) * it.third })
    }

    // Makes the order, unpaid; ordered cart rows leave the cart.
    post("/order/submit") { call ->
        val lines = lines(call)
        val address = data.find("addresses", call.int("addressId"))
        if (address["userId"].asInt != me()) throw ApiError(40004, "收货地址不存在")
        lines.forEach { if (it.third > it.second["stock"].asInt) throw ApiError(40010, "库存不足") }
        val orderNumber = 90000 + data.nextId("goodsOrders")
        lines.forEach { (goods, spec, number) ->
            data.table("goodsOrders").add(JsonObject().apply {
                addProperty("id", data.nextId("goodsOrders")); addProperty("orderNumber", orderNumber); addProperty("userId", me())
                add("goodsId", goods["id"]); add("specId", spec["id"]); addProperty("number", number)
                add("addressId", address["id"]); addProperty("payType", call.int("payType")); addProperty("paid", false)
            })
        }
        call.opt("cartIds")?.split(',')?.filter { it.isNotEmpty() }?.forEach { data.table("cart").remove(data.find("cart", it.trim().toInt())) }
        mapOf("orderNumber" to orderNumber, "amount" to lines.sumOf { price(it.second) * it.third })
    }

    // Called once the payment service reports the order paid.
    post("/order/paid") { call ->
        val rows = data.rows("goodsOrders").filter { it["orderNumber"]?.asLong == call.long("orderNumber") && it["userId"].asInt == me() }
        if (rows.isEmpty()) throw ApiError(40004, "订单不存在")
        rows.forEach { it.addProperty("paid", true) }
        true
    }

    // Goods of a kind (1 合作, 2 精选) the user may manage, checked when they already do.
    get("/goodsManager/list") { call ->
        data.rows("managerGoods").filter { it["type"].asInt == call.int("type") }.map {
            val goods = data.find("goods", it["goodsId"].asInt)
            mapOf("id" to goods["id"], "image" to goods["image"], "title" to goods["title"], "price" to goods["price"],
                "commission" to it["commission"], "user" to (seller(goods["id"].asInt)?.let(::user)),
                "checked" to data.rows("managedGoods").any { m -> m["userId"].asInt == me() && m["goodsId"] == goods["id"] })
        }
    }

    post("/goodsManager/add") { call ->
        val goods = data.find("managerGoods", call.int("goodsId"), "goodsId")
        if (data.rows("managedGoods").none { it["userId"].asInt == me() && it["goodsId"] == goods["goodsId"] })
            data.table("managedGoods").add(JsonObject().apply { addProperty("userId", me()); add("goodsId", goods["goodsId"]) })
        true
    }
}
