/*
 * Stand-in for the app's backend and the Qiniu upload host (servers that can't be had here): a
 * plain JDK HttpServer answering the app's ApiService with BaseResponse JSON
 * ({code, message, data}; 20000 = success) from in-memory data seeded from stubs/backend/seed.json.
 * Each area's routes live in <Area>Routes.kt and are registered by one line in [routes].
 */
package backend

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest

class BackendServer private constructor(val data: Data) {

    private val gson = Gson()
    private val router = Router()
    private lateinit var server: HttpServer

    /** Files taken by the Qiniu-style upload, by key. */
    val uploads = HashMap<String, ByteArray>()

    val port: Int get() = server.address.port

    private fun routes() {
        router.post("/upload/", ::upload)
        router.chatRoutes(data)
        router.goodsRoutes(data)
        router.outpatientRoutes(data)
        router.diseaseRoutes(data)
        router.teamRoutes(data)
        router.initRoutes(data)
        router.momentsRoutes(data)
    }

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val method = exchange.requestMethod
        val path = exchange.requestURI.path
        val params = HashMap<String, String>()
        exchange.requestURI.rawQuery?.let { params += form(it) }
        val bytes = exchange.requestBody.readBytes()
        val type = exchange.requestHeaders.getFirst("Content-Type").orEmpty()
        var body: JsonElement? = null
        val files = HashMap<String, ByteArray>()
        when {
            type.startsWith("application/x-www-form-urlencoded") -> params += form(String(bytes, Charsets.UTF_8))
            type.startsWith("multipart/form-data") -> multipart(bytes, type.substringAfter("boundary=").trim('"'), params, files)
            bytes.isNotEmpty() && type.contains("json") -> {
                body = JsonParser.parseString(String(bytes, Charsets.UTF_8))
                (body as? JsonObject)?.entrySet()?.forEach { (k, v) -> if (v.isJsonPrimitive) params[k] = v.asString }
            }
        }
        val found = router.find(method, path)
        val (status, answer) = if (found == null) {
            404 to envelope(40400, "no route $method $path", null)
        } else try {
            params += found.second
            when (val result = found.first(Call(method, path, params, body, files))) {
                is Raw -> result.status to result.body
                else -> 200 to envelope(20000, "success", result)
            }
        } catch (e: ApiError) {
            200 to envelope(e.code, e.message ?: "", null)
        }
        val out = gson.toJson(answer).toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, out.size.toLong())
        exchange.responseBody.use { it.write(out) }
    }

    private fun envelope(code: Int, message: String, data: Any?) =
        mapOf("code" to code, "message" to message, "data" to data)

    /** Qiniu form upload: fields token, key (optional) and file; answers {hash, key}. */
    private fun upload(call: Call): Any {
        // Any non-empty token is accepted here, unlike Qiniu, which also checks the upload token's
        // signature, bucket and deadline and answers 401 with an error when they do not hold.
        if (call.opt("token").isNullOrEmpty()) return Raw(401, mapOf("error" to "token not specified"))
        val file = call.files["file"] ?: return Raw(400, mapOf("error" to "file not specified"))
        // The hash is the lowercase hex SHA-1 of the file, and it also becomes the key when none
        // is given, whereas Qiniu answers its own etag, a URL-safe Base64 string built from a
        // SHA-1 digest.
        val hash = MessageDigest.getInstance("SHA-1").digest(file).joinToString("") { "%02x".format(it) }
        val key = call.opt("key") ?: hash
        uploads[key] = file
        return Raw(200, mapOf("hash" to hash, "key" to key))
    }

    private fun form(text: String): Map<String, String> = text.split('&').filter { it.isNotEmpty() }.associate {
        URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
    }

    private fun multipart(bytes: ByteArray, boundary: String, params: MutableMap<String, String>, files: MutableMap<String, ByteArray>) {
        // ISO-8859-1 maps bytes to chars one to one, so the parts can be cut as text.
        val text = String(bytes, Charsets.ISO_8859_1)
        for (part in text.split("--$boundary").drop(1)) {
            if (part.startsWith("--")) break
            val headers = part.substringBefore("\r\n\r\n")
            val content = part.substringAfter("\r\n\r\n").removeSuffix("\r\n")
            val name = Regex("name=\"([^\"]*)\"").find(headers)?.groupValues?.get(1) ?: continue
            if (headers.contains("filename=")) files[name] = content.toByteArray(Charsets.ISO_8859_1)
            else params[name] = String(content.toByteArray(Charsets.ISO_8859_1), Charsets.UTF_8)
        }
    }

    companion object {
        /** Starts the server on [port] (0: a free one) with fresh data from the seed files. */
        fun start(port: Int, data: Data = Data.seed()): BackendServer = BackendServer(data).apply {
            routes()
            server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
            server.createContext("/") { exchange ->
                try {
                    handle(exchange)
                } catch (e: Exception) {
                    e.printStackTrace()
                    exchange.sendResponseHeaders(500, -1)
                    exchange.close()
                }
            }
            server.start()
        }

        @JvmStatic
        fun main(args: Array<String>) {
            val server = start(args.firstOrNull()?.toInt() ?: 8090)
            println("backend stand-in on http://127.0.0.1:${server.port}/")
        }
    }
}
