package com.sysalin.tv.core.server

import fi.iki.elonen.NanoHTTPD
import java.io.IOException

/**
 * A phone's configuration page server, as [RepositoryConfigServer] is the plugins screen's: a phone posts a
 * configuration (POST /api/save, JSON), an addon's configuration (POST /api/addon) or asks for the defaults
 * (POST /api/reset); each goes to the screen's callback.
 */
open class PhoneConfigServer(
    port: Int,
    private val onSave: (String) -> Unit,
    private val onReset: () -> Unit,
    private val onSaveAddon: ((String) -> Unit)? = null,
) : NanoHTTPD(port) {
    override fun serve(session: IHTTPSession): Response {
        val uri = session.uri.trimEnd('/')
        if (session.method != Method.POST) return json(Response.Status.NOT_FOUND, """{"error":"not found"}""")
        val files = HashMap<String, String>()
        session.parseBody(files)
        val body = files["postData"].orEmpty()
        when {
            uri == "/api/save" -> onSave(body)
            uri == "/api/reset" -> onReset()
            uri == "/api/addon" && onSaveAddon != null -> onSaveAddon.invoke(body)
            else -> return json(Response.Status.NOT_FOUND, """{"error":"not found"}""")
        }
        return json(Response.Status.OK, """{"status":"saved"}""")
    }

    private fun json(status: Response.Status, body: String) = newFixedLengthResponse(status, "application/json", body)

    companion object {
        /** Starts [make]'s server (this one's or another config server's) on the first free port of [ports]; null when every one is taken. */
        fun <T : NanoHTTPD> startOn(ports: IntRange, make: (Int) -> T): T? {
            for (port in ports) {
                val server = make(port)
                try {
                    server.start(SOCKET_READ_TIMEOUT, true)
                    return server
                } catch (e: IOException) {
                    server.stop()
                }
            }
            return null
        }
    }
}

/** The custom posters' configuration server (the poster settings page on the phone). */
object CustomPosterConfigServer {
    @Suppress("UNUSED_PARAMETER")
    fun startOnAvailablePort(onSave: (String) -> Unit, onReset: () -> Unit, context: android.content.Context): PhoneConfigServer? =
        PhoneConfigServer.startOn(8110..8119) { PhoneConfigServer(it, onSave, onReset) }
}
