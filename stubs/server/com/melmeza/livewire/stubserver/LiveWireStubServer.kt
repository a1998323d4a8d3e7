/*
 * Stand-in for the LiveWire server (not part of the app): a small HTTP server on 127.0.0.1 that
 * serves the endpoints the app calls (remote/LiveWireRemoteService and the library API of
 * LiveWireApiHlpr). It registers devices and issues auth tokens, checks virtual number, PIN and
 * listener name against its transmitter data (livewire-stub-data.json beside it), issues session
 * headers, JWT access tokens and PTT payloads, keeps the team locations of each transmitter's
 * listeners, keeps the transmitters' activation state and alerts, and answers version checks
 * against its minimum and latest versions. Tests start it in-process; `main` runs it alone.
 */
package com.melmeza.livewire.stubserver

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.ObjectNode
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class LiveWireStubServer(dataFile: File = File(DEFAULT_DATA_FILE), port: Int = 0) {

    class Transmitter(
        val virtualNumber: String, val pin: String, val roomName: String, val pttEnabled: Boolean,
        @Volatile var active: Int, val latitude: Double, val longitude: Double
    ) {
        @Volatile var recordedAt = System.currentTimeMillis()
        val alerts = mutableListOf<Long>()
        val subscribers = ConcurrentHashMap.newKeySet<String>()
    }

    class Session(val token: String, val deviceIdentifier: String, val listenerName: String, val transmitter: Transmitter)

    class TeamMember(val listenerName: String, val location: JsonNode, val receivedAt: Long)

    private val json = ObjectMapper()
    private val data = json.readTree(dataFile)
    val transmitters = data["transmitters"].map {
        Transmitter(
            it["virtualNumber"].asText(), it["pin"].asText(), it["roomName"].asText(),
            it["pttEnabled"].asBoolean(), it["active"].asInt(), it["latitude"].asDouble(), it["longitude"].asDouble()
        )
    }
    @Volatile var minimumVersion: String = data["minimumVersion"].asText()
    @Volatile var latestVersion: String = data["latestVersion"].asText()

    /** auth token -> device identifier */
    val devices = ConcurrentHashMap<String, String>()
    /** device identifier -> push token */
    val pushTokens = ConcurrentHashMap<String, String>()
    /** session header -> session */
    val sessions = ConcurrentHashMap<String, Session>()
    /** transmitter room -> (device identifier -> last location) */
    val teams = ConcurrentHashMap<String, ConcurrentHashMap<String, TeamMember>>()

    private val secret = UUID.randomUUID().toString().toByteArray()
    private val server: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)

    val url: String get() = "http://127.0.0.1:${server.address.port}"

    init {
        server.createContext("/") { exchange ->
            try {
                route(exchange)
            } catch (e: Exception) {
                reply(exchange, 500, null)
            }
        }
    }

    fun start(): LiveWireStubServer = apply { server.start() }

    fun stop() = server.stop(0)

    private fun route(ex: HttpExchange) {
        val path = ex.requestURI.path
        val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        when {
            path == "/device/register/livewire" -> registerDevice(ex, body)
            path.startsWith("/clibrary/") -> libraryApi(ex, path.removePrefix("/clibrary/"), body)
            else -> {
                val device = devices[ex.requestHeaders.getFirst("Authorization") ?: ""]
                    ?: return reply(ex, 401, null)
                when (path) {
                    "/device/push-token" -> { pushTokens[device] = json.readTree(body)["token"].asText(); reply(ex, 200, null) }
                    "/mbb-observer/session-started" -> startSession(ex, device, json.readTree(body))
                    else -> {
                        val session = sessions[ex.requestHeaders.getFirst("observer_session") ?: ""]
                            ?: return reply(ex, 400, null)
                        sessionCall(ex, path, session, body)
                    }
                }
            }
        }
    }

    /** The body is a single field holding the device's JSON (as text or as an object). */
    private fun registerDevice(ex: HttpExchange, body: String) {
        val field = runCatching { json.readTree(body).elements().next() }.getOrNull() ?: return reply(ex, 400, null)
        val device = if (field.isTextual) runCatching { json.readTree(field.asText()) }.getOrNull() else field
        val identifier = device?.get("deviceIdentifier")?.asText()
        if (identifier.isNullOrBlank()) return reply(ex, 400, null)
        val token = UUID.randomUUID().toString()
        devices[token] = identifier
        reply(ex, 200, json.createObjectNode().put("token", token))
    }

    private fun startSession(ex: HttpExchange, device: String, request: JsonNode) {
        val number = request["virtualNumber"]?.asText() ?: ""
        val pin = request["sessionPin"]?.asText() ?: ""
        val name = request["listenerName"]?.asText() ?: ""
        if (number.isBlank() || pin.isBlank() || name.isBlank()) return reply(ex, 400, null)
        val transmitter = transmitters.firstOrNull { it.virtualNumber == number && it.pin == pin }
            ?: return reply(ex, 403, null)
        val session = Session(UUID.randomUUID().toString(), device, name, transmitter)
        sessions[session.token] = session
        val response = json.createObjectNode()
            .put("access_token", jwt(device, transmitter.roomName))
            .put("room_name", transmitter.roomName)
            .put("ptt_enabled", transmitter.pttEnabled)
            .put("livewire_session_unique_id", session.token)
        if (transmitter.pttEnabled) {
            response.putObject("ptt_payload")
                .put("ptt_access_token", jwt(device, transmitter.roomName + "-ptt"))
                .put("ptt_room_name", transmitter.roomName + "-ptt")
        } else {
            response.putNull("ptt_payload")
        }
        ex.responseHeaders.add("observer_session", session.token)
        reply(ex, 200, response)
    }

    private fun sessionCall(ex: HttpExchange, path: String, session: Session, body: String) {
        val transmitter = session.transmitter
        val team = teams.getOrPut(transmitter.roomName) { ConcurrentHashMap() }
        when (path) {
            "/mbb-observer/session-ended" -> { sessions.remove(session.token); team.remove(session.deviceIdentifier); reply(ex, 200, null) }
            "/mbb-observer/team-location-started" -> reply(ex, 200, null)
            "/mbb-observer/team-location-ended" -> { team.remove(session.deviceIdentifier); reply(ex, 200, null) }
            "/mbb-observer/team-location-updated" -> {
                val location = runCatching { json.readTree(body) }.getOrNull()
                if (location == null || !location.has("latitude") || !location.has("longitude")) return reply(ex, 400, null)
                val name = location["listenerName"]?.takeUnless { it.isNull }?.asText() ?: session.listenerName
                team[session.deviceIdentifier] = TeamMember(name, location, System.currentTimeMillis())
                reply(ex, 200, null)
            }
            "/mbb-observer/get-team-location" -> {
                val result = json.createObjectNode()
                val locations = result.putObject("locations")
                val now = System.currentTimeMillis()
                team.forEach { (id, member) ->
                    val entry = (member.location.deepCopy<JsonNode>() as ObjectNode)
                        .put("listenerName", member.listenerName)
                        .put("locationColor", if (now - member.receivedAt < ACTIVE_TEAM_MILLIS) COLOR_TEAM_ACTIVE else COLOR_TEAM_OLD)
                    LOCATION_FIELDS.forEach { if (!entry.has(it)) entry.put(it, 0) }
                    if (!entry.has("provider")) entry.put("provider", "")
                    if (!entry.has("locationContext")) entry.putNull("locationContext")
                    locations.set<JsonNode>(id, entry)
                }
                reply(ex, 200, result)
            }
            "/mbb-observer/get-transmitter-location" -> {
                val now = System.currentTimeMillis()
                // An active transmitter keeps reporting its position; an inactive one was last heard
                // when it went off.
                if (transmitter.active == 1) transmitter.recordedAt = now
                val location = json.createObjectNode()
                    .put("accuracy", 10.0).put("altitude", 0.0f).put("bearing", 0.0f)
                    .put("elapsedRealtimeNanos", transmitter.recordedAt * 1_000_000)
                    .put("latitude", transmitter.latitude).put("longitude", transmitter.longitude)
                    .put("speed", 0.0f).put("time", transmitter.recordedAt).put("timeDelayMilliseconds", 0)
                    .put("provider", "gps").put("active", transmitter.active).putNull("locationContext")
                    .put("recordedTimestamp", gmt(transmitter.recordedAt))
                    .put("serverTimestamp", gmt(now))
                    .put("created", gmt(transmitter.recordedAt))
                reply(ex, 200, location)
            }
            "/mbb-observer/action/remote-activate" -> { transmitter.active = 1; transmitter.recordedAt = System.currentTimeMillis(); reply(ex, 200, null) }
            "/mbb-observer/action/remote-deactivate" -> { transmitter.active = 0; reply(ex, 200, null) }
            "/mbb-observer/action/remote-activation-status" -> reply(
                ex, 200, json.createObjectNode()
                    .put("devicePushToken", pushTokens[session.deviceIdentifier])
                    .put("isEnabled", transmitter.active == 1)
                    .putNull("expiration")
            )
            "/mbb-observer/action/notify-transmitter" -> { synchronized(transmitter.alerts) { transmitter.alerts.add(System.currentTimeMillis()) }; reply(ex, 200, null) }
            "/mbb-observer/action/subscribe-to-transmitter" -> { transmitter.subscribers.add(session.deviceIdentifier); reply(ex, 200, null) }
            "/mbb-observer/action/unsubscribe-from-transmitter" -> { transmitter.subscribers.remove(session.deviceIdentifier); reply(ex, 200, null) }
            "/mbb-observer/action/check-transmitter-subscription" -> reply(ex, 200, json.nodeFactory.booleanNode(session.deviceIdentifier in transmitter.subscribers))
            else -> reply(ex, 404, null)
        }
    }

    /** The library API (LiveWireApiHlpr): form posts `q=<json>`, answered with JSON carrying a result code. */
    private fun libraryApi(ex: HttpExchange, call: String, body: String) {
        val q = body.split('&').firstOrNull { it.startsWith("q=") }?.let { URLDecoder.decode(it.substring(2), "UTF-8") }
        val request = q?.let { runCatching { json.readTree(it) }.getOrNull() } ?: return reply(ex, 400, null)
        when (call) {
            "version-check" -> {
                val version = request["appVersion"]?.asText() ?: return reply(ex, 400, null)
                val type = when {
                    compareVersions(version, minimumVersion) < 0 -> "BELOW_MIN"
                    compareVersions(version, latestVersion) < 0 -> "BELOW_AVAILABLE"
                    else -> "NO_UPDATE"
                }
                val result = json.createObjectNode().put("code", CODE_SUCCESS)
                result.putObject("updateInfo").put("versionType", type)
                    .put("haveNewVersionFile", type != "NO_UPDATE").put("version", latestVersion)
                reply(ex, 200, result)
            }
            "device-register" -> {
                val identifier = request["deviceIdentifier"]?.asText()
                if (identifier.isNullOrBlank()) return reply(ex, 200, json.createObjectNode().put("code", CODE_SERVER_ERROR))
                val authCode = UUID.randomUUID().toString()
                devices[authCode] = identifier
                reply(ex, 200, json.createObjectNode().put("code", CODE_SUCCESS).put("authCode", authCode))
            }
            else -> reply(ex, 404, null)
        }
    }

    /** Compares dotted versions part by part: negative when a is older than b. */
    fun compareVersions(a: String, b: String): Int {
        val pa = a.split('.').map { it.toIntOrNull() ?: 0 }
        val pb = b.split('.').map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(pa.size, pb.size)) {
            val c = pa.getOrElse(i) { 0 }.compareTo(pb.getOrElse(i) { 0 })
            if (c != 0) return c
        }
        return 0
    }

    private fun jwt(subject: String, room: String): String {
        val enc = Base64.getUrlEncoder().withoutPadding()
        val header = enc.encodeToString("""{"alg":"HS256","typ":"JWT"}""".toByteArray())
        val claims = json.createObjectNode()
            .put("sub", subject).put("room", room).put("iss", "livewire-stub")
            .put("iat", System.currentTimeMillis() / 1000)
            .put("exp", System.currentTimeMillis() / 1000 + TOKEN_LIFETIME_SECONDS)
        val payload = enc.encodeToString(json.writeValueAsBytes(claims))
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(secret, "HmacSHA256")) }
        return "$header.$payload." + enc.encodeToString(mac.doFinal("$header.$payload".toByteArray()))
    }

    private fun gmt(millis: Long) =
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss").apply { timeZone = TimeZone.getTimeZone("GMT") }.format(Date(millis))

    private fun reply(ex: HttpExchange, code: Int, body: JsonNode?) {
        val bytes = body?.let { json.writeValueAsBytes(it) }
        if (bytes != null) ex.responseHeaders.add("Content-Type", "application/json")
        ex.sendResponseHeaders(code, bytes?.size?.toLong() ?: -1)
        bytes?.let { ex.responseBody.write(it) }
        ex.close()
    }

    companion object {
        const val DEFAULT_DATA_FILE = "stubs/server/livewire-stub-data.json"
        const val TOKEN_LIFETIME_SECONDS = 3600L
        const val ACTIVE_TEAM_MILLIS = 30_000L
        const val COLOR_TEAM_ACTIVE = "9"
        const val COLOR_TEAM_OLD = "8"
        const val CODE_SUCCESS = 10000
        const val CODE_SERVER_ERROR = 10500
        private val LOCATION_FIELDS = listOf("accuracy", "altitude", "bearing", "elapsedRealtimeNanos", "speed", "time", "timeDelayMilliseconds")

        @JvmStatic
        fun main(args: Array<String>) {
            val server = LiveWireStubServer(port = args.firstOrNull()?.toInt() ?: 8080).start()
            println("LiveWire stub server on ${server.url}")
        }
    }
}
