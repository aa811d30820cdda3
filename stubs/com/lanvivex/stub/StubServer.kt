/*
 * Stand-in for the app's server (LanvivexApi at BuildConfig.API_BASE_URL), which can't be had here.
 * It serves every LanvivexApi call over HTTP on loopback from an in-memory copy of a small data
 * file (stubs/stub-data.json): users, their vodovod, customers with their readings, and credits.
 * OCR is handed to Debian's tesseract (digits only). Start: StubServer.main(port, dataFile), or
 * StubServer.start(dataFile) on a free port.
 */
package com.lanvivex.stub

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Instant
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.ZoneId
import java.util.Base64
import java.util.UUID
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import kotlinx.serialization.json.put

class StubServer private constructor(private val dataFile: File, port: Int) {

    class Reading(val id: Long, val value: Long, val source: String, val createdAt: Instant)

    class Customer(val data: JsonObject, val readings: MutableList<Reading>) {
        val id: Long get() = data.getValue("id").jsonPrimitive.long
    }

    private val root = Json.parseToJsonElement(dataFile.readText()).jsonObject
    private val users = root.getValue("users").jsonArray.map { it.jsonObject }
    private val thresholdPercent = root.getValue("threshold_percent").jsonPrimitive.int
    private val credits = root["credits"]?.jsonArray?.map { it.jsonObject } ?: emptyList()
    private var nextReadingId = 1L
    private val customers = root.getValue("customers").jsonArray.map { c ->
        val obj = c.jsonObject
        Customer(obj, obj["readings"]?.jsonArray.orEmpty().map { r ->
            val o = r.jsonObject
            Reading(nextReadingId++, o.long("value"), o.str("source") ?: "manual", Instant.parse(o.str("created_at")))
        }.toMutableList())
    }
    /** token -> user */
    private val tokens = mutableMapOf<String, JsonObject>()

