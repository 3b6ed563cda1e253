// Stand-in for the app's hosted REST API, its sign-in page and its short-link service, written from
// the app's callers (shared/managers/api, shared/responses, UrlResolverFragment). Serves a seed JSON.
package io.melrelia.zeplinmobile.stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.SecureRandom
import java.util.concurrent.Executors
import javax.imageio.ImageIO
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject
import kotlinx.serialization.json.Json

class StubServer(seed: JsonObject, port: Int = 0) {
    private class User(val id: String, val username: String, val email: String, val emotar: String?, val avatar: String?)
    private class Comment(val id: String, val authorId: String, val content: String, val updated: Long)
    private class Note(
        val id: String, val order: Int, val status: String, val color: String, val x: Double, val y: Double,
        val creatorId: String, val created: Long, val comments: MutableList<Comment>
    )
    private class Screen(
        val id: String, val name: String, val sectionId: String?, val description: String, val tags: List<String>,
        val created: Long, val updated: Long, val notes: MutableList<Note>
    )
    private class Section(val id: String, val name: String, val created: Long)
    private class Project(
        val id: String, val name: String, val platform: String, val status: String, val created: Long, val updated: Long,
        val members: List<Pair<String, String>>, val sections: List<Section>, val screens: List<Screen>
    )
    private class Grant(val userId: String, val expires: Long)
    private class Reply(val code: Int, val body: ByteArray = ByteArray(0), val type: String? = null, val location: String? = null)
    private class HttpError(val code: Int, message: String) : Exception(message)

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    private val pool = Executors.newFixedThreadPool(4)
    val port: Int get() = server.address.port
    val baseUrl: String get() = "http://127.0.0.1:$port"

    @Volatile var accessTokenLifetime: Long = seed.long("accessTokenLifetime", 3600)
    @Volatile var refreshTokenLifetime: Long = seed.long("refreshTokenLifetime", 2592000)
    private val signInUser = seed.str("signInUser") ?: ""
    private val users = seed.list("users").associate {
        val id = it.str("id")!!
        id to User(id, it.str("username") ?: "", it.str("email") ?: "", it.str("emotar"), it.str("avatar"))
    }
    private val projects = seed.list("projects").map { p ->
        val created = p.long("created", 1700000000)
        Project(
            p.str("id")!!, p.str("name") ?: "", p.str("platform") ?: "", p.str("status") ?: "active",
            created, p.long("updated", created),
            p.list("members").map { it.str("userId")!! to (it.str("role") ?: "member") },
            p.list("sections").map { Section(it.str("id")!!, it.str("name") ?: "", it.long("created", created)) },
            p.list("screens").map { s ->
                Screen(
                    s.str("id")!!, s.str("name") ?: "", s.str("sectionId"), s.str("description") ?: "",
                    (s["tags"] as? JsonArray)?.map { (it as JsonPrimitive).content } ?: emptyList(),
                    s.long("created", created), s.long("updated", s.long("created", created)),
                    s.list("notes").map { n ->
                        val pos = n["position"]?.jsonObject
                        Note(
                            n.str("id")!!, n.long("order", 1).toInt(), n.str("status") ?: "open",
                            (n.str("color") ?: "yellow").also { c -> COLORS.getValue(c) },
                            pos?.str("x")?.toDouble() ?: 0.5, pos?.str("y")?.toDouble() ?: 0.5,
                            n.str("creatorId") ?: "", n.long("created", created),
                            n.list("comments").map {
                                Comment(it.str("id")!!, it.str("authorId") ?: "", it.str("content") ?: "", it.long("updated", created))
                            }.toMutableList()
                        )
                    }.toMutableList()
                )
            }
        )
    }
    private val shortLinks = (seed["shortLinks"] as? JsonObject ?: JsonObject(emptyMap())).mapValues {
        it.value.jsonObject.str("projectId")!! to it.value.jsonObject.str("screenId")!!
    }
    private val codes = mutableMapOf<String, String>()
    private val access = mutableMapOf<String, Grant>()
    private val refresh = mutableMapOf<String, Grant>()
    private val random = SecureRandom()

