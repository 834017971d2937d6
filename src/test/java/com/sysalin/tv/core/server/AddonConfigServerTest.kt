/*
 * Drives AddonConfigServer over real HTTP on the loopback address. A GET reads the state the first
 * lambda supplies, a POST hands a proposed change to the second lambda as a PendingAddonChange,
 * and the change's status is read before and after the test resolves it. The server is stopped in
 * finally, so its port is freed even when an assertion fails.
 */
package com.sysalin.tv.core.server

import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class AddonConfigServerTest {
    private val client = OkHttpClient()

    /**
     * Runs the request synchronously and returns the status code with the body text; use closes
     * the response once the body has been read.
     */
    private fun call(request: Request) = client.newCall(request).execute().use { it.code to it.body.string() }

    @Test
    fun phoneProposesAChangeAndReadsTheDecision() {
        val proposed = ArrayBlockingQueue<PendingAddonChange>(1)
        val server = AddonConfigServer.startOnAvailablePort({ """{"urls":["http://a"]}""" }, { proposed.add(it) }, emptyList())!!
        try {
            val base = "http://127.0.0.1:${server.listeningPort}"
            assertEquals(200 to """{"urls":["http://a"]}""", call(Request.Builder().url("$base/api/state").build()))
            val body = """{"urls":["http://a","http://b"],"disabledCatalogKeys":["k"],"collections":null}"""
            val (code, answer) = call(Request.Builder().url("$base/api/change").post(body.toRequestBody("application/json".toMediaType())).build())
            assertEquals(200, code)
            // poll blocks up to five seconds for the callback to hand over the proposal; if none
            // comes, poll returns null, !! throws and the test fails.
            val change = proposed.poll(5, TimeUnit.SECONDS)!!
            assertEquals(listOf("http://a", "http://b"), change.proposedUrls)
            assertEquals(listOf("k"), change.proposedDisabledCatalogKeys)
            assertNull(change.proposedCollectionsJson)
            assertEquals("""{"id":"${change.id}","status":"pending"}""", answer)
            val status = Request.Builder().url("$base/api/change/${change.id}").build()
            assertEquals(200 to """{"status":"pending"}""", call(status))
            server.resolveChange(change.id, accepted = false)
            assertEquals(200 to """{"status":"refused"}""", call(status))
            // A body of a lone bracket is not valid JSON, so the server must answer 400.
            assertEquals(400, call(Request.Builder().url("$base/api/change").post("[".toRequestBody()).build()).first)
        } finally {
            server.stop()
        }
    }
}
