/*
 * Checks subtitle auto-sync on a seeded set of 60 synthetic cues. Shifted or rescaled copies go
 * through profile building, correlation, offset refinement and cue alignment, which must map every
 * cue back onto the reference. One test serves the reference as SRT from a local HTTP server,
 * covering both the fetch path and a failing download. The last test runs the resolve lambda
 * twice: with a sampled reference it votes a delay, and without one it searches activity.
 */
package app.alignment

import app.player.SubtitleSyncCue
import com.sun.net.httpserver.HttpServer
import java.io.IOException
import java.net.InetSocketAddress
import java.util.Random
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class AutoSyncTest {
    private fun reference(): List<SubtitleSyncCue> {
        // The fixed seed gives the same timings on every run, so exact offsets can be asserted.
        val random = Random(7)
        var start = 5_000L
        return List(60) { index ->
            val duration = 900L + random.nextInt(2_500)
            val cue = SubtitleSyncCue(start, start + duration, "line $index")
            // The gap after each cue is 200 to 4199 ms, so cues never overlap; the first starts at
            // 5000 ms.
            start += duration + 200L + random.nextInt(4_000)
            cue
        }
    }

    @Test
    fun shiftedSubtitleIsAlignedToTheReference() {
        val reference = reference()
        // The target runs 2.3 s early, so the expected offset is +2300 ms: the amount added to the
        // target to reach the reference.
        val target = reference.map { it.copy(startTimeMs = it.startTimeMs - 2_300L, endTimeMs = it.endTimeMs - 2_300L) }
        val referenceProfile = buildProfile(reference)!!
        val targetProfile = buildProfile(target)!!

        val correlation = correlate(referenceProfile, targetProfile, null)!!
        assertEquals(2_300L, correlation.peak.fineCandidate!!.offsetMs)
        val alignment = refineOffset(referenceProfile, targetProfile, target.size, false, null, false, null)!!
        assertEquals(2_300.0, alignment.interceptMs, 0.0)

        // Scale 1.0 with the refined intercept of 2300 should restore every reference start, with
        // all 60 cues paired one to one.
        val result = alignCues(reference, target, 1.0, alignment.interceptMs, emptySet(), CancelCheck(EmptyCoroutineContext, 0))!!
        assertTrue(result.rejectReason, result.confident)
        assertEquals(reference.map { it.startTimeMs }, result.cues.map { it.alignedStartMs })
        assertEquals(60, result.oneToOneGroups)
    }

    @Test
    fun tooFewCuesOrAFarScaleGiveNoAlignment() {
        val reference = reference()
        // Three cues are too few to build a profile.
        assertNull(buildProfile(reference.take(3)))
        // A scale of 1.3 yields no alignment, even for identical lists.
        assertNull(alignCues(reference, reference, 1.3, 0.0, emptySet(), CancelCheck(EmptyCoroutineContext, 0)))
    }

    @Test
    fun referenceFetchedFromAnAddonAlignsAShiftedTrack() {
        val reference = reference()
        val format = SubtitleTimestamp(0L, true, ',')
        // Cues are written as SRT blocks: a 1-based index, a "start --> end" line and the text,
        // with blocks separated by a blank line.
        val srt = reference.withIndex().joinToString("\n\n") { (index, cue) ->
            "${index + 1}\n${SubtitleTimecodes.formatTimestamp(cue.startTimeMs, format)} --> " +
                "${SubtitleTimecodes.formatTimestamp(cue.endTimeMs, format)}\n${cue.text}"
        }
        // Port 0 lets the OS pick a free port, which is read back when the base URL is built.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/subtitles/ref.srt") { exchange ->
            val body = if (exchange.requestHeaders.getFirst("X-Addon") == "1") srt.toByteArray() else ByteArray(0)
            exchange.sendResponseHeaders(if (body.isEmpty()) 404 else 200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        try {
            val base = "http://127.0.0.1:${server.address.port}/subtitles"
            val fetched = runBlocking { loadSubtitle("$base/ref.srt", mapOf("X-Addon" to "1"))(this) } as List<*>
            // Equality with the reference shows the SRT round trip keeps every millisecond and cue
            // text.
            assertEquals(reference, fetched)
            val target = reference.map { it.copy(startTimeMs = it.startTimeMs + 4_100L, endTimeMs = it.endTimeMs + 4_100L) }
            val correlation = correlate(buildProfile(fetched.filterIsInstance<SubtitleSyncCue>())!!, buildProfile(target)!!, null)!!
            // A target 4.1 s late gives -4100 ms.
            assertEquals(-4_100L, correlation.peak.fineCandidate!!.offsetMs)
            assertThrows(IOException::class.java) { runBlocking { downloadSubtitle("$base/other.srt", emptyMap())(this) } }
        } finally {
            // Stopping in finally closes the server even when an assertion fails.
            server.stop(0)
        }
    }
    @Test
    fun searchVotesASampledReferenceShiftAndSearchesActivityOtherwise() {
        val reference = reference()
        val target = reference.map { it.copy(startTimeMs = it.startTimeMs + 1_500L, endTimeMs = it.endTimeMs + 1_500L) }
        fun search(sampled: Boolean, cues: List<SubtitleSyncCue> = target): AutoSyncTimelineRetimeResult? = runBlocking {
            val track = RankedReferenceCandidate(SlotContent("ref", "addon", reference, sampled, emptySet()), 0.0, 0.0)
            val input = LibraryUiState(
                LibraryUiState.Item(LibraryUiState.State(cues.size, LibraryUiState.Query(""), LibraryUiState.Items(cues)), null),
                track, null, null, false,
            )
            ((ResolveLambda(input, "ref", emptyMap())(this).output) as ResolvedOutput).outcome?.result
        }
        val sampled = search(true)!!
        assertEquals("sampled-delay", sampled.method)
        assertEquals(reference.map { it.startTimeMs }, sampled.cues.map { it.alignedStartMs })
        val searched = search(false)!!
        assertTrue(searched.confident)
        assertEquals(reference.map { it.startTimeMs }, searched.cues.map { it.alignedStartMs })
        // A frame-rate scaled track is found at its scale; its margin is over a rival at least 3 s away (FarCandidateFilter).
        val scaled = search(false, reference.map { it.copy(startTimeMs = (it.startTimeMs / 0.95904).toLong() + 700L, endTimeMs = (it.endTimeMs / 0.95904).toLong() + 700L) })!!
        // The reject reason is the failure message, so a rejected alignment shows why it was
        // rejected.
        assertTrue(scaled.rejectReason, scaled.confident)
        assertEquals(0.959, scaled.alignmentScale, 0.001)
    }
}