    init {
        server.executor = pool
        server.createContext("/") { handle(it) }
    }

    fun start(): StubServer = apply { server.start() }

    fun stop() {
        server.stop(0)
        pool.shutdownNow()
    }

    fun issueTokens(userId: String): JsonObject = synchronized(this) {
        val now = System.currentTimeMillis()
        val a = newId()
        val r = newId()
        access[a] = Grant(userId, now + accessTokenLifetime * 1000)
        refresh[r] = Grant(userId, now + refreshTokenLifetime * 1000)
        buildJsonObject {
            put("access_token", a)
            put("expires_in", accessTokenLifetime)
            put("refresh_token", r)
            put("refresh_expires_in", refreshTokenLifetime)
            put("token_type", "bearer")
        }
    }

    private fun handle(ex: HttpExchange) {
        val reply = try {
            val query = (ex.requestURI.rawQuery ?: "").split('&').filter { it.isNotEmpty() }.associate {
                val kv = it.split('=', limit = 2)
                URLDecoder.decode(kv[0], Charsets.UTF_8) to URLDecoder.decode(kv.getOrElse(1) { "" }, Charsets.UTF_8)
            }
            val body = ex.requestBody.readBytes().decodeToString()
            synchronized(this) {
                route(ex.requestMethod, ex.requestURI.path.trim('/').split('/'), query, ex.requestHeaders.getFirst("Authorization"), body)
            }
        } catch (e: HttpError) {
            json(e.code, message(e.message))
        } catch (e: IllegalArgumentException) {
            json(400, message("Bad request: ${e.message}"))
        } catch (e: Exception) {
            json(500, message("Server error: $e"))
        }
        reply.location?.let { ex.responseHeaders.add("Location", it) }
        reply.type?.let { ex.responseHeaders.add("Content-Type", it) }
        ex.sendResponseHeaders(reply.code, if (reply.body.isEmpty()) -1 else reply.body.size.toLong())
        if (reply.body.isNotEmpty()) ex.responseBody.write(reply.body)
        ex.close()
    }

    private fun route(m: String, p: List<String>, q: Map<String, String>, auth: String?, body: String): Reply = when {
        m == "GET" && p.size == 2 && p[0] == "images" && p[1].endsWith(".png") -> Reply(200, png(p[1].removeSuffix(".png")), "image/png")
        m == "GET" && p.size == 2 && p[0] == "zpl" -> shortLinks[p[1]]
            ?.let { Reply(302, location = "$LINK_BASE${it.first}/screen/${it.second}") } ?: throw notFound()
        p[0] != "v1" -> throw notFound()
        // A real OAuth 2.0 authorization endpoint signs the user in and checks client_id first.
        // This stub instead reads only redirect_uri and redirects at once with a fresh code bound
        // to the seed's signInUser.
        m == "GET" && p == listOf("v1", "oauth", "authorize") -> {
            val redirect = q["redirect_uri"] ?: throw HttpError(400, "redirect_uri is missing")
            val code = newId()
            codes[code] = signInUser
            Reply(302, location = "$redirect${if ('?' in redirect) '&' else '?'}code=$code")
        }
        m == "POST" && p == listOf("v1", "oauth", "token") -> json(200, token(parse(body)))
        else -> api(m, p.drop(1), q, user(auth), body)
    }

    private fun token(b: JsonObject): JsonObject {
        val userId = when (b.str("grant_type")) {
            "authorization_code" -> codes.remove(b.str("code") ?: "") ?: throw HttpError(400, "Unknown or used authorization code")
            "refresh_token" -> refresh[b.str("refresh_token") ?: ""]
                ?.takeIf { it.expires > System.currentTimeMillis() }?.userId
                ?: throw HttpError(400, "Unknown or expired refresh token")
            else -> throw HttpError(400, "Unsupported grant_type")
        }
        return issueTokens(userId)
    }

