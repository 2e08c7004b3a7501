/*
 * Stand-in for the app's backend (a server that can't be had here): the in-memory data of the
 * stand-in server, seeded from stubs/backend/seed.json and any stubs/backend/seed-*.json (lists
 * of the same name are joined, objects merged).
 */
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File

class Data(val root: JsonObject) {

    /** The signed-in user. */
    val user: JsonObject get() = root.getAsJsonObject("user")

    /** The rows of a table (a top-level list of the seed); added to, removed from in place. */
    fun table(name: String): JsonArray =
        root.getAsJsonArray(name) ?: JsonArray().also { root.add(name, it) }

    fun rows(name: String): List<JsonObject> = table(name).map { it.asJsonObject }

    fun findOrNull(name: String, id: Any, key: String = "id"): JsonObject? =
        rows(name).firstOrNull { it.get(key)?.asString == id.toString() }

    /** The row whose [key] is [id]; an unknown id answers code 40004. */
    fun find(name: String, id: Any, key: String = "id"): JsonObject =
        findOrNull(name, id, key) ?: throw ApiError(40004, "$name $id 不存在")

    /** The next free number of [key] in [name]. */
    fun nextId(name: String, key: String = "id"): Long =
        (rows(name).mapNotNull { it.get(key)?.asLong }.maxOrNull() ?: 0L) + 1

    companion object {
        fun seed(dir: File = File("stubs/backend")): Data {
            val files = dir.listFiles { f -> f.name.matches(Regex("seed(-.+)?\\.json")) }
                ?.sortedBy { it.name.length }
            require(!files.isNullOrEmpty()) { "no seed.json in ${dir.absolutePath}" }
            val root = JsonObject()
            files.forEach { merge(root, JsonParser.parseString(it.readText()).asJsonObject) }
            return Data(root)
        }

        private fun merge(into: JsonObject, from: JsonObject) {
            for ((key, value) in from.entrySet()) {
                val old = into.get(key)
                when {
                    old is JsonArray && value is JsonArray -> old.addAll(value)
                    old is JsonObject && value is JsonObject -> merge(old, value)
                    else -> into.add(key, value)
                }
            }
        }
    }
}
