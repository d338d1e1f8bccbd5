// Stub of the app's web API (API/IslamicAppApi.kt), which can't be had here: serves every call from
// stubs/data.json, the files in stubs/ under /files/, and keeps what RequestForm receives.
package stubs

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.apache.commons.fileupload.FileUpload
import org.apache.commons.fileupload.RequestContext
import org.apache.commons.fileupload.disk.DiskFileItemFactory
import java.io.File
import java.net.InetSocketAddress
import java.nio.file.Files

class IslamicApiStub(port: Int = 0, private val dir: File = File("stubs")) {
    class Received(val fields: Map<String, String>, val files: List<File>)

    private val gson = Gson()
    private val data = gson.fromJson(File(dir, "data.json").readText(), JsonObject::class.java)
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    val uploads: File = Files.createTempDirectory("islamic-uploads").toFile()
    val received = mutableListOf<Received>()
    val baseUrl get() = "http://127.0.0.1:${server.address.port}/api/"

    init {
        route("/api/Category") { listing(data.getAsJsonArray("categories")) }
        route("/api/Category/GetKalamListingByCategoryID") { ex ->
            val id = ex.requestURI.query.orEmpty().split('&').firstOrNull { it.startsWith("ID=") }?.substring(3)
            listing(JsonArray().apply {
                data.getAsJsonArray("kalams").filter { it.asJsonObject["CategoryID"].asString == id }.forEach(::add)
            })
        }
        route("/api/AppDashboard") { data["dashboard"] }
        route("/api/AboutUs") { data["aboutUs"] }
        route("/api/ContactUs") { data["contactUs"] }
        route("/api/RequestForm") { requestForm(it) }
        server.createContext("/files/") { ex ->
            val file = File(dir, ex.requestURI.path.removePrefix("/files/"))
            if (file.isFile && file.parentFile == dir) ex.send(200, file.readBytes(), "image/png") else ex.send(404, ByteArray(0), "text/plain")
        }
    }

    fun start() = apply { server.start() }
    fun stop() = server.stop(0)

    private fun listing(list: JsonArray) = JsonObject().apply {
        addProperty("IsSuccess", true)
        addProperty("Message", "${list.size()} found")
        add("List", list)
    }

    private fun route(path: String, answer: (HttpExchange) -> Any) = server.createContext(path) { ex ->
        if (ex.requestURI.path != path) return@createContext ex.send(404, ByteArray(0), "text/plain")
        // The data's URLs name this server as {host}, so images load from wherever it runs.
        val json = gson.toJson(answer(ex)).replace("{host}", ex.requestHeaders.getFirst("Host"))
        ex.send(200, json.toByteArray(), "application/json")
    }

    private fun requestForm(ex: HttpExchange): JsonObject {
        val body = ex.requestBody.readBytes()
        val items = FileUpload(DiskFileItemFactory()).parseRequest(object : RequestContext {
            override fun getCharacterEncoding() = "UTF-8"
            override fun getContentType() = ex.requestHeaders.getFirst("Content-Type")
            override fun getContentLength() = body.size
            override fun getInputStream() = body.inputStream()
        })
        val fields = items.filter { it.isFormField }.associate { it.fieldName to it.getString("UTF-8") }
        val files = items.filter { !it.isFormField && it.fieldName == "Image" }.map { item ->
            File(uploads, "${received.size}-${File(item.name).name}").also { it.writeBytes(item.get()) }
        }
        val missing = listOf("Email", "Name", "Number").filter { fields[it].isNullOrBlank() }
        if (missing.isEmpty()) synchronized(received) { received.add(Received(fields, files)) }
        return JsonObject().apply {
            addProperty("IsSuccess", missing.isEmpty())
            addProperty("Message", if (missing.isEmpty()) "Request from ${fields["Name"]} received with ${files.size} file(s)"
                else "Missing: ${missing.joinToString()}")
        }
    }

    private fun HttpExchange.send(status: Int, bytes: ByteArray, type: String) {
        responseHeaders.add("Content-Type", type)
        sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        responseBody.use { it.write(bytes) }
    }
}

/** Runs the stub by hand: args[0] is the port (8080 if none). */
fun main(args: Array<String>) {
    val stub = IslamicApiStub(args.firstOrNull()?.toInt() ?: 8080).start()
    println("Stub API at ${stub.baseUrl}")
}