    private fun user(auth: String?): User {
        val grant = auth?.takeIf { it.startsWith("Bearer ") }?.let { access[it.removePrefix("Bearer ")] }
            ?: throw HttpError(401, "Missing or unknown access token")
        if (grant.expires <= System.currentTimeMillis()) throw HttpError(401, "Access token expired")
        return users[grant.userId] ?: throw HttpError(401, "Unknown user")
    }

    private fun api(m: String, s: List<String>, q: Map<String, String>, u: User, body: String): Reply {
        val mine = projects.filter { p -> p.members.any { it.first == u.id } }
        val project = { mine.firstOrNull { it.id == s[1] } ?: throw notFound("Project") }
        val screen = { project().screens.firstOrNull { it.id == s[3] } ?: throw notFound("Screen") }
        val shape = s.mapIndexed { i, x -> if (i % 2 == 1) "*" else x }.joinToString("/")
        return when ("$m $shape") {
            "GET users/*" -> if (s[1] == "me") json(200, userJson(u)) else throw notFound()
            "GET projects" -> json(200, JsonArray(page(mine, q).map(this::projectJson)))
            "GET projects/*" -> json(200, projectJson(project()))
            "GET projects/*/members" -> json(200, JsonArray(project().members.mapNotNull { (id, role) ->
                users[id]?.let { buildJsonObject { put("role", role); put("user", userJson(it)) } }
            }))
            "GET projects/*/screens" -> json(200, JsonArray(page(project().screens, q).map(this::screenJson)))
            "GET projects/*/screen_sections" -> json(200, JsonArray(page(project().sections, q).map {
                buildJsonObject { put("id", it.id); put("name", it.name); put("created", it.created) }
            }))
            "GET projects/*/screens/*" -> json(200, screenJson(screen()))
            "GET projects/*/screens/*/notes" -> json(200, JsonArray(screen().notes.map(this::noteJson)))
            "POST projects/*/screens/*/notes" -> {
                val sc = screen()
                val b = parse(body)
                val color = b.str("color") ?: ""
                if (color !in COLORS) throw HttpError(400, "Unknown color $color")
                val pos = b["position"]?.jsonObject
                val now = nowSec()
                val note = Note(
                    newId(), (sc.notes.maxOfOrNull { it.order } ?: 0) + 1, "open", color,
                    pos?.str("x")?.toDouble() ?: 0.0, pos?.str("y")?.toDouble() ?: 0.0, u.id, now,
                    mutableListOf(Comment(newId(), u.id, b.str("content") ?: "", now))
                )
                sc.notes += note
                json(201, noteJson(note))
            }
            "POST projects/*/screens/*/notes/*/comments" -> {
                val note = screen().notes.firstOrNull { it.id == s[5] } ?: throw notFound("Note")
                val comment = Comment(newId(), u.id, parse(body).str("content") ?: "", nowSec())
                note.comments += comment
                json(201, commentJson(comment))
            }
            else -> throw notFound()
        }
    }

    private fun <T> page(list: List<T>, q: Map<String, String>) =
        list.drop(q["offset"]?.toInt() ?: 0).take(q["limit"]?.toInt() ?: Int.MAX_VALUE)

    private fun abs(url: String) = if (url.startsWith("/")) baseUrl + url else url

    private fun userJson(u: User) = buildJsonObject {
        put("id", u.id); put("email", u.email); put("username", u.username)
        put("emotar", u.emotar); put("avatar", u.avatar?.let { abs(it) })
    }

    private fun person(id: String) = users[id].let { u ->
        buildJsonObject {
            put("id", id); put("username", u?.username ?: ""); put("email", u?.email ?: "")
            put("emotar", u?.emotar ?: ""); put("avatar", u?.avatar?.let { abs(it) } ?: "")
        }
    }

    private fun projectJson(p: Project) = buildJsonObject {
        put("id", p.id); put("name", p.name); put("thumbnail", "$baseUrl/images/project-${p.id}.png")
        put("platform", p.platform); put("status", p.status); put("created", p.created); put("updated", p.updated)
        put("number_of_screens", p.screens.size); put("number_of_members", p.members.size)
    }

