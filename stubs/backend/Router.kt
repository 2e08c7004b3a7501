/*
 * Stand-in for the app's backend (a server that can't be had here): request routing of the
 * stand-in server. A handler gets a [Call] and returns the `data` of the BaseResponse; it throws
 * [ApiError] for a code other than 20000, or returns [Raw] to answer outside the envelope.
 */
package backend

import com.google.gson.JsonElement

typealias Handler = (Call) -> Any?

class ApiError(val code: Int, message: String) : RuntimeException(message)

/** An answer written as it is, outside the BaseResponse envelope. */
class Raw(val status: Int, val body: Any)

class Call(
    val method: String,
    val path: String,
    /** Query, path, form and top-level JSON body fields. */
    val params: Map<String, String>,
    val body: JsonElement?,
    val files: Map<String, ByteArray> = emptyMap(),
) {
    fun opt(name: String): String? = params[name]
    fun str(name: String): String = params[name]?.takeIf { it.isNotEmpty() } ?: throw ApiError(40001, "缺少参数$name")
    fun int(name: String): Int = str(name).toIntOrNull() ?: throw ApiError(40001, "参数${name}无效")
    fun long(name: String): Long = str(name).toLongOrNull() ?: throw ApiError(40001, "参数${name}无效")
    fun bool(name: String): Boolean = str(name).toBoolean()

    /** A page of [list]: `pageNum` from 1, `pageSize` 10 unless given. */
    fun <T> page(list: List<T>): List<T> {
        val size = opt("pageSize")?.toIntOrNull() ?: 10
        val from = ((opt("pageNum")?.toIntOrNull() ?: 1) - 1) * size
        return if (from >= list.size || from < 0) emptyList() else list.subList(from, minOf(list.size, from + size))
    }
}

/** Maps method + path to handlers; a path segment `{name}` matches anything and becomes a param. */
class Router {
    private class Route(val method: String, val parts: List<String>, val handler: Handler)

    private val routes = mutableListOf<Route>()

    fun get(path: String, handler: Handler) = add("GET", path, handler)
    fun post(path: String, handler: Handler) = add("POST", path, handler)

    fun add(method: String, path: String, handler: Handler) {
        routes += Route(method, split(path), handler)
    }

    fun find(method: String, path: String): Pair<Handler, Map<String, String>>? {
        val parts = split(path)
        for (route in routes) {
            if (route.method != method || route.parts.size != parts.size) continue
            val vars = HashMap<String, String>()
            if (route.parts.indices.all { i ->
                    val p = route.parts[i]
                    if (p.startsWith("{")) { vars[p.trim('{', '}')] = parts[i]; true } else p == parts[i]
                }) return route.handler to vars
        }
        return null
    }

    private fun split(path: String) = path.split('/').filter { it.isNotEmpty() }
}