    private val server: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0).apply {
        createContext("/") { exchange -> synchronized(this@StubServer) { handle(exchange) } }
        start()
    }

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/"

    fun stop() = server.stop(0)

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path.trimEnd('/')
        val method = ex.requestMethod
        val body = ex.requestBody.readBytes().decodeToString()
        val (status, answer) = try {
            route(method, path, body, ex.requestHeaders.getFirst("Authorization"))
        } catch (e: Exception) {
            400 to message("Neispravan zahtjev: ${e.message}")
        }
        val bytes = if (answer is ByteArray) answer else answer.toString().toByteArray()
        ex.responseHeaders.add("Content-Type", if (answer is ByteArray) "image/png" else "application/json")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun route(method: String, path: String, body: String, auth: String?): Pair<Int, Any> {
        if (method == "GET" && path == "/stamp.png") return 200 to File(dataFile.parentFile, "stamp.png").readBytes()
        if (method == "POST" && path == "/api/auth/login") return login(Json.parseToJsonElement(body).jsonObject)
        val token = auth?.removePrefix("Bearer ")
        val user = tokens[token] ?: return 401 to message("Unauthenticated.")
        val segments = path.removePrefix("/api/").split("/")
        return when {
            method == "GET" && path == "/api/auth/user" -> 200 to userJson(user)
            method == "POST" && path == "/api/auth/logout" -> { tokens.remove(token); 200 to message("Odjavljeni ste") }
            method == "GET" && path == "/api/customers" -> 200 to JsonArray(customers.map { customerJson(it) })
            method == "GET" && segments.size == 2 && segments[0] == "customers" ->
                customers.find { it.id == segments[1].toLong() }?.let { 200 to customerDetailJson(it) } ?: (404 to message("Kupac nije pronadjen"))
            method == "POST" && path == "/api/readings" -> submit(Json.parseToJsonElement(body).jsonObject)
            method == "POST" && path == "/api/readings/bulk" -> 200 to bulk(Json.parseToJsonElement(body).jsonObject)
            method == "POST" && path == "/api/readings/ocr" -> 200 to ocr(Json.parseToJsonElement(body).jsonObject.str("image")!!)
            method == "DELETE" && segments.size == 3 && segments[1] == "today" -> deleteToday(segments[2].toLong())
            else -> 404 to message("Nepoznata ruta")
        }
    }

    private fun login(request: JsonObject): Pair<Int, Any> {
        val user = users.find { it.str("email") == request.str("email") && it.str("password") == request.str("password") }
            ?: return 401 to message("Pogresan email ili lozinka")
        val token = UUID.randomUUID().toString()
        tokens[token] = user
        return 200 to buildJsonObject {
            put("token", token)
            put("user", userJson(user))
        }
    }

    private fun userJson(user: JsonObject) = buildJsonObject {
        put("id", user.long("id"))
        put("name", user.str("name"))
        put("email", user.str("email"))
        val vodovod = user["vodovod"]
        put("vodovod", if (vodovod is JsonObject) JsonObject(vodovod + ("stamp_url" to JsonPrimitive("${baseUrl}stamp.png"))) else JsonNull)
    }

    private fun customerFields(c: Customer) = c.data.filterKeys { it in listOf("id", "ime", "prezime", "adresa", "telefon") }

    private fun customerJson(c: Customer) = JsonObject(
        customerFields(c) + ("latest_reading" to (c.readings.lastOrNull()?.let { summary(it) } ?: JsonNull))
    )

    private fun customerDetailJson(c: Customer) = buildJsonObject {
        customerFields(c).forEach { (key, value) -> put(key, value) }
        put("readings", buildJsonArray {
            c.readings.indices.reversed().forEach { i ->
                val r = c.readings[i]
                val prev = c.readings.getOrNull(i - 1)
                add(buildJsonObject {
                    put("id", r.id)
                    put("value", r.value)
                    put("previous_value", prev?.value)
                    put("consumption", prev?.let { r.value - it.value })
                    put("source", r.source)
                    put("created_at", r.createdAt.toString())
                })
            }
        })
    }

    private fun summary(r: Reading) = buildJsonObject {
        put("id", r.id)
        put("value", r.value)
        put("created_at", r.createdAt.toString())
    }

    /** Stores a reading, or says why not: unknown customer, or a value below the last one. */
    private fun store(customerId: Long, value: Long, source: String, at: Instant = Instant.now()): Pair<Reading?, String?> {
        val c = customers.find { it.id == customerId } ?: return null to "Kupac nije pronadjen"
        val last = c.readings.lastOrNull()
        if (last != null && value < last.value) return null to "Stanje ne moze biti manje od prethodnog (${last.value})"
        val reading = Reading(nextReadingId++, value, source, at)
        c.readings.add(reading)
        return reading to null
    }

    private fun submit(request: JsonObject): Pair<Int, Any> {
        val customerId = request.long("customer_id")
        val c = customers.find { it.id == customerId } ?: return 404 to message("Kupac nije pronadjen")
        val (reading, error) = store(customerId, request.long("value"), request.str("source") ?: "manual")
        if (reading == null) return 422 to message(error!!)
        val prev = c.readings.getOrNull(c.readings.size - 2)
        val consumption = prev?.let { reading.value - it.value }
        // The usual consumption is the mean of the customer's earlier consumptions.
        val earlier = c.readings.dropLast(1).zipWithNext { a, b -> b.value - a.value }
        val usual = if (earlier.isEmpty()) null else earlier.average()
        val warning = consumption != null && usual != null && consumption > usual * (1 + thresholdPercent / 100.0)
        val credit = credits.find { it.long("customer_id") == customerId }
        return 201 to buildJsonObject {
            put("reading", buildJsonObject {
                put("id", reading.id)
                put("value", reading.value)
                put("previous_value", prev?.value)
                put("consumption", consumption)
                put("source", reading.source)
                put("created_at", reading.createdAt.toString())
                put("previous_reading_date", prev?.createdAt?.toString())
            })
            put("warning", warning)
            put("threshold", thresholdPercent)
            put("active_credit", credit?.let { JsonObject(it - "customer_id") } ?: JsonNull)
        }
    }

    private fun bulk(request: JsonObject) = buildJsonObject {
        put("results", buildJsonArray {
            request.getValue("readings").jsonArray.forEachIndexed { index, item ->
                val o = item.jsonObject
                val capturedAt = OffsetDateTime.parse(o.str("captured_at")).toInstant()
                val (reading, error) = store(o.long("customer_id"), o.long("value"), o.str("source") ?: "manual", capturedAt)
                add(buildJsonObject {
                    put("index", index)
                    put("customer_id", o.long("customer_id"))
                    if (reading != null) put("reading_id", reading.id)
                    put("status", if (reading != null) "success" else "error")
                    if (error != null) put("error", error)
                })
            }
        })
    }

    private fun deleteToday(customerId: Long): Pair<Int, Any> {
        val c = customers.find { it.id == customerId } ?: return 404 to message("Kupac nije pronadjen")
        val today = LocalDate.now()
        val before = c.readings.size
        c.readings.removeAll { it.createdAt.atZone(ZoneId.systemDefault()).toLocalDate() == today }
        val count = before - c.readings.size
        return 200 to buildJsonObject {
            put("deleted", count)
            put("previous_reading", c.readings.lastOrNull()?.let { summary(it) } ?: JsonNull)
        }
    }

    /** Reads the digits of the image with tesseract; its mean word confidence comes back 0..1. */
    private fun ocr(imageBase64: String): JsonObject {
        val image = File.createTempFile("ocr", ".img")
        try {
            image.writeBytes(Base64.getDecoder().decode(imageBase64))
            val process = ProcessBuilder(
                "tesseract", image.absolutePath, "stdout", "--psm", "7",
                "-c", "tessedit_char_whitelist=0123456789", "tsv"
            ).redirectError(ProcessBuilder.Redirect.DISCARD).start()
            val words = process.inputStream.bufferedReader().readLines().drop(1)
                .map { it.split("\t") }
                .filter { it.size >= 12 && it[11].any(Char::isDigit) }
            process.waitFor()
            if (words.isEmpty()) return buildJsonObject { put("error", "Brojcanik nije prepoznat") }
            val text = words.joinToString("") { it[11] }
            return buildJsonObject {
                put("value", text.filter(Char::isDigit))
                put("confidence", words.map { it[10].toDouble() }.average() / 100.0)
                put("raw_text", text)
            }
        } finally {
            image.delete()
        }
    }

    private fun message(text: String) = buildJsonObject { put("message", text) }

    companion object {
        /** Starts on the given loopback port, by default a free one. */
        fun start(dataFile: File, port: Int = 0): StubServer = StubServer(dataFile, port)

        @JvmStatic
        fun main(args: Array<String>) {
            val server = StubServer(File(args.getOrElse(1) { "stubs/stub-data.json" }), args.getOrElse(0) { "8080" }.toInt())
            println("Stub server at ${server.baseUrl}")
        }
    }
}

private fun JsonObject.str(key: String): String? = (this[key] as? JsonPrimitive)?.takeIf { it.isString }?.content
private fun JsonObject.long(key: String): Long = getValue(key).jsonPrimitive.long