    private fun screenJson(s: Screen) = buildJsonObject {
        put("id", s.id); put("name", s.name); put("created", s.created); put("updated", s.updated)
        put("description", s.description); put("tags", JsonArray(s.tags.map { JsonPrimitive(it) }))
        putJsonObject("image") {
            put("width", "$IMAGE_W"); put("height", "$IMAGE_H"); put("original_url", "$baseUrl/images/screen-${s.id}.png")
        }
        s.sectionId?.let { putJsonObject("section") { put("id", it) } }
        put("number_of_versions", "1"); put("number_of_notes", "${s.notes.size}")
    }

    private fun noteJson(n: Note) = buildJsonObject {
        put("id", n.id); put("order", n.order); put("status", n.status)
        val c = COLORS.getValue(n.color)
        putJsonObject("color") { put("name", n.color); put("r", c[0]); put("g", c[1]); put("b", c[2]); put("a", 1) }
        putJsonObject("position") { put("x", n.x); put("y", n.y) }
        put("created", n.created); put("creator", person(n.creatorId))
        put("comments", JsonArray(n.comments.map { commentJson(it) }))
    }

    private fun commentJson(c: Comment) = buildJsonObject {
        put("id", c.id); put("content", c.content); put("updated", c.updated); put("author", person(c.authorId))
    }

    /**
     * Every image path, whether a screen or a project thumbnail, gets a generated 90x160 PNG
     * filled with one colour derived from the file name, where the hosted service would serve the
     * actual design image.
     */
    private fun png(name: String): ByteArray {
        val hue = ((name.hashCode().toLong() and 0xffffffffL) * 0.6180339887 % 1.0).toFloat()
        val rgb = Color.HSBtoRGB(hue, 0.45f, 0.9f)
        val img = BufferedImage(IMAGE_W, IMAGE_H, BufferedImage.TYPE_INT_RGB)
        img.setRGB(0, 0, IMAGE_W, IMAGE_H, IntArray(IMAGE_W * IMAGE_H) { rgb }, 0, IMAGE_W)
        return ByteArrayOutputStream().also { ImageIO.write(img, "png", it) }.toByteArray()
    }

    private fun newId() = ByteArray(12).also(random::nextBytes).joinToString("") { "%02x".format(it) }
    private fun nowSec() = System.currentTimeMillis() / 1000
    private fun notFound(what: String = "Path") = HttpError(404, "$what not found")
    private fun message(text: String?) = buildJsonObject { put("message", text) }
    private fun parse(body: String) = Json.parseToJsonElement(body).jsonObject
    private fun json(code: Int, e: JsonElement) =
        Reply(code, e.toString().toByteArray(), "application/json; charset=utf-8")

    companion object {
        private const val IMAGE_W = 90
        private const val IMAGE_H = 160
        private const val LINK_BASE = "https://app.zeplin.io/project/"
        private val COLORS = mapOf(
            "yellow" to listOf(255, 204, 0), "orange" to listOf(255, 140, 0), "peach" to listOf(255, 170, 140),
            "green" to listOf(76, 175, 80), "turquoise" to listOf(32, 190, 180),
            "cornflower_blue" to listOf(100, 149, 237), "deep_purple" to listOf(103, 58, 183)
        )

        fun fromSeedFile(path: String, port: Int = 0) =
            StubServer(Json.parseToJsonElement(File(path).readText()).jsonObject, port)

        private fun JsonObject.str(k: String) = (this[k] as? JsonPrimitive)?.takeIf { it !is JsonNull }?.content
        private fun JsonObject.long(k: String, d: Long) = str(k)?.toLong() ?: d
        private fun JsonObject.list(k: String) = (this[k] as? JsonArray)?.map { it.jsonObject } ?: emptyList()
    }
}

fun main(args: Array<String>) {
    val server = StubServer.fromSeedFile(args[1], args[0].toInt()).start()
    println("Stub server running at ${server.baseUrl}")
    println("Give the app: -Dzeplin.api.url=${server.baseUrl}/v1 -Dzeplin.shortlink.url=${server.baseUrl}/zpl")
    Thread.currentThread().join()
}
